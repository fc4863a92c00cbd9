/*
 * On each frame, copies the animator's current fraction into DragView.fraction, which onDraw uses
 * to cross-fade the overlay bitmap.
 */
package com.jalnevo.marshlauncher;

import android.animation.ValueAnimator;

final class FractionUpdateListener implements ValueAnimator.AnimatorUpdateListener {
  final DragView dragView;

  FractionUpdateListener(DragView dv) {
    dragView = dv;
  }

  @Override
  public void onAnimationUpdate(ValueAnimator animation) {
    dragView.fraction = animation.getAnimatedFraction();
  }
}
