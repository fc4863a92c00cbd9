/*
 * A view that draws a cropped bitmap copy of the dragged item; showAt adds it to the drag layer
 * and moveTo follows the touch point. The constructor crops the source, measures itself to that
 * size and builds a 150 ms pick-up animator. That animator's DragViewUpdateListener shifts and
 * scales the view, and StartAnimatorRunnable starts it once showAt has posted it. accumX and
 * accumY hold the pick-up shift so moveTo keeps it, and animateFraction drives fraction from 0 to
 * 1 to cross-fade an overlay in onDraw.
 */
package com.jalnevo.marshlauncher;

import android.animation.ValueAnimator;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

public final class DragView extends View {
  ValueAnimator animator;
  /**
   * Shared by every drag view; when it is not 1, the pick-up animation blends alpha from 1 toward
   * this value.
   */
  static float alphaMultiplier = 1.0f;

  private Point touchOffset = null;
  private Rect dragRegion = null;
  private DragLayer dragLayer = null;
  private Bitmap bitmap;
  private Bitmap overlayBitmap;
  private boolean drawn = false;
  /**
   * Registration point: the pixel of this view kept under the touch, subtracted from touch
   * coordinates in showAt and moveTo.
   */
  private int touchX;
  private int touchY;

  /**
   * Overlay blend from 0 to 1, written by FractionUpdateListener; above 0, and with an overlay
   * set, onDraw cross-fades to overlayBitmap.
   */
  float fraction = 0.0f;
  /**
   * Whole-pixel pick-up offsets summed by DragViewUpdateListener, added in moveTo and cleared by
   * resetOffsets.
   */
  float accumX = 0.0f;
  float accumY = 0.0f;
  /**
   * The scale passed in, later replaced by getScaleX() in captureScale; the constructor's local
   * scale is a different value.
   */
  private float scale = 1.0f;

  private Paint paint;

  /**
   * Construct the drag view.
   * <p>
   * The registration point is the point inside our view that the touch events should be centered upon.
   *
   * @param launcher The Launcher instance
   * @param bitmap The bitmap that we're dragging around.
   * @param registrationX The x coordinate of the registration point.
   * @param registrationY The y coordinate of the registration point.
   */
  public DragView(Launcher launcher, Bitmap bitmap, int registrationX, int registrationY,
       final int left, final int top, float s) {
    super(launcher);

    dragLayer = launcher.getDragLayer();
    scale  = s;
    final Resources resources = getResources();
    final float offsetX = (float) resources.getDimensionPixelSize(R.dimen.dragViewOffsetX);
    final float offsetY = (float) resources.getDimensionPixelSize(R.dimen.dragViewOffsetY);
    final float scaleDps = (float) resources.getDimensionPixelSize(R.dimen.dragViewScale);
    // Target scale for the pick-up animation: the width grows by dragViewScale pixels, so 10 px on
    // a 100 px wide bitmap gives (10 + 100) / 100 = 1.1.
    final float scale = (scaleDps + left) / left;

    setScaleX(s);
    setScaleY(s);

    animator = AnimationFactory.createAnimator(new float[] { 0.0f, 1.0f });
    animator.setDuration(150L);
    animator.addUpdateListener(new DragViewUpdateListener(this, offsetX, offsetY, s, scale));

    // Crops the top-left left × top pixels; onMeasure and showAt size the view from this copy, and
    // dragRegion starts as the same rectangle.
    this.bitmap = Bitmap.createBitmap(bitmap, 0, 0, left, top);
    dragRegion = new Rect(0, 0, left, top);
    touchX = registrationX;
    touchY = registrationY;

    // Mode 0 is UNSPECIFIED, so the size set in onMeasure comes only from the bitmap.
    final int ms = MeasureSpec.makeMeasureSpec(0, 0);
    this.measure(ms, ms);

    paint = new Paint(Paint.FILTER_BITMAP_FLAG);
  }

  /**
   * Returns the top of the drag region.
   */
  public int getDragRegionTop() {
    return dragRegion.top;
  }

  public void setTouchOffset(Point touchOffset) {
    this.touchOffset = touchOffset;
  }

  public Point getTouchOffset() {
    return touchOffset;
  }

  public int getOffsetX() {
    // Without a touch offset, both offsets read as 0.
    return touchOffset == null ? 0 : touchOffset.x;
  }

  public int getOffsetY() {
    return touchOffset == null ? 0 : touchOffset.y;
  }

  public void setDragRegion(Rect r) {
    this.dragRegion = r;
  }

  public Rect getDragRegion() {
    return dragRegion;
  }

  public float getScale() {
    return scale;
  }

  public void captureScale() {
    scale = getScaleX();
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    setMeasuredDimension(bitmap.getWidth(), bitmap.getHeight());
  }

  @Override
  protected void onDraw(final Canvas canvas) {
    drawn = true;
    
    // With fraction 0.4 and an overlay, the bitmap draws at alpha 153 and the overlay at 102;
    // without an overlay, the paint's current alpha is used.
    final boolean drawWithOverlay = fraction > 0.0F && overlayBitmap != null;
    
    if (drawWithOverlay) {
      final int alpha = (int) (255 * (1.0F - fraction));
      paint.setAlpha(alpha);
    }

    canvas.drawBitmap(bitmap, 0, 0, paint);

    if (drawWithOverlay) {
      final int overlayAlpha = (int) (255 * (fraction));
      paint.setAlpha(overlayAlpha);
      canvas.save();
      // Stretches the overlay to the bitmap's size, so a 50 px overlay on a 100 px bitmap is drawn
      // at 2x.
      canvas.scale(bitmap.getWidth() * 1.0F / overlayBitmap.getWidth(),
        bitmap.getHeight() * 1.0F / overlayBitmap.getHeight());
      canvas.drawBitmap(overlayBitmap, 0, 0, paint);
      canvas.restore();
    }
  }

  /**
   * Sets a bitmap that is faded in over the dragged bitmap in onDraw(), scaled to its size.
   */
  public void setOverlayBitmap(Bitmap bitmap) {
    overlayBitmap = bitmap;
  }

  public void animateFraction(int duration) {

    ValueAnimator fadeAnimator = AnimationFactory.createAnimator(new float[] { 0.0f, 1.0f });

    fadeAnimator.setDuration(duration);
    fadeAnimator.setInterpolator(new DecelerateInterpolator(1.5f));
    fadeAnimator.addUpdateListener(new FractionUpdateListener(this));
    fadeAnimator.start();
  }

  public void setTintColor(int tintColor) {
    if (paint == null) paint = new Paint(Paint.FILTER_BITMAP_FLAG);

    // A tint of 0 removes the filter; any other color recolors the bitmap's pixels through
    // SRC_ATOP while keeping their alpha.
    if (tintColor != 0) paint.setColorFilter(new PorterDuffColorFilter(tintColor, PorterDuff.Mode.SRC_ATOP));
    else paint.setColorFilter(null);
    invalidate();
  }

  public boolean hasDrawn() {
    return drawn;
  }

  @Override
  public void setAlpha(float alpha) {
    super.setAlpha(alpha);
    // Mirrors the view alpha into the paint, so 0.5 gives paint alpha 127; onDraw overwrites it
    // while an overlay fades.
    paint.setAlpha((int) (255 * alpha));
    invalidate();
  }

  /**
   * Adds this view to the drag layer at the given touch point and starts the pick-up animation.
   */
  public void showAt(int x, int y) {
    dragLayer.addView(this);
    // Size comes from the cropped bitmap, and placement is by translation, so the registration
    // point lands on (x, y).
    DragLayer.LayoutParams lp = new DragLayer.LayoutParams(0, 0);
    lp.width = bitmap.getWidth();
    lp.height = bitmap.getHeight();
    lp.dragging = true;
    setLayoutParams(lp);
    setTranslationX(x - touchX);
    setTranslationY(y - touchY);
    // Posting starts the animator on a later pass of the UI thread instead of during this call.
    post(new StartAnimatorRunnable(this));
  }

  public void cancelAnimation() {
    if (animator != null && animator.isRunning()) {
      animator.cancel();
    }
  }

  public void resetOffsets() {
    // With the offsets cleared, the next moveTo puts the registration point exactly under the
    // touch.
    accumY = 0.0F;
    accumX = 0.0F;
    requestLayout();
  }

  void moveTo(int x, int y) {
    // A touch at x 200 with registration x 40 and accumX 12 gives translation X 200 − 40 + 12 =
    // 172.
    setTranslationX(x - touchX + (int) accumX);
    setTranslationY(y - touchY + (int) accumY);
  }

  /**
   * Removes this view from the drag layer if it is still attached.
   */
  final void removeFromLayer() {
    if (getParent() != null) {
      dragLayer.removeView(this);
    }
  }
}
