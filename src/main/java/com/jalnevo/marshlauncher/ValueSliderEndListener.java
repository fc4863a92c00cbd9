/*
 * Resets the slider's state to 0 when its animation ends, including after a cancel, marking it as
 * neither showing nor hiding.
 */
package com.jalnevo.marshlauncher;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

final class ValueSliderEndListener extends AnimatorListenerAdapter {
    final ValueSlider slider;

    ValueSliderEndListener(ValueSlider valueSlider) {
        this.slider = valueSlider;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        this.slider.state = 0;
    }
}
