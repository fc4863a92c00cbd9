/*
 * Layout parameters holding a child's grid cell and the pixel position that SimpleCellLayout
 * computes from it.
 */
package com.jalnevo.marshlauncher;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

public class SimpleCellLayout$LayoutParams extends ViewGroup.MarginLayoutParams {
	public int cellX;
	public int cellY;
	int pixelX;
	int pixelY;

	public SimpleCellLayout$LayoutParams() {
		super(-1, -1);
	}

	public SimpleCellLayout$LayoutParams(Context c, AttributeSet attrs) {
		super(c, attrs);
	}

	public SimpleCellLayout$LayoutParams(ViewGroup.LayoutParams source) {
		super(source);
	}

	public SimpleCellLayout$LayoutParams(int cellX, int cellY) {
		super(-1, -1);
		this.cellX = cellX;
		this.cellY = cellY;
	}

	@Override
	public String toString() {
		String str = "(" + this.cellX + ", " + this.cellY + ")";
		return str;
	}

	/**
	 * Sets width and height to the cell size minus margins and places the child at its column and
	 * row offset from the padding. Example: cellWidth 100, xGap 10, leftPadding 20, cellX 2 and no
	 * margin give pixelX 20 + 2 * 110 = 240.
	 */
	public final void computeBounds(int cellWidth, int cellHeight, int xGap,
			int yGap, int leftPadding, int topPadding) {
		int hs = this.cellX;
		int vs = this.cellY;
		this.width = (cellWidth - this.leftMargin - this.rightMargin);
		this.height = (cellHeight - this.topMargin - this.bottomMargin);
		this.pixelX = (leftPadding + (hs * (cellWidth + xGap)) + this.leftMargin);
		this.pixelY = (topPadding + (vs * (cellHeight + yGap)) + this.topMargin);
	}
}
