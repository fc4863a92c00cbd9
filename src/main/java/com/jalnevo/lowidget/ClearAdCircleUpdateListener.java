/*
 * Feeds each animated float into the circle's sweep angle and cancels the circle's animator once a
 * value equals its targetSweep exactly.
 */
package com.jalnevo.lowidget;

import android.animation.ValueAnimator;

final class ClearAdCircleUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    final ClearAdCircle circle;

    ClearAdCircleUpdateListener(ClearAdCircle circle) {
        this.circle = circle;
    }

    public final void onAnimationUpdate(ValueAnimator animation) {
        float angle = (Float) animation.getAnimatedValue();
        circle.setSweepAngle(angle);
        if (angle == circle.targetSweep)
            circle.animator.cancel();

    }

}
