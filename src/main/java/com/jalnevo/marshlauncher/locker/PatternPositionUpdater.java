/*
 * Moves a circle in a straight line from (startX, startY) to (endX, endY) as the animator's value
 * runs, and redraws the view each frame.
 */
package com.jalnevo.marshlauncher.locker;

import android.animation.ValueAnimator;

final class PatternPositionUpdater implements ValueAnimator.AnimatorUpdateListener {
	private final CircleState state;
	private final float endX;
	private final float endY;
	final LockPatternView view;
	private final float startX;
	private final float startY;

    PatternPositionUpdater(LockPatternView view, CircleState state,
            float startX, float endX, float startY, float endY) {
    	this.view = view;
        this.state = state;
        this.startX = startX;
        this.endX = endX;
        this.startY = startY;
        this.endY = endY;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animator) {
        float progress = Float.parseFloat(animator.getAnimatedValue().toString());
        // Linear interpolation: with startX 10, endX 50 and progress 0.25, translationX is 0.75*10
        // + 0.25*50 = 20.
        state.translationX = (1 - progress) * startX + progress * endX;
        state.translationY = (1 - progress) * startY + progress * endY;
        view.invalidate();
    }
}
