/*
 * Black color drawable that reports the given width and height as its intrinsic size, so layouts
 * can measure it like an image.
 */
package com.jalnevo.sidebar.ui;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

public final class FixedSizeColorDrawable extends ColorDrawable {
	private int height;
	private int width;

	public FixedSizeColorDrawable(int width, int height) {
		super(Color.BLACK);
		this.width = width;
		this.height = height;
	}

	@Override
	public final int getIntrinsicWidth() {
		return this.width;
	}

	@Override
	public final int getIntrinsicHeight() {
		return this.height;
	}
}
