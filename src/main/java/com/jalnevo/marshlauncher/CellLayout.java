/*
 * Lays out one page grid and keeps the occupied[x][y] table in step with the items of its single
 * ShortcutAndWidgetContainer child. Adding goes through addViewToCellLayout, and each removal
 * override here clears an item's cells before passing the call on; setGridSize rebuilds the table
 * from the children. The searches findCellForSpan, findReorderCell and tryResize read only that
 * table. onMeasure derives the cell size from the given size and padding and pushes it to the
 * container; a touch down records the item or cell under it in cellInfo; onDraw paints
 * highlighters and the drop outline, which the items then draw over.
 */
package com.jalnevo.marshlauncher;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * One page of the desktop (or the dock): a grid of countX x countY cells. The items live in a
 * single ShortcutAndWidgetContainer child, placed by the cell coordinates of their LayoutParams;
 * the occupied cells are tracked here. The view calls that add or remove children are passed on
 * to that container.
 */
public class CellLayout extends ViewGroup {
    private static final int DEFAULT_COUNT = 4;

    // The page's screen id (desktop pages), or 1000 + page * 100 in the dock.
    public long screenId = -1;

    private int countX = DEFAULT_COUNT;
    private int countY = DEFAULT_COUNT;
    /**
     * Set in onMeasure and 0 before the first measure. Nothing in this class assigns widthGap or
     * heightGap, so they keep 0 and every gap term below adds nothing.
     */
    private int cellWidth;
    private int cellHeight;
    private int widthGap;
    private int heightGap;
    private final int defaultCellSize;
    /**
     * Indexed [x][y]; replaced together with countX and countY in setGridSize, so loops bounded by
     * the counts stay inside it.
     */
    private boolean[][] occupied = new boolean[DEFAULT_COUNT][DEFAULT_COUNT];
    private boolean isHotseat;

    private final ShortcutAndWidgetContainer children;
    /**
     * One instance reused: each touch down overwrites it.
     */
    private final CellInfo cellInfo = new CellInfo();
    private final ArrayList<CellHighlighter> highlighters = new ArrayList<CellHighlighter>();
    private View hostView;

    private Bitmap dragOutline;
    private final Rect dragOutlineRect = new Rect();
    private final Paint dragOutlinePaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final Rect tmpRect = new Rect();

    public CellLayout(Context context) {
        this(context, null);
    }

    public CellLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CellLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // A ViewGroup skips onDraw unless this is cleared; the highlighters and drop outline are
        // drawn there.
        setWillNotDraw(false);
        setClipToPadding(false);
        // Used only when a dimension is measured UNSPECIFIED.
        defaultCellSize = (int) (80 * getResources().getDisplayMetrics().density);
        dragOutlinePaint.setAlpha(128);
        children = new ShortcutAndWidgetContainer(context);
        // The sizes are still 0 here; onMeasure hands over the real ones.
        children.setCellDimensions(cellWidth, cellHeight, widthGap, heightGap);
        // The container becomes the page's first child; onMeasure and onLayout size it to the
        // padded page whatever its LayoutParams say.
        super.addView(children, -1, new LayoutParams(0, 0, 0, 0));
    }

    public View asView() {
        return this;
    }

    public ShortcutAndWidgetContainer getShortcutAndWidgetContainer() {
        return children;
    }

    /** The view that holds the items (for coordinate mapping). */
    public ViewGroup getChildrenLayout() {
        return children;
    }

    /** The dock pages show icons without labels. */
    public void setupForHotseat() {
        isHotseat = true;
    }

    // ---- grid ----

    public void setGridSize(int x, int y) {
        // Counts are clamped to at least 1; the new table drops every old mark, then each child is
        // marked again, skipping cells now outside the grid. Shrinking 5x5 to 4x4 leaves an item
        // at cellX 4 in the container with nothing marked.
        countX = Math.max(1, x);
        countY = Math.max(1, y);
        occupied = new boolean[countX][countY];
        for (int i = 0; i < children.getChildCount(); i++) {
            markCellsForView(children.getChildAt(i), true);
        }
        requestLayout();
    }

    public void setCellCount(int x, int y) {
        setGridSize(x, y);
    }

    public int getCountX() {
        return countX;
    }

    public int getCountY() {
        return countY;
    }

    public int getCellWidth() {
        return cellWidth;
    }

    public int getCellHeight() {
        return cellHeight;
    }

    public int getWidthGap() {
        return widthGap;
    }

    public int getHeightGap() {
        return heightGap;
    }

    /** Items without a valid span get at least their minimum span, and never less than 1x1. */
    public static void prepareItemSpans(AppEntry2 info) {
        // Examples: minSpanX 2 and spanX 0 give 2; minSpanX 0 and spanX 0 give 1; spanX 3 stays 3.
        info.spanX = Math.max(Math.max(1, info.minSpanX), info.spanX);
        info.spanY = Math.max(Math.max(1, info.minSpanY), info.spanY);
    }

    // ---- items ----

    /**
     * Adds an item at the cells of lp. Returns false (and adds nothing) when the cell lies
     * outside the grid. With markCells the item's cells count as occupied.
     */
    public boolean addViewToCellLayout(View child, int index, int childId, LayoutParams lp,
                                       boolean markCells) {
        // Only the top-left cell is checked, so a span may run past the edge: with countX 4, cellX
        // 3 and span 2 the item is added and only column 3 is marked.
        if (lp.cellX < 0 || lp.cellX > countX - 1 || lp.cellY < 0 || lp.cellY > countY - 1) {
            return false;
        }
        // A negative span stands for the whole row or column of this grid.
        if (lp.cellHSpan < 0) {
            lp.cellHSpan = countX;
        }
        if (lp.cellVSpan < 0) {
            lp.cellVSpan = countY;
        }
        if (child instanceof BubbleTextView) {
            // The dock hides labels; the desktop's pages show them unless the labels-off setting is on.
            ((BubbleTextView) child).setTextVisible(!isHotseat
                    && (!(getParent() instanceof Workspace) || LauncherApp.getInstance().isShowLabel()));
        }
        child.setId(childId);
        children.addView(child, index, lp);
        // Without markCells the item is shown but its cells stay free for the searches below.
        if (markCells) {
            markCellsForView(child, true);
        }
        return true;
    }

    /** Removes every item. */
    public void removeAllItems() {
        clearOccupied();
        children.removeAllViews();
    }

    @Override
    public void removeAllViews() {
        clearOccupied();
        children.removeAllViews();
    }

    @Override
    public void removeAllViewsInLayout() {
        // With no children the table is left as it is.
        if (children.getChildCount() > 0) {
            clearOccupied();
            children.removeAllViewsInLayout();
        }
    }

    @Override
    public void removeView(View view) {
        // Cells are cleared first, while the view's LayoutParams still apply, over its whole area,
        // including any cell another overlapping item also covers.
        markCellsForView(view, false);
        children.removeView(view);
    }

    @Override
    public void removeViewInLayout(View view) {
        markCellsForView(view, false);
        children.removeViewInLayout(view);
    }

    @Override
    public void removeViewAt(int index) {
        // The child is looked up before removal, while the index still names it.
        markCellsForView(children.getChildAt(index), false);
        children.removeViewAt(index);
    }

    @Override
    public void removeViews(int start, int count) {
        // All cells of the range are cleared before the views go, since removal shifts later
        // indices.
        for (int i = start; i < start + count; i++) {
            markCellsForView(children.getChildAt(i), false);
        }
        children.removeViews(start, count);
    }

    @Override
    protected void setChildrenDrawingCacheEnabled(boolean enabled) {
        children.setChildrenDrawingCacheEnabled(enabled);
    }

    @Override
    protected void setChildrenDrawnWithCacheEnabled(boolean enabled) {
        children.setChildrenDrawnWithCacheEnabled(enabled);
    }

    public void enableHardwareLayers(boolean hasLayer) {
        // Only the container gets the layer; what this view draws itself stays outside it.
        children.setLayerType(hasLayer ? View.LAYER_TYPE_HARDWARE : View.LAYER_TYPE_NONE, null);
    }

    public void markCellsAsUnoccupiedForView(View view) {
        markCellsForView(view, false);
    }

    private void markCellsForView(View view, boolean value) {
        // A null view, or one whose LayoutParams are not CellLayout.LayoutParams, changes nothing.
        if (view == null || !(view.getLayoutParams() instanceof LayoutParams)) {
            return;
        }
        LayoutParams lp = (LayoutParams) view.getLayoutParams();
        markCells(lp.cellX, lp.cellY, lp.cellHSpan, lp.cellVSpan, value);
    }

    private void markCells(int cellX, int cellY, int spanX, int spanY, boolean value) {
        // A negative cell marks nothing; loops stop at the grid edge, so with countX 4 an item at
        // cellX 2 spanning 3 marks columns 2 and 3 only.
        if (cellX < 0 || cellY < 0) {
            return;
        }
        for (int x = cellX; x < cellX + spanX && x < countX; x++) {
            for (int y = cellY; y < cellY + spanY && y < countY; y++) {
                occupied[x][y] = value;
            }
        }
    }

    private void clearOccupied() {
        for (int x = 0; x < countX; x++) {
            for (int y = 0; y < countY; y++) {
                occupied[x][y] = false;
            }
        }
    }

    private boolean isAreaVacant(int cellX, int cellY, int spanX, int spanY, View ignore) {
        // Unlike markCells, an area that crosses the edge is never vacant.
        if (cellX < 0 || cellY < 0 || cellX + spanX > countX || cellY + spanY > countY) {
            return false;
        }
        // The ignored view's cells count as free only when it sits in this container; they are
        // cleared for the check and marked again, leaving the table unchanged. A 2x2 widget at 0,0
        // thus does not block its own growth to 3x2 at 0,0.
        boolean ignoring = ignore != null && ignore.getParent() == children;
        if (ignoring) {
            markCellsForView(ignore, false);
        }
        boolean vacant = true;
        // The break ends the inner loop; the vacant test in the outer condition ends the other.
        for (int x = cellX; x < cellX + spanX && vacant; x++) {
            for (int y = cellY; y < cellY + spanY; y++) {
                if (occupied[x][y]) {
                    vacant = false;
                    break;
                }
            }
        }
        if (ignoring) {
            markCellsForView(ignore, true);
        }
        return vacant;
    }

    /**
     * Finds the first free spanX x spanY area, row by row. Its cell goes into cellXY (which may
     * be null); returns whether one was found.
     */
    public boolean findCellForSpan(int[] cellXY, int spanX, int spanY) {
        // Rows from the top, cells left to right, so the topmost then leftmost free area wins: in
        // a 4x4 grid whose row 0 has only cell 3 free, a 1x1 lands at (3,0) and a 2x1 goes to row
        // 1 or below.
        for (int y = 0; y + spanY <= countY; y++) {
            for (int x = 0; x + spanX <= countX; x++) {
                if (isAreaVacant(x, y, spanX, spanY, null)) {
                    if (cellXY != null) {
                        cellXY[0] = x;
                        cellXY[1] = y;
                    }
                    return true;
                }
            }
        }
        return false;
    }

    /** Finds the first free span x span area. */
    public boolean findEmptyCell(int[] cellXY, int span) {
        return findCellForSpan(cellXY, span, span);
    }

    /**
     * The free area nearest to the pixel point (in this view's coordinates) that holds
     * spanX x spanY cells, or else minSpanX x minSpanY cells; dragView's own cells count as
     * free. The chosen span goes into resultSpan. Returns {-1, -1} when nothing fits. Other items
     * are not moved.
     */
    public int[] findReorderCell(int pixelX, int pixelY, int minSpanX, int minSpanY, int spanX,
                                 int spanY, View dragView, int[] result, int[] resultSpan, int mode) {
        if (result == null) {
            result = new int[2];
        }
        // Two passes: the full span, then the minimum span raised to at least 1x1; if both are
        // equal the same areas are searched twice.
        int[] spans = {spanX, spanY, Math.max(1, minSpanX), Math.max(1, minSpanY)};
        for (int s = 0; s < spans.length; s += 2) {
            int sx = spans[s];
            int sy = spans[s + 1];
            int bestX = -1;
            int bestY = -1;
            double bestDistance = Double.MAX_VALUE;
            for (int y = 0; y + sy <= countY; y++) {
                for (int x = 0; x + sx <= countX; x++) {
                    if (!isAreaVacant(x, y, sx, sy, dragView)) {
                        continue;
                    }
                    cellToRect(x, y, sx, sy, tmpRect);
                    // Distance from the point to the candidate area's centre; the strict < keeps
                    // the area found first on ties, so earlier rows and columns win.
                    double distance = Math.hypot(tmpRect.centerX() - pixelX,
                            tmpRect.centerY() - pixelY);
                    if (distance < bestDistance) {
                        bestDistance = distance;
                        bestX = x;
                        bestY = y;
                    }
                }
            }
            // The first pass with any free area returns: a 4x2 widget with minimum 2x1 only
            // shrinks when no 4x2 area is free.
            if (bestX >= 0) {
                result[0] = bestX;
                result[1] = bestY;
                if (resultSpan != null) {
                    resultSpan[0] = sx;
                    resultSpan[1] = sy;
                }
                return result;
            }
        }
        // Nothing fits at either span, so cell and span come back as -1.
        result[0] = -1;
        result[1] = -1;
        if (resultSpan != null) {
            resultSpan[0] = -1;
            resultSpan[1] = -1;
        }
        return result;
    }

    /** findReorderCell moves no other item, so there is nothing to put back. */
    public void revertReorder() {
    }

    /** The widget whose frame is being resized on this page. */
    public void setHostView(View view) {
        hostView = view;
    }

    /**
     * Checks that the area is free apart from the view itself. When commit is set the view
     * takes the new cells at once.
     */
    public boolean tryResize(int cellX, int cellY, int spanX, int spanY, View view,
                             int[] direction, boolean commit) {
        // The view's own cells count as free, so a resize may overlap where it is now.
        if (!isAreaVacant(cellX, cellY, spanX, spanY, view)) {
            return false;
        }
        if (commit && view.getLayoutParams() instanceof LayoutParams) {
            LayoutParams lp = (LayoutParams) view.getLayoutParams();
            // Old cells are cleared before the new ones are marked; tmpCellX/tmpCellY follow, so a
            // view placed with useTmpCoords lands on the same cells.
            markCellsForView(view, false);
            lp.cellX = cellX;
            lp.cellY = cellY;
            lp.tmpCellX = cellX;
            lp.tmpCellY = cellY;
            lp.cellHSpan = spanX;
            lp.cellVSpan = spanY;
            markCellsForView(view, true);
            // Only the container needs a new layout; the page size does not change.
            children.requestLayout();
            // Only a tag that is an AppEntry2 is handed to LauncherModel.updateItem.
            if (view.getTag() instanceof AppEntry2) {
                // The resized item keeps its new cells and span.
                AppEntry2 item = (AppEntry2) view.getTag();
                item.cellX = cellX;
                item.cellY = cellY;
                item.spanX = spanX;
                item.spanY = spanY;
                LauncherModel.updateItem(getContext(), item);
            }
        }
        return true;
    }

    public boolean makeRoomForResize(int cellX, int cellY, int spanX, int spanY, View view,
                                     int[] direction, boolean commit) {
        return tryResize(cellX, cellY, spanX, spanY, view, direction, commit);
    }

    // ---- touch ----

    /** The item (or empty cell) under the last touch down. */
    public CellInfo getCellInfo() {
        return cellInfo;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The action is masked so a down carrying pointer bits is still seen; the event is never
        // intercepted and goes on to the items.
        if ((ev.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_DOWN) {
            setCellInfo((int) ev.getX(), (int) ev.getY());
        }
        return false;
    }

    private void setCellInfo(int touchX, int touchY) {
        // Touch point into container coordinates: add this view's scroll and subtract the
        // container's offset, which is the padding after onLayout.
        int x = touchX + getScrollX() - children.getLeft();
        int y = touchY + getScrollY() - children.getTop();
        cellInfo.cell = null;
        // From the last child down, so where items overlap the one drawn on top is picked;
        // invisible and gone children are skipped.
        for (int i = children.getChildCount() - 1; i >= 0; i--) {
            View child = children.getChildAt(i);
            if (child.getVisibility() != View.VISIBLE) {
                continue;
            }
            child.getHitRect(tmpRect);
            if (tmpRect.contains(x, y) && child.getLayoutParams() instanceof LayoutParams) {
                LayoutParams lp = (LayoutParams) child.getLayoutParams();
                cellInfo.cell = child;
                cellInfo.cellX = lp.cellX;
                cellInfo.cellY = lp.cellY;
                cellInfo.spanX = lp.cellHSpan;
                cellInfo.spanY = lp.cellVSpan;
                break;
            }
        }
        if (cellInfo.cell == null) {
            // An empty spot maps to the cell under it; max(1, ...) avoids dividing by zero before
            // the first measure. With cellWidth 200 and no gaps, x 450 gives column 2, then the
            // result is clamped into the grid.
            int stepX = Math.max(1, cellWidth + widthGap);
            int stepY = Math.max(1, cellHeight + heightGap);
            cellInfo.cellX = Math.max(0, Math.min(countX - 1, x / stepX));
            cellInfo.cellY = Math.max(0, Math.min(countY - 1, y / stepY));
            cellInfo.spanX = 1;
            cellInfo.spanY = 1;
        }
        // Set whether an item or an empty cell was found.
        cellInfo.screenId = screenId;
    }

    // ---- drag feedback ----

    /** Shows the outline bitmap over the given cells; a negative cell clears it. */
    public void showDropOutline(View child, Bitmap outline, int cellX, int cellY, int spanX,
                                int spanY, boolean resized, int offsetX, int offsetY) {
        if (outline == null || cellX < 0 || cellY < 0) {
            clearDragOutlines();
            return;
        }
        cellToRect(cellX, cellY, spanX, spanY, tmpRect);
        // The outline is centred across the area and, only when resized, down it too; otherwise it
        // sits at the area's top. An area 200 wide with an outline 120 wide gives left = area left
        // + 40.
        int left = tmpRect.left + (tmpRect.width() - outline.getWidth()) / 2;
        int top = tmpRect.top + (resized ? (tmpRect.height() - outline.getHeight()) / 2 : 0);
        dragOutline = outline;
        dragOutlineRect.set(left, top, left + outline.getWidth(), top + outline.getHeight());
        invalidate();
    }

    public void clearDragOutlines() {
        dragOutline = null;
        invalidate();
    }

    public void addHighlighter(CellHighlighter highlighter) {
        // A highlighter is listed at most once.
        if (!highlighters.contains(highlighter)) {
            highlighters.add(highlighter);
        }
        invalidate();
    }

    public void attachHighlighter(CellHighlighter highlighter) {
        addHighlighter(highlighter);
    }

    public void removeHighlighter(CellHighlighter highlighter) {
        highlighters.remove(highlighter);
        invalidate();
    }

    /** Pixel rect of an area, in this view's coordinates. */
    private void cellToRect(int cellX, int cellY, int spanX, int spanY, Rect rect) {
        // Padding included: with padding 10, cellWidth 100 and no gaps, cellX 2 with span 2 gives
        // left 210 and right 410.
        int left = getPaddingLeft() + cellX * (cellWidth + widthGap);
        int top = getPaddingTop() + cellY * (cellHeight + heightGap);
        rect.set(left, top, left + spanX * cellWidth + (spanX - 1) * widthGap,
                top + spanY * cellHeight + (spanY - 1) * heightGap);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Each highlighter is centred on its single cell; onDraw runs before the container draws,
        // so these appear under the items.
        for (int i = 0; i < highlighters.size(); i++) {
            CellHighlighter highlighter = highlighters.get(i);
            cellToRect(highlighter.cellX, highlighter.cellY, 1, 1, tmpRect);
            highlighter.draw(canvas, tmpRect.centerX(), tmpRect.centerY());
        }
        if (dragOutline != null) {
            // Drawn at the alpha of 128 set in the constructor, at the bitmap's own size since
            // dragOutlineRect matches it.
            canvas.drawBitmap(dragOutline, null, dragOutlineRect, dragOutlinePaint);
        }
    }

    // ---- measure and layout ----

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int hPadding = getPaddingLeft() + getPaddingRight();
        int vPadding = getPaddingTop() + getPaddingBottom();
        // With no size given the cell is the default and the page size is built from it; otherwise
        // the space left after padding and gaps is split evenly, dropping the remainder: width
        // 1000, padding 20 and 3 columns give cellWidth 326 with 2 pixels unused.
        if (widthMode == MeasureSpec.UNSPECIFIED) {
            cellWidth = defaultCellSize;
            widthSize = hPadding + countX * cellWidth + (countX - 1) * widthGap;
        } else {
            cellWidth = Math.max(0, (widthSize - hPadding - (countX - 1) * widthGap) / countX);
        }
        if (heightMode == MeasureSpec.UNSPECIFIED) {
            cellHeight = defaultCellSize;
            heightSize = vPadding + countY * cellHeight + (countY - 1) * heightGap;
        } else {
            cellHeight = Math.max(0, (heightSize - vPadding - (countY - 1) * heightGap) / countY);
        }
        // The container gets the new sizes before it is measured below.
        children.setCellDimensions(cellWidth, cellHeight, widthGap, heightGap);
        // The items' container, and any other view a page adds (a drawer list), fill the page.
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(
                    MeasureSpec.makeMeasureSpec(Math.max(0, widthSize - hPadding), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(Math.max(0, heightSize - vPadding), MeasureSpec.EXACTLY));
        }
        setMeasuredDimension(widthSize, heightSize);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            // Every child gets the same padded box.
            getChildAt(i).layout(getPaddingLeft(), getPaddingTop(), r - l - getPaddingRight(),
                    b - t - getPaddingBottom());
        }
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        // Only CellLayout.LayoutParams count as valid; other params go through the constructor
        // that takes ViewGroup.LayoutParams.
        return p instanceof LayoutParams;
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return new LayoutParams(p);
    }

    /**
     * Cell position and span of an item. While a resize is previewed, tmpCellX/tmpCellY hold the
     * new cell and useTmpCoords says to place the item there.
     */
    public static class LayoutParams extends ViewGroup.MarginLayoutParams {
        public int cellX;
        public int cellY;
        public int tmpCellX;
        public int tmpCellY;
        public boolean useTmpCoords;
        public int cellHSpan;
        public int cellVSpan;
        /**
         * When false, setup leaves width, height, x and y untouched.
         */
        public boolean isLockedToGrid = true;
        // Pixel position inside the container, set by setup.
        public int x;
        public int y;

        public LayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
            // Params from XML or copied from others start as a 1x1 item at cell 0,0.
            cellHSpan = 1;
            cellVSpan = 1;
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
            cellHSpan = 1;
            cellVSpan = 1;
        }

        public LayoutParams(int cellX, int cellY, int cellHSpan, int cellVSpan) {
            // MATCH_PARENT until setup replaces width and height for an item locked to the grid.
            super(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            this.cellX = cellX;
            this.cellY = cellY;
            this.cellHSpan = cellHSpan;
            this.cellVSpan = cellVSpan;
        }

        /** Computes the pixel bounds from the cell size and the gaps. */
        public void setup(int cellWidth, int cellHeight, int widthGap, int heightGap) {
            if (isLockedToGrid) {
                // The preview cell replaces the committed one only while useTmpCoords is set.
                int myCellX = useTmpCoords ? tmpCellX : cellX;
                int myCellY = useTmpCoords ? tmpCellY : cellY;
                // Margins shrink the size and shift the position: cellWidth 100, widthGap 10,
                // cellHSpan 2 and no margins give width 210, and cellX 3 gives x 330.
                width = cellHSpan * cellWidth + (cellHSpan - 1) * widthGap
                        - leftMargin - rightMargin;
                height = cellVSpan * cellHeight + (cellVSpan - 1) * heightGap
                        - topMargin - bottomMargin;
                x = myCellX * (cellWidth + widthGap) + leftMargin;
                y = myCellY * (cellHeight + heightGap) + topMargin;
            }
        }
    }
}
