/*
 * Mutable animation state for one circle. CircleProgressUpdater and PatternPositionUpdater write
 * its progress and translation before invalidating the view.
 */
package com.jalnevo.marshlauncher.locker;

import android.animation.ValueAnimator;

public final class CircleState {
    public ValueAnimator animator;
    public float fromScale = 1.0f;
    public float fromOffset = 0;
    public float toScale = 1.0f;
    public float progress;
    public float translationX = Float.MIN_VALUE;
    public float translationY = Float.MIN_VALUE;
}
