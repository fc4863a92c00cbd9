package com.jalnevo.marshlauncher;

import android.animation.TimeInterpolator;

/**
 * The guide's hand slows down as it ends its swipe: an ease-out whose strength is given in
 * hundredths (100 is the quadratic ease-out, 1 - (1 - t)^2; 0 moves evenly).
 */
public final class TeachingInterpolator implements TimeInterpolator {
    private final float power;

    public TeachingInterpolator(int strength) {
        power = 1.0f + strength / 100.0f;
    }

    @Override
    public float getInterpolation(float input) {
        // With strength 100 (power 2), input 0.5 gives 0.75; inputs 0 and 1 give 0 and 1.
        return 1.0f - (float) Math.pow(1.0f - input, power);
    }
}
