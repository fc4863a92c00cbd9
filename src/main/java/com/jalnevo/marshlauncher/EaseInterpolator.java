/*
 * Time curve that rises linearly from 0 to 1 over the first 5%, holds at 1 until 30%, then falls
 * linearly to 0 at 1.0.
 */
package com.jalnevo.marshlauncher;

import android.animation.TimeInterpolator;

final class EaseInterpolator implements TimeInterpolator {
    EaseInterpolator() {
    }

    public final float getInterpolation(float input) {
        float output;
        if (input < 0.05f) {
            output = input / 0.05f;
        } else if (input < 0.3f) {
            output = 1.0f;
        } else {
            // For example, input 0.65 gives 0.35/0.7 = 0.5, and input 0.3 gives exactly 1, so the
            // curve does not jump where the hold ends.
            output = (1.0f - input) / 0.7f;
        }
        return output;
    }
}
