/*
 * Schedules the toast's hide: when the enter animation ends or is cancelled, it queues message 2
 * on the toast's handler 1500 ms later, so the message stays fully shown for about 1.5 s after its
 * 1 s entrance.
 */
package com.jalnevo.notificationtoolbar;

import android.animation.Animator;

final class ShowEndListener implements Animator.AnimatorListener {
    final CleanToastView toastView;

    ShowEndListener(CleanToastView has) {
        super();
        this.toastView = has;
    }

    @Override
    public final void onAnimationStart(Animator animation) {
    }

    @Override
    public final void onAnimationRepeat(Animator animator) {
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        toastView.handler.sendEmptyMessageDelayed(2, 1500);
    }

    @Override
    public final void onAnimationCancel(Animator animation) {
        toastView.handler.sendEmptyMessageDelayed(2, 1500);
    }
}
