/*
 * Draws a progress ring with a percentage in its centre. It has a full-circle track, an arc from
 * twelve o'clock clockwise through sweepAngle degrees, and the text sweepAngle*100/360 rounded
 * down. animateTo records the current and target angles, and startAnimation runs the animator over
 * them. The animator's update listener is handed this view, and setSweepAngle stores the angle and
 * requests a redraw. Sizes come from dimension resources scaled in init.
 */
package com.jalnevo.lowidget;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.jalnevo.marshlauncher.R;

public class ClearAdCircle extends View {
    private Paint paint;
    private float sweepAngle = 0;
    private float previousSweep = 0;
    float targetSweep = 0;

    ValueAnimator animator;

    private float strokeWidth = 20;
    private float textSize;
    private float textWidth;
    private float ringWidth;

	private float centerX;
	private float centerY;
	private float margin;
	private float radius;
	private float outerRadius;
	private float innerRadius;
	private RectF arcBounds;

    public ClearAdCircle(Context context) {
        super(context);
        init();
    }

    public ClearAdCircle(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        textWidth = 0;
        textSize = 70;
        ringWidth = 0;
        outerRadius = 0;
        innerRadius = 0;
        margin = 0;

        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setAntiAlias(true);
        paint.setDither(true);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);

        // The ring stroke is twice the shared dimension, and the paint's text size is three times
        // its dimension. The textSize field then keeps a quarter of that as the baseline offset
        // below centre; a 20 px dimension gives 60 px text drawn 15 px below centre.
        strokeWidth = 2 * getResources().getDimension(R.dimen.clear_strokeWidth);
        textSize = 3 * getResources().getDimension(R.dimen.clear_textSize);

        paint.setTextSize(textSize);
        textSize /= 4f;

        animator = ValueAnimator.ofFloat(0, 270);
        animator.addUpdateListener(new ClearAdCircleUpdateListener(this));
        animator.setInterpolator(new LinearInterpolator());
    }

    public final void addAnimatorListener(Animator.AnimatorListener listener) {
        if (listener != null) {
            animator.addListener(listener);
        }
    }

    /**
     * Call this before startAnimation, which reads targetSweep to set the duration. The animated
     * value runs from the current angle down to 0 and back up to the target.
     */
    public final void animateTo(float to) {
        previousSweep = sweepAngle;
        targetSweep = to;
        animator.setFloatValues(previousSweep, 0, targetSweep);
    }

    public final void startAnimation() {
        animator.cancel();
        // Duration scales with the target at 2000 ms per full turn, so 270 gives 2000*270/360 =
        // 1500 ms. The target is truncated to a whole number before the multiply.
        animator.setDuration(2000 * (long) targetSweep / 360);
        animator.start();
    }

    public final void setSweepAngle(float sweepAngle) {
        this.sweepAngle = sweepAngle;
        invalidate();
    }

    @Override
    protected void onSizeChanged(int width, int height, int var3, int var4) {
        radius = (float) Math.min(width / 2, height / 2) - (float) this.getPaddingLeft() - margin;
        outerRadius = radius;
        innerRadius = outerRadius - ringWidth - this.strokeWidth;
        centerX = (float) (this.getMeasuredWidth() / 2);
        centerY = (float) (this.getMeasuredHeight() / 2);
        // Inset by padding, margin and half of the ring and stroke widths, so the full width of
        // the arc's stroke stays inside the view.
        this.arcBounds =
            new RectF(
                    (float) this.getPaddingLeft() + margin + ringWidth / 2f + this.strokeWidth
                            / 2f,
                    (float) this.getPaddingTop() + margin + ringWidth / 2f + this.strokeWidth / 2f,
                    (float) width - (float) this.getPaddingRight() - margin - ringWidth / 2f
                            - this.strokeWidth / 2f, (float) height
                            - (float) this.getPaddingBottom() - margin - ringWidth / 2f
                            - this.strokeWidth / 2f);
        super.onSizeChanged(width, height, var3, var4);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint.setColor(0x80cccccc);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(this.strokeWidth);
        canvas.drawArc(arcBounds, -90, 360, false, paint);

        // The arc colour is chosen by angle thresholds at 280 and 180 degrees.
        if (this.sweepAngle >= 280) {
            paint.setColor(0xffffe373);
        } else if (this.sweepAngle >= 180) {
            paint.setColor(0xffffe373);
        } else {
            paint.setColor(0xff80ed56);
        }
        canvas.drawArc(this.arcBounds, -90, sweepAngle, false, paint);

        paint.setColor(0xeeffffff);
        paint.setStrokeWidth(0f);
        // Integer percent of a full turn: 270 gives 2700/36 = 75, and 359 gives 99.
        String text = new StringBuilder(String.valueOf(((int) this.sweepAngle) * 10 / 36))
            .append("%").toString();
        textWidth = paint.measureText(text) / 2f;
        canvas.drawText(text, centerX - textWidth, centerY + textSize, paint);
    }
}
