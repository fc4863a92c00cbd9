/*
 * ViewGroup that places icon views in a fixed grid for one page of either a SimpleAllAppsView or a
 * SimpleHideAppsView. The owning view calls populatePage to fill the page with its slice of apps,
 * giving each child SimpleCellLayout$LayoutParams with its cell. onMeasure turns those cells into
 * pixel bounds through computeBounds, and onLayout places children at those bounds, centered
 * horizontally. For a SimpleAllAppsView the icons are checkable and report clicks to it. For a
 * SimpleHideAppsView they are plain text views that forward clicks and touches.
 */
package com.jalnevo.marshlauncher;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;
import java.util.Set;

final class SimpleCellLayout extends ViewGroup implements CellLayout2 {
	private int cellHeight;
	private int cellWidth;
	private int columns;
	private int gap;
	private int iconGap;
	private SimpleAllAppsView owner;
	/**
	 * Non-null only for hidden-apps pages; populatePage checks it to pick the data source and view
	 * type, and owner is null in that case.
	 */
	private SimpleHideAppsView hideOwner;
	private int rows;

	public SimpleCellLayout(Context context, SimpleAllAppsView owner) {
		super(context);
		this.owner = owner;
		Resources res = context.getResources();
		this.cellWidth = res.getDimensionPixelSize(R.dimen.apps_select_cell_width);
		this.cellHeight = res.getDimensionPixelSize(R.dimen.apps_select_cell_height);
		this.iconGap = res.getDimensionPixelSize(R.dimen.apps_select_icon_gap);
		this.gap = this.iconGap;
		// Orientation 2 is landscape. The resulting grid, 4x4, 4 columns by 3 rows in landscape,
		// or 7 columns by 4 rows on tablets, matches the page size SimpleAllAppsView uses for
		// pageCount.
		int Orientation = this.getResources().getConfiguration().orientation;
		boolean f = Orientation == 2;
		this.columns = 4;
		this.rows = f ? 3 : 4;
		if(getResources().getBoolean(R.bool.is_tablet)) {
			this.columns = 7;
			this.rows = 4;
		}
	}

	/** A page of the hidden-apps grid, which is sized by its owner and only launches apps. */
	public SimpleCellLayout(Context context, SimpleHideAppsView owner) {
		// Replaces the resource-based grid chosen by the delegated constructor, so the cell count
		// matches the owner's pageCount.
		this(context, (SimpleAllAppsView) null);
		this.hideOwner = owner;
		this.columns = owner.columns;
		this.rows = owner.rows;
	}

	@Override
	public final void clearViews() {
		this.removeAllViewsInLayout();
	}

	@Override
	public final int getItemCount() {
		return super.getChildCount();
	}

	@Override
	final protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int widthMode = View.MeasureSpec.getMode(widthMeasureSpec);
		int widthSize = View.MeasureSpec.getSize(widthMeasureSpec);
		int heightMode = View.MeasureSpec.getMode(heightMeasureSpec);
		int heightSize = View.MeasureSpec.getSize(heightMeasureSpec);
		// Mode 0 is UNSPECIFIED, which is rejected.
		if (widthMode == 0 || heightMode == 0) {
			throw new RuntimeException(
					"SimpleCellLayout cannot have UNSPECIFIED dimensions");
		}
		int padLeft = this.getPaddingLeft();
		int padRight = this.getPaddingRight();
		int padTop = this.getPaddingTop();
		int padBottom = this.getPaddingBottom();
		// When the width mode is AT_MOST, both sizes become the whole grid plus padding. Under
		// EXACTLY, the given sizes stay. Example: 4 columns of 80px with gap 8 and padding 10 per
		// side give 20 + 320 + 24 = 364.
		if (widthMode == MeasureSpec.AT_MOST) {
			widthSize = padLeft + padRight + (this.columns * this.cellWidth)
					+ ((this.columns - 1) * this.gap);
			heightSize = padTop + padBottom + (this.rows * this.cellHeight)
					+ ((this.rows - 1) * this.iconGap);
		}
		int count = this.getChildCount();
		// Bounds are stored here for onLayout to use, and every child is measured exactly to its
		// cell size.
		for (int c = 0; c < count; ++c) {
			View child = this.getChildAt(c);
			SimpleCellLayout$LayoutParams lp = (SimpleCellLayout$LayoutParams) child.getLayoutParams();
			lp.computeBounds(this.cellWidth, this.cellHeight, this.gap,
					this.iconGap, padLeft, padTop);
			child.measure(MeasureSpec.makeMeasureSpec(lp.width,
					MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(
					lp.height, MeasureSpec.EXACTLY));
		}

		this.setMeasuredDimension(widthSize, heightSize);
	}

	@Override
	final protected void onLayout(boolean changed, int left, int top,
			int right, int bottom) {
		int width = this.getPaddingLeft() + this.getPaddingRight()
				+ (this.columns * (this.cellWidth + this.gap)) - this.gap;
		// Half the spare width shifts every child so the grid is centered horizontally; height
		// gets no such shift.
		int delta = (this.getMeasuredWidth() - width) / 2;
		int count = this.getChildCount();
		for (int c = 0; c < count; ++c) {
			View child = this.getChildAt(c);
			// 8 is View.GONE; gone children are skipped.
			if (child.getVisibility() == 8) {
				continue;
			}
			SimpleCellLayout$LayoutParams lp = (SimpleCellLayout$LayoutParams) child.getLayoutParams();
			int childLeft = lp.pixelX + delta;
			int childTop = lp.pixelY;
			child.layout(childLeft, childTop, childLeft + lp.width, childTop
					+ lp.height);
		}
	}

	@Override
	public final void requestChildFocus(View child, View focused) {
		super.requestChildFocus(child, focused);
		if (child != null) {
			Rect r = new Rect();
			child.getDrawingRect(r);
			this.requestRectangleOnScreen(r);
		}
	}

	@Override
	final public ViewGroup.LayoutParams generateLayoutParams(AttributeSet as) {
		return new SimpleCellLayout$LayoutParams(this.getContext(), as);
	}

	@Override
	final protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
		return p instanceof SimpleCellLayout$LayoutParams;
	}

	@Override
	final protected ViewGroup.LayoutParams generateLayoutParams(
			ViewGroup.LayoutParams p) {
		return new SimpleCellLayout$LayoutParams(p);
	}

	/**
	 * Rebuilds only the children in this page's slice of the owner's list. Example: a 4x4 grid on
	 * page 2 covers indices 32 up to min(48, count), and index 37 lands in cell (1, 1) since 5 % 4
	 * = 1 and 5 / 4 = 1.
	 */
	public final void populatePage(int page) {
		this.removeAllViewsInLayout();
		List apps = this.hideOwner != null ? this.hideOwner.hiddenApps : this.owner.apps;
		int count = apps.size();
		int rc = this.columns * this.rows;
		int startIndex = rc * page;
		// Only the selection grid shows checked state, so the hidden-apps grid uses no set.
		Set selectedApps = this.hideOwner != null ? null : this.owner.selectedComponents;
		for (int index = startIndex, end = Math.min(startIndex + rc, count); index < end; ++index) {
			AppInfo app = (AppInfo) apps.get(index);
			TextView view = this.hideOwner != null ? new TextView(this.getContext())
					: new CheckableIconView(this.getContext());
			Drawable icon = new FastBitmapDrawable(app.iconBitmap);
			
			view.setCompoundDrawablesWithIntrinsicBounds(null, icon, null, null);
			view.setText(app.title);
			if (this.hideOwner != null) {
				view.setGravity(Gravity.CENTER_HORIZONTAL);
				view.setOnClickListener(this.hideOwner);
				view.setOnTouchListener(this.hideOwner);
			} else {
				view.setOnClickListener(owner);
				((CheckableIconView) view).setChecked(selectedApps.contains(app.componentName));
			}
			view.setTag(app);
			int i = index - startIndex;
			int x = i % this.columns;
			int y = i / this.columns;
			SimpleCellLayout$LayoutParams lp = new SimpleCellLayout$LayoutParams(x, y);
			// i stays below rows * columns, so every index in the slice passes this check.
			if ((lp.cellX >= 0) && (lp.cellX <= this.columns - 1)
					&& (lp.cellY >= 0) && (lp.cellY <= this.rows - 1)) {
				this.addView(view, lp);
			}
		}
	}
}
