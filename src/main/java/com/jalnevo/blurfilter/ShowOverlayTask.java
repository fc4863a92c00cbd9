package com.jalnevo.blurfilter;

import android.content.Intent;

import com.jalnevo.marshlauncher.Launcher;

/**
 * Runs when the two-second hand slide ends. It hides the hand and the trail, sends the
 * show-overlay broadcast, and after two more seconds hands off to HideOverlayDelayTask. The flag
 * it carries is the drag-handle state from before the demo, and it is only passed on.
 */
final class ShowOverlayTask implements Runnable {
    final TeachingView view;
    private final boolean showOverlay;

    ShowOverlayTask(TeachingView paramTeachingView, boolean paramBoolean) {
        view = paramTeachingView;
        showOverlay = paramBoolean;
    }

    @Override
    public final void run() {
        if (Launcher.isTeaching) {
            view.handView.setVisibility(8);
            view.slideRightView.setVisibility(8);
            view.launcher.sendBroadcast(new Intent("com.jalnevo.toucher.ACTION_SHOW_OVERLAY"));
            view.postDelayed(new HideOverlayDelayTask(this, showOverlay), 2000L);
        }

    }
}
