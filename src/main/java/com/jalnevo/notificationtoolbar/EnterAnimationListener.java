package com.jalnevo.notificationtoolbar;

import android.view.animation.Animation;

/**
 * Ends the pre-API-17 enter animation: like ShowEndListener, it schedules the hide 1500 ms later.
 */
final class EnterAnimationListener implements Animation.AnimationListener {
    final CleanToastView toastView;

    EnterAnimationListener(CleanToastView view) {
        super();
        toastView = view;
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        // Message 2 starts the hide, so the toast stays fully shown for 1500 ms once the enter
        // animation ends.
        toastView.handler.sendEmptyMessageDelayed(2, 1500);
    }
}
