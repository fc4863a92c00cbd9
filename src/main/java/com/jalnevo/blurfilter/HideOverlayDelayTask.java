/*
 * Second step of the overlay demo. It sends the hide-overlay broadcast through the launcher, then
 * one second later posts a RestoreSettingTask that carries the drag-handle flag recorded before
 * the slide demo.
 */
package com.jalnevo.blurfilter;

import android.content.Intent;

final class HideOverlayDelayTask implements Runnable {
    final ShowOverlayTask parent;
    /**
     * This is the drag-handle state read by StartSlideTask before the demo. It is only passed on
     * to the next task.
     */
    private final boolean show;

    HideOverlayDelayTask(ShowOverlayTask showTask, boolean paramBoolean) {
        this.parent = showTask;
        this.show = paramBoolean;
    }

    @Override
    public final void run() {
        this.parent.view.launcher.sendBroadcast(new Intent("com.jalnevo.toucher.ACTION_HIDE_OVERLAY"));
        this.parent.view.postDelayed(new RestoreSettingTask(this, this.show), 1000L);
    }
}
