/*
 * Fades the layer's drag view out as its animation runs: an animated value of 0.25 gives alpha
 * 0.75, and 1 leaves the view fully transparent.
 */
package com.jalnevo.marshlauncher;

import android.animation.ValueAnimator;

final class DragFadeListener implements ValueAnimator.AnimatorUpdateListener {
  final DragLayer layer;

  DragFadeListener(DragLayer dl) {
    layer = dl;
  }

  @Override
  public void onAnimationUpdate(ValueAnimator animation) {
    float percent = Float.valueOf(((Float) animation.getAnimatedValue()));
    layer.dragView.setAlpha(1f - percent);
  }
}
