package com.jalnevo.sidebar.ui;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewParent;
import android.widget.AdapterView;
import android.widget.EdgeEffect;
import android.widget.ListAdapter;
import android.widget.Scroller;

/**
 * A list that lays its adapter's views out in a row and scrolls them sideways. A drag scrolls it,
 * a fling keeps it moving, a tap or a long press on an item reaches the item listeners and a tap
 * elsewhere the click listener. Its gestures go through GestureListener; swipeHandler, when set,
 * takes the vertical swipes that start on an item.
 */
public class HorizontalListView extends AdapterView<ListAdapter> {
    ListAdapter adapter;
    final GestureDetector gestureDetector;
    SwipeDismissTouchListener swipeHandler;
    View.OnClickListener onClickListener;
    /** Set when the adapter's data changed: the next layout takes the views anew. */
    boolean dataChanged;
    boolean runningLowNotified;
    /** Set when a touch stopped a fling: that touch clicks nothing. */
    boolean clicksBlocked;
    /** Raw x of the last touch down. */
    float downRawX;
    /** Horizontal travel past which a swipe that has not started gives way to scrolling. */
    int swipeSlop;
    /** Horizontal travel past which a started swipe is cancelled. */
    int swipeLimit;
    /** Adapter position of the first child. */
    int firstAdapterIndex;
    /** The scroll position asked for, and the one laid out; maxX is the last one, once known. */
    int nextX;
    private int currentX;
    /**
     * Integer.MAX_VALUE means the last item has not been laid out yet, so scrolling right has no
     * limit until it has.
     */
    private int maxX = Integer.MAX_VALUE;
    /** Left edge of the first child, from the left padding. */
    private int displayOffset;
    private View pressedChild;
    private ScrollState scrollState = ScrollState.SCROLL_STATE_IDLE;
    private final Scroller scroller;
    /**
     * One observer serves the list. It is moved from the old adapter to the new one in setAdapter.
     */
    private final DataSetObserver observer = new AdapterDataObserver(this);
    private final EdgeEffect leftEdge;
    private final EdgeEffect rightEdge;

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
        gestureDetector = new GestureDetector(context, new GestureListener(this, (byte) 0));
        setOnTouchListener(new GestureTouchListener(this));
        swipeSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        swipeLimit = ViewConfiguration.get(context).getScaledPagingTouchSlop();
        leftEdge = new EdgeEffect(context);
        rightEdge = new EdgeEffect(context);
        setWillNotDraw(false);
    }

    @Override
    public ListAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void setAdapter(ListAdapter newAdapter) {
        if (adapter != null) {
            adapter.unregisterDataSetObserver(observer);
        }
        adapter = newAdapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
        reset();
    }

    @Override
    public View getSelectedView() {
        return null;
    }

    @Override
    public void setSelection(int position) {
    }

    @Override
    public void setOnClickListener(View.OnClickListener listener) {
        onClickListener = listener;
    }

    /** Drops every child and scrolls back to the start. */
    final void reset() {
        removeAllViewsInLayout();
        firstAdapterIndex = 0;
        displayOffset = 0;
        currentX = 0;
        nextX = 0;
        maxX = Integer.MAX_VALUE;
        // Stops any fling so the next layout does not move on from the old position.
        scroller.forceFinished(true);
        setScrollState(ScrollState.SCROLL_STATE_IDLE);
        requestLayout();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (adapter == null) {
            return;
        }
        // A data change keeps the scroll position. reset empties the row, then the old x is put
        // back so the views are taken anew at the same place.
        if (dataChanged) {
            int x = currentX;
            reset();
            nextX = x;
            dataChanged = false;
        }
        // While a fling runs, the scroller sets this frame's position.
        if (scroller.computeScrollOffset()) {
            nextX = scroller.getCurrX();
        }
        // Clamps to 0..maxX and ends a fling that reached an end.
        if (nextX < 0 || nextX > maxX) {
            nextX = Math.max(0, Math.min(nextX, maxX));
            scroller.forceFinished(true);
        }
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        // Children shift by the scroll delta: scrolling 30 px to the right moves displayOffset 30
        // px to the left.
        displayOffset += currentX - nextX;
        currentX = nextX;
        // New children fill the right side, those that left the view go, then the left side fills.
        int end = displayOffset;
        for (int i = 0; i < getChildCount(); i++) {
            end += getChildAt(i).getMeasuredWidth();
        }
        // A right-hand child goes once its left edge is at or past the right side.
        while (getChildCount() > 0 && end - getChildAt(getChildCount() - 1).getMeasuredWidth() >= width) {
            end -= getChildAt(getChildCount() - 1).getMeasuredWidth();
            removeViewInLayout(getChildAt(getChildCount() - 1));
        }
        int next = firstAdapterIndex + getChildCount();
        // Fills the right side until the row reaches the width or the adapter runs out.
        for (; end < width && next < adapter.getCount(); next++) {
            end += addChild(next, -1);
        }
        // The end is known only when the last item is placed. At x 100, with content ending at
        // 1300 in a 1000-wide view, maxX is 400. Content shorter than the view gives 0.
        if (next >= adapter.getCount()) {
            maxX = Math.max(0, currentX + end - width);
        }
        // A left child whose right edge is at or left of 0 is off screen and goes.
        while (getChildCount() > 0 && displayOffset + getChildAt(0).getMeasuredWidth() <= 0) {
            displayOffset += getChildAt(0).getMeasuredWidth();
            removeViewInLayout(getChildAt(0));
            firstAdapterIndex++;
        }
        // Fills a gap on the left, stopping at adapter position 0.
        while (displayOffset > 0 && firstAdapterIndex > 0) {
            displayOffset -= addChild(--firstAdapterIndex, 0);
        }
        int x = getPaddingLeft() + displayOffset;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.layout(x, getPaddingTop(), x + child.getMeasuredWidth(), getPaddingTop() + child.getMeasuredHeight());
            x += child.getMeasuredWidth();
        }
        // Lays out again on the next turn while a fling runs, or while a restored position is past
        // a newly found end, so that it gets clamped.
        if (!scroller.isFinished() || nextX > maxX) {
            post(new LayoutRequestRunnable(this));
        } else if (scrollState == ScrollState.SCROLL_STATE_FLING) {
            setScrollState(ScrollState.SCROLL_STATE_IDLE);
        }
    }

    /** Adds the adapter's view for position at index and returns its width. */
    private int addChild(int position, int index) {
        // No view is reused: getView always gets a null convertView.
        View child = adapter.getView(position, null, this);
        LayoutParams params = child.getLayoutParams();
        if (params == null) {
            params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        }
        addViewInLayout(child, index, params, true);
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        // Width is exact if set, otherwise unbounded. Height fills the inner height for
        // MATCH_PARENT and is capped by it for WRAP_CONTENT.
        child.measure(params.width >= 0 ? MeasureSpec.makeMeasureSpec(params.width, MeasureSpec.EXACTLY)
                        : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                params.height >= 0 ? MeasureSpec.makeMeasureSpec(params.height, MeasureSpec.EXACTLY)
                        : MeasureSpec.makeMeasureSpec(height, params.height == LayoutParams.MATCH_PARENT
                                ? MeasureSpec.EXACTLY : MeasureSpec.AT_MOST));
        return child.getMeasuredWidth();
    }

    /** The index of the child under x, y, or -1. */
    final int childIndexAt(int x, int y) {
        // x and y are in this view's coordinates, as are the child bounds.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (x >= child.getLeft() && x < child.getRight() && y >= child.getTop() && y < child.getBottom()) {
                return i;
            }
        }
        return -1;
    }

    final boolean onDown(MotionEvent event) {
        // A down that stops a running fling only stops it. No item is pressed and the tap clicks
        // nothing.
        clicksBlocked = !scroller.isFinished();
        scroller.forceFinished(true);
        setScrollState(ScrollState.SCROLL_STATE_IDLE);
        // Clears a press left over from an earlier touch.
        unpressTouchedChild();
        if (!clicksBlocked) {
            int index = childIndexAt((int) event.getX(), (int) event.getY());
            if (index >= 0) {
                pressedChild = getChildAt(index);
                pressedChild.setPressed(true);
            }
        }
        return true;
    }

    final void unpressTouchedChild() {
        if (pressedChild != null) {
            pressedChild.setPressed(false);
            pressedChild = null;
        }
    }

    final boolean fling(float velocityX) {
        // The velocity is negated, so a finger moving right scrolls toward x 0. The fling stays
        // within 0..maxX.
        scroller.fling(nextX, 0, (int) -velocityX, 0, 0, maxX, 0, 0);
        setScrollState(ScrollState.SCROLL_STATE_FLING);
        // Fling frames are driven by onLayout, which reads the scroller.
        requestLayout();
        return true;
    }

    /** While the list scrolls, its parent may not take the touch. */
    final void keepTouch(boolean keep) {
        ViewParent parent = getParent();
        if (parent != null) {
            parent.requestDisallowInterceptTouchEvent(keep);
        }
    }

    final void setScrollState(ScrollState state) {
        scrollState = state;
    }

    /** Pulls the edge glow when a drag of dx goes past an end. */
    final void pullEdge(int dx) {
        if (nextX < 0) {
            // The pull is the drag distance as a fraction of the width: 50 px on a 500-px view
            // pulls 0.1.
            leftEdge.onPull((float) Math.abs(dx) / getWidth());
        } else if (nextX > maxX) {
            rightEdge.onPull((float) Math.abs(dx) / getWidth());
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // The touch listener sees the event first. The clean-up below runs after it.
        boolean handled = super.dispatchTouchEvent(event);
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            unpressTouchedChild();
            keepTouch(false);
            leftEdge.onRelease();
            rightEdge.onRelease();
            // A fling started by this gesture keeps the fling state until onLayout ends it.
            if (scroller.isFinished()) {
                setScrollState(ScrollState.SCROLL_STATE_IDLE);
            }
        }
        return handled;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        boolean more = false;
        if (!leftEdge.isFinished()) {
            int save = canvas.save();
            // The glow is drawn along the top edge. The rotation and shift turn it onto the left
            // side, sized to the inner height.
            canvas.rotate(270);
            canvas.translate(-height - getPaddingTop(), 0);
            leftEdge.setSize(height, getWidth());
            more = leftEdge.draw(canvas);
            canvas.restoreToCount(save);
        }
        if (!rightEdge.isFinished()) {
            int save = canvas.save();
            canvas.rotate(90);
            canvas.translate(getPaddingTop(), -getWidth());
            rightEdge.setSize(height, getWidth());
            more |= rightEdge.draw(canvas);
            canvas.restoreToCount(save);
        }
        if (more) {
            // Keeps redrawing while either glow is still animating.
            invalidate();
        }
    }
}
