/*
 * Draws one anti-aliased stroked circle whose color and width come from styled attributes. Both
 * center coordinates are derived from the view's width, so the ring is centered vertically only
 * when the height equals the width.
 */
package com.jalnevo.marshlauncher;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.jalnevo.R;

public class SearchRingView extends View {

	private Paint paint = new Paint();
	private int ringColor;
	private float ringWidth;

	public SearchRingView(Context context) {
		this(context, null);
	}

	public SearchRingView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public SearchRingView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		TypedArray typedArray= context.obtainStyledAttributes(attrs,R.styleable.S);
		// Reads attribute indexes 0 and 3 of the styleable, defaulting to opaque red and a 5 px
		// ring. The array is recycled once both values are read.
		ringColor=typedArray.getColor(0, 0xffff0000);
		ringWidth=typedArray.getDimension(3, 5.0f);
		typedArray.recycle();

	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int center = getWidth()/2;
		// A stroke is centered on its path, so half the ring width is taken off the radius to keep
		// the outer edge inside the view. For example, a width of 100 and a ring of 10 give center
		// 50 and radius 45, so the outer edge lands at 50.
		int radius = (int) (center-ringWidth/2);
		paint.setColor(ringColor);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(ringWidth);
		paint.setAntiAlias(true);
		canvas.drawCircle(center, center, radius, paint);
	}

}
