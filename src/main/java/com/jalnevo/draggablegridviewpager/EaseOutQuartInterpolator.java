/*
 * Eases out by returning (t - 1)^5 + 1, so 0 maps to 0, 0.5 to 0.96875, 1 to 1.
 */
package com.jalnevo.draggablegridviewpager;

import android.view.animation.Interpolator;

final class EaseOutQuartInterpolator implements Interpolator {
  @Override
  public final float getInterpolation(float input) {
    input = input - 1.0F;
    return input * (input * input * input * input) + 1.0F;
  }
}
