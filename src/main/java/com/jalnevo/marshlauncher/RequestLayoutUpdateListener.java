/*
 * Calls requestLayout on the WidgetResizeFrame on every animation frame, so the frame is measured
 * and laid out again at each step of the animator.
 */
package com.jalnevo.marshlauncher;

import android.animation.ValueAnimator;

final class RequestLayoutUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final WidgetResizeFrame widgetResizeFrame;

     RequestLayoutUpdateListener( WidgetResizeFrame widgetResizeFrame) {
        this.widgetResizeFrame = widgetResizeFrame;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        this.widgetResizeFrame.requestLayout();
    }
}
