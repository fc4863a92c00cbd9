/*
 * Mirrors the curve of a ZoomInterpolator with factor 0.35 end for end: the output is 1 - z(1 -
 * t), so at t = 0 it returns 1 - z(1).
 */
package com.jalnevo.marshlauncher;

import android.animation.TimeInterpolator;

final class InverseInterpolator implements TimeInterpolator {
   public InverseInterpolator() {
      ZoomInterpolator base = new ZoomInterpolator(0.35F);
      this.interpolator = base;
   }

   @Override
   public final float getInterpolation(float input) {
      float value = this.interpolator.getInterpolation(1.0F - input);
      return 1.0F - value;
   }

   private ZoomInterpolator interpolator;
}
