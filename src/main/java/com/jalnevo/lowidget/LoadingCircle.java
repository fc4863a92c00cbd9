/*
 * Draws a progress gauge: a filled white disc, a light gray full-circle track, a coloured arc from
 * twelve o'clock clockwise through sweepAngle degrees, and a centred percentage. setSweepAngle
 * stores the angle and redraws, and the animator's update listener is handed this view. Ring,
 * stroke, margin and text sizes come from dimension resources, which override the defaults set at
 * the start of init.
 */
package com.jalnevo.lowidget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.jalnevo.marshlauncher.R;

public class LoadingCircle extends View {
	private Paint paint;
	private float sweepAngle = 0;
	private float previousSweep = 0;
	float targetSweep = 0;

	ValueAnimator animator;

	private float strokeWidth = 10;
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

	public LoadingCircle(Context context) {
		super(context);
		init();
	}

	public LoadingCircle(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		textWidth = 0;
		textSize = 20;
		ringWidth = 3;
		outerRadius = 0;
		innerRadius = 0;
		margin = 10;

		paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setAntiAlias(true);
		paint.setDither(true);
		paint.setStrokeJoin(Paint.Join.ROUND);
		paint.setStrokeCap(Paint.Cap.ROUND);

		strokeWidth = getResources().getDimension(R.dimen.clear_strokeWidth);
		ringWidth = getResources()
				.getDimension(R.dimen.clear_circle_strokeWidth);
		margin = getResources().getDimension(R.dimen.clear_circle_margin);

		textSize = getResources().getDimension(R.dimen.clear_textSize);

		paint.setTextSize(textSize);
		// The paint keeps the full text size. The field keeps half of it as the baseline offset
		// below centre, so the digits sit roughly centred vertically.
		textSize /= 2f;

		animator = ValueAnimator.ofFloat(0, 270);
		animator.addUpdateListener(new LoadingCircleUpdateListener(this));
		animator.setInterpolator(new LinearInterpolator());
	}

	public final void setSweepAngle(float sweepAngle) {
		this.sweepAngle = sweepAngle;
		invalidate();
	}

	@Override
	protected void onSizeChanged(int width, int height, int var3, int var4) {
		// For a 200x200 view with no padding and a 10 px margin, the radius is 100 - 10 = 90. Only
		// the left padding is subtracted.
		radius = (float) Math.min(width / 2, height / 2)
				- (float) this.getPaddingLeft() - margin;
		outerRadius = radius;
		innerRadius = outerRadius - ringWidth - this.strokeWidth;
		centerX = (float) (this.getMeasuredWidth() / 2);
		centerY = (float) (this.getMeasuredHeight() / 2);
		this.arcBounds = new RectF((float) this.getPaddingLeft() + margin
				+ ringWidth / 2f + this.strokeWidth / 2f,
				(float) this.getPaddingTop() + margin + ringWidth / 2f
						+ this.strokeWidth / 2f, (float) width
						- (float) this.getPaddingRight() - margin - ringWidth
						/ 2f - this.strokeWidth / 2f, (float) height
						- (float) this.getPaddingBottom() - margin - ringWidth
						/ 2f - this.strokeWidth / 2f);
		super.onSizeChanged(width, height, var3, var4);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		paint.setColor(Color.WHITE);
		// FILL_AND_STROKE with ringWidth makes the disc extend half of ringWidth beyond
		// outerRadius.
		paint.setStyle(Paint.Style.FILL_AND_STROKE);
		paint.setStrokeWidth(ringWidth);
		canvas.drawCircle(centerX, centerY, outerRadius, paint);

		paint.setColor(Color.LTGRAY);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(this.strokeWidth);
		canvas.drawArc(arcBounds, -90, 360, false, paint);

		// The arc colour switches at 280 and 180 degrees. The text below is drawn in the same
		// colour because the paint is reused.
		if (this.sweepAngle >= 280) {
			paint.setColor(0xffff7366);
		} else if (this.sweepAngle >= 180) {
			paint.setColor(0xfffbd22c);
		} else {
			paint.setColor(0xff78cc5c);
		}
		canvas.drawArc(this.arcBounds, -90, sweepAngle, false, paint);

		paint.setStrokeWidth(0f);
		// Integer percent: 180 degrees gives 1800/36 = 50%.
		String text = new StringBuilder(String
				.valueOf(((int) this.sweepAngle) * 10 / 36)).append("%")
				.toString();
		textWidth = paint.measureText(text) / 2f;
		canvas.drawText(text, centerX - textWidth, centerY + textSize, paint);
	}
}
