/*
 * Animates a float between 0 and a fixed end value and can reverse midway: show heads to the end
 * value, and hide heads back to 0. Each call restarts the one shared animator from its current
 * animated value. state holds 1 while showing or 2 while hiding, until ValueSliderEndListener
 * resets it to 0 when the animation ends.
 */
package com.jalnevo.marshlauncher;

import android.animation.ValueAnimator;

public final class ValueSlider {
    private ValueAnimator animator;
    private boolean             notStarted    = true;
    private long duration;
    private float               startValue;
    private float               endValue;
    private Object              tag  = null;
    int                         state = 0;

    public ValueSlider(long duration, float endValue) {
        this.animator = AnimationFactory.ofFloat(new float[] { 0.0F, endValue }
				).setDuration(duration);
        this.duration = duration;
        this.startValue = 0.0F;
        this.endValue = endValue;
        this.animator.addListener(new ValueSliderEndListener(this));
    }

    /**
     * The new run lasts the configured duration minus the time the old run had played, clamped to
     * 0..duration. For example, 300 ms with 100 ms played gives 200 ms. Before the first start,
     * the current value is taken as 0.
     */
    private void animateTo(int dst) {
        long playTime = this.animator.getCurrentPlayTime();
        float to = dst == 1 ? this.endValue : this.startValue;
        float from = this.notStarted ? this.startValue : ((Float) this.animator.getAnimatedValue()).floatValue();
        this.animator.cancel();
        this.state = 0;
        // state is set after cancel because cancelling a running ValueAnimator calls
        // onAnimationEnd, which would otherwise reset it to 0.
        this.state = dst;
        this.animator.setDuration(Math.max(0L, Math.min(this.duration - playTime, this.duration)));
        this.animator.setFloatValues(new float[] { from, to });
        this.animator.start();
        this.notStarted = false;
    }

    public final void show() {
        animateTo(1);
    }

    public final void hide() {
        animateTo(2);
    }

    public final void setTag(Object tag) {
        this.tag = tag;
    }

    public final Object getTag() {
        return this.tag;
    }

    public final ValueAnimator getAnimator() {
        return this.animator;
    }
}
