/*
 * Animator listener that runs a given action once the animation ends. The platform also calls
 * onAnimationEnd after a cancel, so the action runs then too.
 */
package com.jalnevo.marshlauncher.locker;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

final class RunnableEndListener extends AnimatorListenerAdapter {
	private final Runnable endAction;
	final LockPatternView view;

    RunnableEndListener(LockPatternView view, Runnable runnable) {
        this.view = view;
        endAction = runnable;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        endAction.run();
    }
}
