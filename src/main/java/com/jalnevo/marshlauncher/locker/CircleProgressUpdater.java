/*
 * Animator update listener that copies each frame's animated value into the shared
 * CircleState.progress. It then invalidates the view so the next draw shows the new progress.
 */
package com.jalnevo.marshlauncher.locker;

import android.animation.ValueAnimator;

final class CircleProgressUpdater implements ValueAnimator.AnimatorUpdateListener {
	private final CircleState state;
	final LockPatternView view;

    CircleProgressUpdater(LockPatternView view, CircleState state) {
    	this.view = view;
        this.state = state;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueanimator) {
        state.progress = Float.parseFloat(valueanimator.getAnimatedValue().toString());
        view.invalidate();
    }
}
