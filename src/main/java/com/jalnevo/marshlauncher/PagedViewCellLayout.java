package com.jalnevo.marshlauncher;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * A page of the edit-mode panel used for measuring: it takes all the room it is given and lays
 * its children out in a grid of equal cells, row by row.
 */
public class PagedViewCellLayout extends ViewGroup {
    private int cellCountX = 4;
    private int cellCountY = 3;
    private int cellWidth;
    private int cellHeight;

    public PagedViewCellLayout(Context context) {
        super(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        // Integer division leaves the remainder unused at the end, e.g. 1003 px wide with no
        // padding gives cells of 250 px. Clamped at 0 when the padding exceeds the size.
        cellWidth = Math.max(0, (width - getPaddingLeft() - getPaddingRight()) / cellCountX);
        cellHeight = Math.max(0, (height - getPaddingTop() - getPaddingBottom()) / cellCountY);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(MeasureSpec.makeMeasureSpec(cellWidth, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(cellHeight, MeasureSpec.EXACTLY));
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Placed by child index, left to right, then down; GONE children still take up their
            // cell.
            int left = getPaddingLeft() + (i % cellCountX) * cellWidth;
            int top = getPaddingTop() + (i / cellCountX) * cellHeight;
            child.layout(left, top, left + cellWidth, top + cellHeight);
        }
    }
}
