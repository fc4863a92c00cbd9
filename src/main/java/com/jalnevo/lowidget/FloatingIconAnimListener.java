package com.jalnevo.lowidget;

import android.view.animation.Animation;

/**
 * Hides the floating copy of the boost logo when its float-up animation ends, which lets the
 * widget take taps again.
 */
final class FloatingIconAnimListener implements Animation.AnimationListener {

    final ClearLoadingView view;

    FloatingIconAnimListener(ClearLoadingView view) {
        this.view = view;
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        view.hideFloatingIcon();
    }
}
