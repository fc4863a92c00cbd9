/*
 * Moves, scales and fades the layer's drag view from a source rectangle to a target rectangle on
 * each animation frame. Scale runs linearly on the raw animated value, alpha through its own
 * optional interpolator, and position through the position interpolator. The measured size comes
 * from the DragView passed in, while every transform is written to the layer's dragView. The final
 * translation subtracts that view's scroll and, when the layer has a scroll view, adds the layer's
 * scrollOffsetX minus that view's current horizontal scroll.
 */
package com.jalnevo.marshlauncher;

import android.animation.ValueAnimator;
import android.graphics.Rect;
import android.view.animation.Interpolator;

final class DragSettleListener implements ValueAnimator.AnimatorUpdateListener {
  final DragLayer layer;
  private final DragView dragView;
  private final Interpolator positionInterpolator;
  private final Interpolator alphaInterpolator;
  private final Rect sourceRect;
  private final Rect targetRect;
  private final float baseScaleX;
  private final float endScaleX;
  private final float baseScaleY;
  private final float endScaleY;
  private final float startScale;
  private final float startAlpha;
  private final float endAlpha;

  DragSettleListener(DragLayer l, DragView dragView, Interpolator alphaInterpolator, Interpolator positionInterpolator,
                            float startScale, float dropTargetScaleX, float dropTargetScaleY, float endAlpha,
                            float startAlpha, Rect srcDragRect, Rect targetDragRect) {
    layer = l;
    this.dragView = dragView;
    this.alphaInterpolator = alphaInterpolator;
    this.positionInterpolator = positionInterpolator;

    // Both base scales are fixed at 1, so the starting scale on each axis is simply startScale.
    baseScaleX = 1f;
    endScaleX = dropTargetScaleX;
    this.startScale = startScale;
    baseScaleY = 1f;
    endScaleY = dropTargetScaleY;
    this.endAlpha = endAlpha;
    this.startAlpha = startAlpha;

    sourceRect = srcDragRect;
    targetRect = targetDragRect;
  }

  @Override
  public void onAnimationUpdate(ValueAnimator animation) {
    final float t = (float) (Float) animation.getAnimatedValue();

    final int xSize = dragView.getMeasuredWidth();
    final int ySize = dragView.getMeasuredHeight();

    // A null interpolator falls back to linear timing, using t directly.
    float alphaT = alphaInterpolator == null ? t : alphaInterpolator.getInterpolation(t);
    float positionInterpolation = positionInterpolator == null ? t : positionInterpolator.getInterpolation(t);

    float initialScaleX = startScale * baseScaleX;
    float initialScaleY = startScale * baseScaleY;

    // Scale ignores both interpolators: with startScale 1.2 and endScaleX 1.0, t = 0.5 gives
    // scaleX 1.1.
    float scaleX = (1 - t) * initialScaleX + t * endScaleX;
    float scaleY = (1 - t) * initialScaleY + t * endScaleY;
    float alpha = (1 - alphaT) * startAlpha + alphaT * endAlpha;
    // The start position is corrected by the initial scale, which is applied around the view's center
    final float x = sourceRect.left + (xSize * (initialScaleX - 1f)) / 2;
    // For a 100 px tall view at initial scale 1.2, (100 × 0.2) / 2 = 10, so y starts at
    // sourceRect.top + 10.
    final float y = sourceRect.top + (ySize * (initialScaleY - 1f)) / 2;
    // Only the interpolated distance is rounded: x = 10.0, target left 30 and interpolation 0.5
    // give 10 + 10 = 20.
    final int xPos = (int) (x + Math.round((targetRect.left - x) * positionInterpolation));
    final int yPos = (int) (Math.round(positionInterpolation * (targetRect.top - y)) + y);
    final int dx = xPos - layer.dragView.getScrollX();
    // With a scroll view, the difference between scrollOffsetX and its current horizontal scroll
    // is added; without one, no correction is applied.
    final int scrolledX = (layer.scrollView != null ? layer.scrollOffsetX - layer.scrollView.getScrollX() : 0) + dx;
    final int scrolledY = yPos - layer.dragView.getScrollY();
    layer.dragView.setTranslationX(scrolledX);
    layer.dragView.setTranslationY(scrolledY);

    layer.dragView.setScaleX(scaleX);
    layer.dragView.setScaleY(scaleY);

    layer.dragView.setAlpha(alpha);
  }
}
