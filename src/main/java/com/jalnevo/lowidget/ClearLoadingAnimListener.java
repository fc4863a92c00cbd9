/*
 * Reaches the icon through the runnable it is given (runnable.view) and ignores start and repeat
 * events, so only the end of the press-down starts the next animation.
 */
package com.jalnevo.lowidget;

import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.jalnevo.marshlauncher.R;

/**
 * When the boost icon's press-down animation ends, plays the release animation that brings it
 * back up.
 */
final class ClearLoadingAnimListener implements Animation.AnimationListener {

    final ClearLoadingAnimRunnable runnable;

    ClearLoadingAnimListener(ClearLoadingAnimRunnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        Animation up = AnimationUtils.loadAnimation(runnable.view.context, R.anim.menu_customize_icon_up);
        // Fill-after holds the icon where the release animation leaves it instead of snapping
        // back.
        up.setFillAfter(true);
        runnable.view.clearView.startAnimation(up);
    }
}
