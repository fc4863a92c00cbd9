/*
 * Drives the drag view's pick-up animation. For each animated value from 0 to 1 it moves the view
 * toward the full offset and scales it from startScale to targetScale. When
 * DragView.alphaMultiplier is not 1, it also blends the alpha. Each move is a whole-pixel step
 * added to both the accumulated offsets and the translation, so moveTo later keeps the same shift.
 */
package com.jalnevo.marshlauncher;

import android.animation.ValueAnimator;

final class DragViewUpdateListener implements ValueAnimator.AnimatorUpdateListener {
  final DragView dragView;
  private final float startScale;
  private final float offsetX;
  private final float offsetY;
  private final float targetScale;

  DragViewUpdateListener(DragView dv, float offsetX, float offsetY,
                         float startScale, float scaleOnDrop) {
    dragView = dv;
    this.offsetX = offsetX;
    this.offsetY = offsetY;
    this.startScale = startScale;
    targetScale = scaleOnDrop;
  }

  @Override
  public void onAnimationUpdate(ValueAnimator animation) {
    float value = Float.valueOf(((Float) animation.getAnimatedValue()));
    // Each step is the target offset minus what is already applied, truncated: offsetX 20 at value
    // 0.5 with accumX 7 gives a 3 px step.
    final int xDiff = (int) (offsetX * value - dragView.accumX);
    final int yDiff = (int) (offsetY * value - dragView.accumY);
    dragView.accumX += xDiff;
    dragView.accumY += yDiff;
    dragView.setScaleX((startScale + value * (targetScale - startScale)));
    dragView.setScaleY((startScale + value * (targetScale - startScale)));
    if (DragView.alphaMultiplier != 1.0f) {
      dragView.setAlpha(1 - value + (value * DragView.alphaMultiplier));
    }

    // Once the view is detached the animation is cancelled, though this frame's scale and
    // accumulated offsets were already updated above.
    if (null == dragView.getParent()) {
      animation.cancel();
    } else {
      dragView.setTranslationX(dragView.getTranslationX() + xDiff);
      dragView.setTranslationY(dragView.getTranslationY() + yDiff);
    }
  }
}
