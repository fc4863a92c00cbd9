/*
 * Places item views on a cell grid whose cell size and gaps the owner sets through
 * setCellDimensions. Measuring hands those sizes to each child's CellLayout.LayoutParams through
 * setup and measures the child exactly to the resulting width and height. Layout then reads the x,
 * y, width and height those params hold. So setCellDimensions must come before measure, and layout
 * relies on the values the last measure left.
 */
package com.jalnevo.marshlauncher;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * The single child of a CellLayout that holds its items (icons, folders, widgets) and places
 * each one at the pixel bounds of its cells.
 */
public class ShortcutAndWidgetContainer extends ViewGroup {
    private int cellWidth;
    private int cellHeight;
    private int widthGap;
    private int heightGap;

    public ShortcutAndWidgetContainer(Context context) {
        super(context);
    }

    /**
     * Only stores the values; they take effect at the next measure, as nothing here requests a new
     * layout pass.
     */
    public void setCellDimensions(int cellWidth, int cellHeight, int widthGap, int heightGap) {
        this.cellWidth = cellWidth;
        this.cellHeight = cellHeight;
        this.widthGap = widthGap;
        this.heightGap = heightGap;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        for (int i = 0; i < getChildCount(); i++) {
            measureChild(getChildAt(i));
        }
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec),
                MeasureSpec.getSize(heightMeasureSpec));
    }

    public void measureChild(View child) {
        CellLayout.LayoutParams lp = (CellLayout.LayoutParams) child.getLayoutParams();
        lp.setup(cellWidth, cellHeight, widthGap, heightGap);
        // Negative sizes are clamped to 0 so the EXACTLY spec stays valid.
        child.measure(MeasureSpec.makeMeasureSpec(Math.max(0, lp.width), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(Math.max(0, lp.height), MeasureSpec.EXACTLY));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // GONE children are still measured above but get no bounds here.
            if (child.getVisibility() == View.GONE) {
                continue;
            }
            CellLayout.LayoutParams lp = (CellLayout.LayoutParams) child.getLayoutParams();
            child.layout(lp.x, lp.y, lp.x + lp.width, lp.y + lp.height);
        }
    }

    /**
     * Params of any other type fail this check, and the ViewGroup then converts them through
     * generateLayoutParams when the child is added.
     */
    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof CellLayout.LayoutParams;
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return new CellLayout.LayoutParams(p);
    }

    @Override
    public void setChildrenDrawingCacheEnabled(boolean enabled) {
        super.setChildrenDrawingCacheEnabled(enabled);
    }

    @Override
    public void setChildrenDrawnWithCacheEnabled(boolean enabled) {
        super.setChildrenDrawnWithCacheEnabled(enabled);
    }
}
