/*
 * Shows adapter items in a horizontally paged 4-by-4 grid, with tap, swipe and long-press drag all
 * handled in onTouchEvent. Child views mirror the adapter one to one, and slotOrder maps each
 * screen slot to a child index, so layout can move items without touching the views. During a
 * drag, dragIndex, hoverSlot and dragPending are shared with two delayed runnables. onDragMove
 * posts them and endDrag removes them, then applies any pending move itself. The final order
 * reaches the adapter only through OnItemMoveListener; the adapter then changes and dataSetChanged
 * rebuilds the views and resets slotOrder.
 */
package com.jalnevo.draggablegridviewpager;

import android.content.Context;
import android.database.DataSetObserver;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.HapticFeedbackConstants;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.Scroller;

import java.util.ArrayList;

/**
 * A grid of adapter items laid out page by page, scrolled sideways a page at a time. A long press
 * picks an item up; while it is dragged the other items make room, and on release the
 * OnItemMoveListener gets the old and the new position.
 */
public class DraggableGridViewPager extends ViewGroup {
    private static final int COL_COUNT = 4;
    private static final int ROW_COUNT = 4;
    /**
     * Slots are numbered page by page: with 16 per page, slot 21 is on page 1, row 1, column 1.
     */
    private static final int PAGE_SIZE = COL_COUNT * ROW_COUNT;
    /** How long the dragged item must rest over a place before the others move. */
    private static final long REARRANGE_DELAY = 100;
    /** How long the finger must rest at an edge before the next page shows. */
    private static final long EDGE_SCROLL_DELAY = 600;
    private static final int SNAP_DURATION = 300;

    private ListAdapter adapter;
    /**
     * Bound to this pager and registered with the adapter in setAdapter, so adapter changes lead
     * back to dataSetChanged.
     */
    private final DataSetObserver dataSetObserver = new PagerDataObserver(this);
    private PageEventListener pageEventListener;
    private AdapterView.OnItemClickListener onItemClickListener;
    private AdapterView.OnItemLongClickListener onItemLongClickListener;
    private OnItemMoveListener onItemMoveListener;

    private final Scroller scroller;
    private final int touchSlop;
    /**
     * The width of the strip at each side that triggers an edge scroll; 40 dp is 120 px at density
     * 3.
     */
    private final int edgeSize;
    private int currentPage;

    /** Slot on screen to child index; differs from identity only while an item is dragged. */
    private final ArrayList<Integer> slotOrder = new ArrayList<Integer>();
    /**
     * A child index, not a slot; -1 when no drag is under way.
     */
    private int dragIndex = -1;
    /**
     * Reported to OnItemMoveListener as the from position.
     */
    private int dragStartSlot = -1;
    /**
     * The latest slot under the finger.
     */
    private int hoverSlot = -1;
    /** A rearrangement for hoverSlot is waiting for PostLayoutRunnable. */
    boolean dragPending;
    private final Runnable rearrangeRunnable = new PostLayoutRunnable(this);
    private final Runnable edgeScrollRunnable = new ScrollRunnable(this);
    /**
     * Posted on ACTION_DOWN over an item. Leaving the touch slop or lifting the finger removes it,
     * so a drag begins only after a still press.
     */
    private final Runnable longPressRunnable = new Runnable() {
        @Override
        public void run() {
            startDrag();
        }
    };

    private float downX;
    private float downY;
    private float lastX;
    private float lastY;
    /**
     * The scroll position at touch down; swipe scrolling is measured from here.
     */
    private int downScrollX;
    private boolean swiping;
    /**
     * The child under the down event. It is cleared once the press turns into a swipe or a drag,
     * so release then does not count as a click.
     */
    private int pressedIndex = -1;

    public DraggableGridViewPager(Context context) {
        this(context, null);
    }

    public DraggableGridViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context, new EaseOutQuartInterpolator());
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        edgeSize = (int) (40 * getResources().getDisplayMetrics().density);
        // Without this, getChildDrawingOrder is never consulted and the dragged item could be
        // drawn under others.
        setChildrenDrawingOrderEnabled(true);
    }

    public void setAdapter(ListAdapter adapter) {
        if (this.adapter != null) {
            // Unregistering the old adapter keeps its changes from rebuilding this grid.
            this.adapter.unregisterDataSetObserver(dataSetObserver);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(dataSetObserver);
        }
        // The views are rebuilt at once, including for a null adapter, which leaves the grid
        // empty.
        dataSetChanged();
    }

    public void setPageEventListener(PageEventListener listener) {
        pageEventListener = listener;
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    public void setOnItemLongClickListener(AdapterView.OnItemLongClickListener listener) {
        onItemLongClickListener = listener;
    }

    public void setOnItemMoveListener(OnItemMoveListener listener) {
        onItemMoveListener = listener;
    }

    public int getPageCount() {
        int count = getChildCount();
        // Rounds up and never returns less than 1: 0 items give 1 page, 17 items give 2.
        return Math.max(1, (count + PAGE_SIZE - 1) / PAGE_SIZE);
    }

    /** Rebuilds the item views from the adapter. */
    void dataSetChanged() {
        // Every adapter change discards all views and builds new ones with getView(i, null, this),
        // and slotOrder returns to identity order.
        removeAllViews();
        slotOrder.clear();
        if (adapter != null) {
            for (int i = 0; i < adapter.getCount(); i++) {
                View child = adapter.getView(i, null, this);
                addView(child);
                slotOrder.add(i);
            }
        }
        // Keeps the page in range after items are removed: page 2 of a list shrunk to 20 items
        // becomes page 1.
        currentPage = Math.min(currentPage, getPageCount() - 1);
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        // The full spec size is taken whatever the mode, so the pager fills the space it is
        // offered.
        setMeasuredDimension(width, height);
        int cellWidth = getCellWidth();
        int cellHeight = getCellHeight();
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(MeasureSpec.makeMeasureSpec(cellWidth, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(cellHeight, MeasureSpec.EXACTLY));
        }
    }

    private int getCellWidth() {
        // Width 1080 with no padding gives cells of 270 px.
        return Math.max(0, (getMeasuredWidth() - getPaddingLeft() - getPaddingRight()) / COL_COUNT);
    }

    private int getCellHeight() {
        return Math.max(0, (getMeasuredHeight() - getPaddingTop() - getPaddingBottom()) / ROW_COUNT);
    }

    private int slotLeft(int slot) {
        int page = slot / PAGE_SIZE;
        int column = slot % PAGE_SIZE % COL_COUNT;
        // Pages sit side by side, one measured width apart: slot 21 starts at width + paddingLeft
        // + one cell.
        return page * getMeasuredWidth() + getPaddingLeft() + column * getCellWidth();
    }

    private int slotTop(int slot) {
        int row = slot % PAGE_SIZE / COL_COUNT;
        return getPaddingTop() + row * getCellHeight();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        layoutChildren();
        // A size change moves the page boundaries, so the scroll is realigned to the current page.
        if (changed) {
            scrollTo(currentPage * getMeasuredWidth(), 0);
        }
    }

    /** Puts every item into its slot; the dragged item follows the finger instead. */
    void layoutChildren() {
        int cellWidth = getCellWidth();
        int cellHeight = getCellHeight();
        for (int slot = 0; slot < slotOrder.size(); slot++) {
            // Walks the screen slots and looks up each child through slotOrder.
            int index = slotOrder.get(slot);
            View child = getChildAt(index);
            if (child == null) {
                continue;
            }
            if (index == dragIndex) {
                // lastX is in view coordinates. Adding the scroll offset converts it to content
                // coordinates, so the item stays centred under the finger on any page.
                int left = (int) lastX + getScrollX() - cellWidth / 2;
                int top = (int) lastY - cellHeight / 2;
                child.layout(left, top, left + cellWidth, top + cellHeight);
            } else {
                int left = slotLeft(slot);
                int top = slotTop(slot);
                child.layout(left, top, left + cellWidth, top + cellHeight);
            }
        }
    }

    /** The dragged item is drawn last, above the others. */
    @Override
    protected int getChildDrawingOrder(int childCount, int i) {
        if (dragIndex < 0 || dragIndex >= childCount) {
            return i;
        }
        // For 5 children and dragIndex 2 the draw order is 0, 1, 3, 4, 2.
        if (i == childCount - 1) {
            return dragIndex;
        }
        return i >= dragIndex ? i + 1 : i;
    }

    /** The slot under the point (view coordinates), or -1. */
    private int slotAt(float x, float y) {
        int cellWidth = getCellWidth();
        int cellHeight = getCellHeight();
        // Before the first measure the cells are 0 wide; this guard avoids a division by zero.
        if (cellWidth == 0 || cellHeight == 0) {
            return -1;
        }
        int column = (int) ((x - getPaddingLeft()) / cellWidth);
        int row = (int) ((y - getPaddingTop()) / cellHeight);
        if (column < 0 || column >= COL_COUNT || row < 0 || row >= ROW_COUNT) {
            return -1;
        }
        // The point is in view coordinates, so only slots on the current page can be hit.
        int slot = currentPage * PAGE_SIZE + row * COL_COUNT + column;
        // Empty cells after the last item return -1.
        return slot < slotOrder.size() ? slot : -1;
    }

    private void startDrag() {
        // Uses the down position, since the long press fires only while the finger has stayed
        // within the slop.
        int slot = slotAt(downX, downY);
        if (slot < 0) {
            return;
        }
        pressedIndex = -1;
        dragIndex = slotOrder.get(slot);
        dragStartSlot = slot;
        hoverSlot = slot;
        if (onItemLongClickListener != null) {
            // The listener gets a null parent and the child index as both position and id.
            onItemLongClickListener.onItemLongClick(null, getChildAt(dragIndex), dragIndex, dragIndex);
        }
        getChildAt(dragIndex).setAlpha(0.8f);
        // Stops an enclosing scrolling view from taking the gesture during the drag.
        getParent().requestDisallowInterceptTouchEvent(true);
        performHapticFeedback(HapticFeedbackConstants.LONG_PRESS);
        requestLayout();
    }

    /** Moves the dragged item into hoverSlot; the items between shift by one. */
    void rearrange() {
        int from = slotOrder.indexOf(dragIndex);
        if (from < 0 || hoverSlot < 0 || from == hoverSlot) {
            return;
        }
        // Remove and then insert shifts the items in between: order [0,1,2,3] with item 0 moved to
        // slot 2 becomes [1,2,0,3].
        slotOrder.remove(from);
        slotOrder.add(hoverSlot, dragIndex);
        dragPending = false;
    }

    /** At an edge during a drag: shows the previous or next page. */
    void scrollStep() {
        // Ignored if the drag has already ended.
        if (dragIndex < 0) {
            return;
        }
        if (lastX < edgeSize && currentPage > 0) {
            snapToPage(currentPage - 1);
        } else if (lastX > getWidth() - edgeSize && currentPage < getPageCount() - 1) {
            snapToPage(currentPage + 1);
        } else {
            return;
        }
        // Still at the edge after the delay: the page after that follows.
        postDelayed(edgeScrollRunnable, EDGE_SCROLL_DELAY);
    }

    private void snapToPage(int page) {
        page = Math.max(0, Math.min(page, getPageCount() - 1));
        currentPage = page;
        // The scroll distance is measured from wherever the scroll now stands, so a snap can start
        // partway through a swipe.
        int dx = page * getWidth() - getScrollX();
        scroller.startScroll(getScrollX(), 0, dx, 0, SNAP_DURATION);
        invalidate();
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            // While dragging, the dragged child is laid out again each frame so it stays under the
            // finger as the content scrolls.
            if (dragIndex >= 0) {
                layoutChildren();
            }
            invalidate();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Every touch is taken here and no child receives it, so clicks are delivered through
        // onItemClickListener instead.
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        float x = ev.getX();
        float y = ev.getY();
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = x;
                downY = lastY = y;
                swiping = false;
                // A touch during a snap stops the animation where it is.
                if (!scroller.isFinished()) {
                    scroller.abortAnimation();
                    scrollTo(scroller.getCurrX(), scroller.getCurrY());
                }
                downScrollX = getScrollX();
                int slot = slotAt(x, y);
                pressedIndex = slot >= 0 ? slotOrder.get(slot) : -1;
                if (pressedIndex >= 0) {
                    postDelayed(longPressRunnable, ViewConfiguration.getLongPressTimeout());
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                lastX = x;
                lastY = y;
                if (dragIndex >= 0) {
                    onDragMove(x, y);
                    return true;
                }
                // On the first move beyond the slop in either axis the long press is cancelled.
                // Swiping starts only when the horizontal distance passes the slop, and later
                // moves keep checking until it does.
                if (!swiping && (Math.abs(x - downX) > touchSlop || Math.abs(y - downY) > touchSlop)) {
                    removeCallbacks(longPressRunnable);
                    pressedIndex = -1;
                    swiping = Math.abs(x - downX) > touchSlop;
                }
                if (swiping) {
                    int maxScroll = (getPageCount() - 1) * getWidth();
                    // The scroll follows the finger from downScrollX, clamped between the first
                    // and the last page.
                    int scrollX = (int) (downScrollX + downX - x);
                    scrollTo(Math.max(0, Math.min(scrollX, maxScroll)), 0);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                removeCallbacks(longPressRunnable);
                if (dragIndex >= 0) {
                    endDrag();
                } else if (swiping) {
                    int page = currentPage;
                    float moved = downX - x;
                    // A swipe of more than a quarter of the width turns the page: at 1080 px wide,
                    // 300 px to the left goes to the next page. snapToPage clamps the result.
                    if (moved > getWidth() / 4f) {
                        page++;
                    } else if (moved < -getWidth() / 4f) {
                        page--;
                    }
                    snapToPage(page);
                } else if (ev.getAction() == MotionEvent.ACTION_UP && pressedIndex >= 0
                        && onItemClickListener != null) {
                    onItemClickListener.onItemClick(null, getChildAt(pressedIndex), pressedIndex, pressedIndex);
                }
                swiping = false;
                pressedIndex = -1;
                return true;
            default:
                // Other actions, such as a second pointer, are not handled.
                return false;
        }
    }

    private void onDragMove(float x, float y) {
        layoutChildren();
        int slot = slotAt(x, y);
        // Each new slot restarts a 100 ms wait, so passing quickly over several slots does not
        // shuffle the items.
        if (slot >= 0 && slot != hoverSlot) {
            hoverSlot = slot;
            dragPending = true;
            removeCallbacks(rearrangeRunnable);
            postDelayed(rearrangeRunnable, REARRANGE_DELAY);
        }
        // Every move restarts the edge wait, so an edge scroll needs the finger to rest for 600
        // ms.
        removeCallbacks(edgeScrollRunnable);
        if (x < edgeSize || x > getWidth() - edgeSize) {
            postDelayed(edgeScrollRunnable, EDGE_SCROLL_DELAY);
        }
    }

    private void endDrag() {
        removeCallbacks(rearrangeRunnable);
        removeCallbacks(edgeScrollRunnable);
        // A rearrangement still waiting at release is applied now, so the drop slot counts even
        // within the 100 ms.
        if (dragPending) {
            rearrange();
        }
        View dragged = getChildAt(dragIndex);
        if (dragged != null) {
            dragged.setAlpha(1f);
        }
        int from = dragStartSlot;
        // For a drag from slot 0 released over slot 5, the listener receives onItemMoved(0, 5).
        int to = slotOrder.indexOf(dragIndex);
        dragIndex = -1;
        dragStartSlot = -1;
        hoverSlot = -1;
        dragPending = false;
        if (from != to && onItemMoveListener != null) {
            // The listener changes the adapter, which rebuilds the views in the new order.
            onItemMoveListener.onItemMoved(from, to);
        } else {
            // When nothing moved or no listener is set, the grid is laid out again so the dragged
            // item returns to a slot.
            requestLayout();
        }
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        // Only the current page is saved; any drag state is lost.
        SavedState state = new SavedState(super.onSaveInstanceState());
        state.currentPage = currentPage;
        return state;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        SavedState saved = (SavedState) state;
        super.onRestoreInstanceState(saved.getSuperState());
        // Restoring only sets the page; the scroll itself follows on the next layout that reports
        // a change.
        currentPage = saved.currentPage;
        requestLayout();
    }

    /** The page shown. */
    public static class SavedState extends BaseSavedState {
        public static final Parcelable.Creator CREATOR = new SavedStateCreator();

        int currentPage;

        SavedState(Parcelable superState) {
            super(superState);
        }

        /**
         * The read order must match writeToParcel: the superclass state first, then the page.
         */
        SavedState(Parcel in) {
            super(in);
            currentPage = in.readInt();
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeInt(currentPage);
        }
    }
}
