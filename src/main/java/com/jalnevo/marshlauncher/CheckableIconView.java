/*
 * A single-line, horizontally centered, end-ellipsized text view that acts as a Checkable and
 * draws a selection drawable over its content while checked. A click flips the state through
 * performClick. toggleSilently makes the next toggle clear the check instead of flipping it. Every
 * state change invalidates, so dispatchDraw repaints.
 */
package com.jalnevo.marshlauncher;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.Checkable;
import android.widget.TextView;

final class CheckableIconView extends TextView implements Checkable {
	private Drawable checkIcon;
	private boolean checked;
	private boolean ignoreNextToggle = false;

	public CheckableIconView(Context context) {
		super(context);
		// Gravity value 1 is Gravity.CENTER_HORIZONTAL.
		setGravity(1);
		setMaxLines(1);
		setEllipsize(TextUtils.TruncateAt.END);
		checkIcon = context.getResources().getDrawable(R.drawable.folder_select);
	}

	/**
	 * The view always ends unchecked, whatever its prior state, and the flag is consumed by this
	 * call.
	 */
	final public void toggleSilently() {
		ignoreNextToggle = true;
		toggle();
	}

	@Override
	final public void setChecked(boolean checked) {
		this.checked = checked;
		invalidate();
	}

	@Override
	final public boolean isChecked() {
		return checked;
	}

	@Override
	final public void toggle() {
		// A pending silent toggle clears the check instead of flipping it
		if (ignoreNextToggle) {
			ignoreNextToggle = false;
			checked = false;
		} else
			checked = !checked;

		invalidate();
	}

	@Override
	final public boolean performClick() {
		toggle();
		// Toggling first means click listeners run by super already see the new state.
		return super.performClick();
	}

	@Override
	final protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if (checked) {
			checkIcon.draw(canvas);
		}
	}

	@Override
	final protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);

		// The icon is pinned to the top-right corner at its intrinsic size; for example, width 120
		// with a 24x24 icon gives bounds (96, 0, 120, 24).
		int i = getWidth() - checkIcon.getIntrinsicWidth();
		int j = getWidth();
		int k = checkIcon.getIntrinsicHeight();
		checkIcon.setBounds(i, 0, j, k);
	}
}
