/*
 * Clears the circle's animator reference when its animation ends or is cancelled. A null animator
 * in CircleState then shows that no animation is attached.
 */
package com.jalnevo.marshlauncher.locker;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

final class CircleAnimationEndListener extends AnimatorListenerAdapter {
	final LockPatternView view;
	private final CircleState state;

	CircleAnimationEndListener(LockPatternView lockpatternview, CircleState state) {
	    	view = lockpatternview;
	        this.state = state;
	}

    @Override
    public final void onAnimationEnd(Animator animation) {
        state.animator = null;
    }
}
