package com.jalnevo.lowidget;

import android.animation.ValueAnimator;

/**
 * Drives the circle's sweep from the animator and cancels it once the sweep reaches targetSweep.
 */
final class LoadingCircleUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    final LoadingCircle circle;

    LoadingCircleUpdateListener(LoadingCircle circle) {
        this.circle = circle;
    }

    public final void onAnimationUpdate(ValueAnimator animation) {
        float angle = (Float) animation.getAnimatedValue();
        circle.setSweepAngle(angle);
        if (angle >= circle.targetSweep)
            circle.animator.cancel();

    }

}
