/*
 * Ends the long-press step of the teaching guide. When the scale animation on the long-click
 * background finishes and teaching is still active, the hand and long-click images are set to GONE
 * and the launcher's edit panel opens. A HideOverlayTask is then posted to close the panel two
 * seconds later.
 */
package com.jalnevo.blurfilter;

import android.view.animation.Animation;

import com.jalnevo.marshlauncher.Launcher;

final class EditModeAnimationListener implements Animation.AnimationListener {
    final TeachingView view;

    EditModeAnimationListener(TeachingView paramTeachingView) {
        this.view = paramTeachingView;
    }

    @Override
    public final void onAnimationEnd(Animation paramAnimation) {
        if (Launcher.isTeaching) {
            this.view.handView.setVisibility(8);
            this.view.longClickView.setVisibility(8);
            this.view.longClickBgView.setVisibility(8);
            // Without an edit panel nothing is shown and no hide task is queued, so
            // HideOverlayTask can assume the panel exists.
            if (this.view.launcher.editPanel != null) {
               view.launcher.editPanel.show(true);
               view.postDelayed(new HideOverlayTask(this), 2000L);
            }
        }
    }

    @Override
    public final void onAnimationRepeat(Animation paramAnimation) {
    }

    @Override
    public final void onAnimationStart(Animation paramAnimation) {
    }
}
