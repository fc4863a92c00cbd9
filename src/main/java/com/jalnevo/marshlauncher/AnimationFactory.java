package com.jalnevo.marshlauncher;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.view.View;

/**
 * Makes the animators the launcher views run. The callers use several names for the same kinds
 * of animator.
 */
final class AnimationFactory {
    private AnimationFactory() {
    }

    /**
     * The ofFloat and ofViewFloat names below call these methods, so a change here reaches every
     * caller.
     */
    static ValueAnimator createAnimator(float... values) {
        return ValueAnimator.ofFloat(values);
    }

    /**
     * The property names a float setter on target. For example, "alpha" calls setAlpha.
     */
    static ObjectAnimator createAnimator(View target, String property, float... values) {
        return ObjectAnimator.ofFloat(target, property, values);
    }

    /** Animates properties of target (e.g. layout params) on behalf of view. */
    static ObjectAnimator createAnimator(Object target, View view, PropertyValuesHolder... values) {
        return ObjectAnimator.ofPropertyValuesHolder(target, values);
    }

    static AnimatorSet createAnimatorSet() {
        return new AnimatorSet();
    }

    /**
     * Same as createAnimator(values); the two names are interchangeable.
     */
    static ValueAnimator ofFloat(float... values) {
        return createAnimator(values);
    }

    static ObjectAnimator ofFloat(View target, String property, float... values) {
        return createAnimator(target, property, values);
    }

    static ObjectAnimator ofViewFloat(View target, String property, float... values) {
        return createAnimator(target, property, values);
    }

    static ObjectAnimator ofPropertyValuesHolder(Object target, View view, PropertyValuesHolder... values) {
        return createAnimator(target, view, values);
    }
}
