package com.jalnevo.marshlauncher;

import android.animation.TimeInterpolator;

/**
 * The zoom curve of a view coming nearer: its apparent size at a focal length, scaled so that
 * 0 gives 0 and 1 gives 1. A short focal length rises fast at first; 0.35 gives 0.5 at about 0.2.
 */
final class ZoomInterpolator implements TimeInterpolator {
    private final float focalLength;

    ZoomInterpolator(float focalLength) {
        this.focalLength = focalLength;
    }

    @Override
    public float getInterpolation(float input) {
        // The divisor makes an input of 1 give 1. With 0.35 and an input of 0.2, this is 0.364 /
        // 0.741, about 0.49.
        return (1.0f - focalLength / (focalLength + input)) / (1.0f - focalLength / (focalLength + 1.0f));
    }
}
