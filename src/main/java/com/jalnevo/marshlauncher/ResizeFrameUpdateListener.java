/*
 * Requests a layout of the frame on every animation update, because the animator only changes
 * fields of the frame's layout params, and those changes take effect only at the next layout.
 */
package com.jalnevo.marshlauncher;

import android.animation.ValueAnimator;

final class ResizeFrameUpdateListener implements ValueAnimator.AnimatorUpdateListener {
	
    final ResizeFrame frame;

    ResizeFrameUpdateListener(ResizeFrame resizeFrame) {
        this.frame = resizeFrame;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        this.frame.requestLayout();
    }
}
