package com.jalnevo.marshlauncher;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.Scroller;

/**
 * The dock's paged container. Pages are children laid out side by side (or stacked, when the
 * layout is transposed). A move that starts mostly vertically puts it in the gesture state (5),
 * in which the subclass handles the events itself; a horizontal one scrolls between pages.
 */
public abstract class PagedView2 extends ViewGroup implements ViewGroup.OnHierarchyChangeListener {
    // touchState values: 0 at rest, 1 scrolling, 5 vertical gesture.
    protected static final int TOUCH_STATE_REST = 0;
    protected static final int TOUCH_STATE_SCROLLING = 1;
    protected static final int TOUCH_STATE_GESTURE = 5;
    private static final int INVALID_POINTER = -1;
    private static final int PAGE_SNAP_DURATION = 550;
    private static final int MIN_FLING_VELOCITY = 500;

    protected int currentPage;
    protected int nextPage = -1;
    protected int touchState = TOUCH_STATE_REST;
    protected int touchSlop;
    protected boolean transposedLayout;
    protected boolean usePageIndicator = true;
    protected boolean allowOverScroll = true;
    protected boolean allowLongPress = true;

    protected Scroller scroller;
    private VelocityTracker velocityTracker;
    private int activePointerId = INVALID_POINTER;
    private float downMotionX;
    private float downMotionY;
    private float lastMotionX;
    private boolean interactionLocked;

    public PagedView2(Context context) {
        this(context, null);
    }

    public PagedView2(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PagedView2(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /** Sets up scrolling; subclasses call it once their own flags are set. */
    protected void initPagedView() {
        scroller = new Scroller(getContext(), new DecelerateInterpolator(1.5f));
        setHapticFeedbackEnabled(false);
        setOnHierarchyChangeListener(this);
    }

    private Scroller getScroller() {
        if (scroller == null) {
            initPagedView();
        }
        return scroller;
    }

    // ---- pages ----

    public int getCurrentPageIndex() {
        return currentPage;
    }

    public void setCurrentPage(int page) {
        if (!getScroller().isFinished()) {
            scroller.abortAnimation();
        }
        if (getChildCount() == 0) {
            return;
        }
        currentPage = Math.max(0, Math.min(page, getChildCount() - 1));
        nextPage = -1;
        scrollToPage(currentPage);
        invalidate();
    }

    private int getPageSize() {
        return transposedLayout ? getMeasuredHeight() : getMeasuredWidth();
    }

    private void scrollToPage(int page) {
        int offset = page * getPageSize();
        if (transposedLayout) {
            scrollTo(0, offset);
        } else {
            scrollTo(offset, 0);
        }
    }

    private int getScrollOffset() {
        return transposedLayout ? getScrollY() : getScrollX();
    }

    public void snapToPage(int page) {
        page = Math.max(0, Math.min(page, getChildCount() - 1));
        nextPage = page;
        int delta = page * getPageSize() - getScrollOffset();
        Scroller s = getScroller();
        if (!s.isFinished()) {
            s.abortAnimation();
        }
        if (transposedLayout) {
            s.startScroll(0, getScrollY(), 0, delta, PAGE_SNAP_DURATION);
        } else {
            s.startScroll(getScrollX(), 0, delta, 0, PAGE_SNAP_DURATION);
        }
        invalidate();
    }

    private void snapToDestination() {
        int size = getPageSize();
        snapToPage(size > 0 ? (getScrollOffset() + size / 2) / size : currentPage);
    }

    @Override
    public void computeScroll() {
        if (getScroller().computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            invalidate();
        } else if (nextPage != -1) {
            currentPage = Math.max(0, Math.min(nextPage, getChildCount() - 1));
            nextPage = -1;
        }
    }

    @Override
    public void scrollTo(int x, int y) {
        if (!allowOverScroll) {
            int max = Math.max(0, (getChildCount() - 1) * getPageSize());
            if (transposedLayout) {
                y = Math.max(0, Math.min(max, y));
            } else {
                x = Math.max(0, Math.min(max, x));
            }
        }
        super.scrollTo(x, y);
    }

    /** Empties a page; the subclass knows what its pages hold. */
    public void onClearPage(int page) {
    }

    // ---- interaction ----

    /** Stops paging; subclasses also disable their children. */
    protected void lockInteraction() {
        interactionLocked = true;
    }

    protected void unlockInteraction() {
        interactionLocked = false;
    }

    protected void setChildrenInteractive(boolean interactive) {
        for (int i = 0; i < getChildCount(); i++) {
            View page = getChildAt(i);
            page.setEnabled(interactive);
            if (page instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) page;
                for (int j = 0; j < group.getChildCount(); j++) {
                    group.getChildAt(j).setEnabled(interactive);
                }
            }
        }
    }

    public void cancelCurrentPageLongPress() {
        if (allowLongPress) {
            allowLongPress = false;
            View page = getChildAt(currentPage);
            if (page != null) {
                page.cancelLongPress();
            }
        }
    }

    @Override
    public void onChildViewAdded(View parent, View child) {
        invalidate();
    }

    @Override
    public void onChildViewRemoved(View parent, View child) {
    }

    // ---- measure and layout ----

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(widthSize, heightSize);
        int childWidth = Math.max(0, widthSize - getPaddingLeft() - getPaddingRight());
        int childHeight = Math.max(0, heightSize - getPaddingTop() - getPaddingBottom());
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(MeasureSpec.makeMeasureSpec(childWidth, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(childHeight, MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == View.GONE) {
                continue;
            }
            int left = getPaddingLeft() + (transposedLayout ? 0 : i * width);
            int top = getPaddingTop() + (transposedLayout ? i * height : 0);
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
        }
        if (currentPage >= getChildCount()) {
            currentPage = Math.max(0, getChildCount() - 1);
        }
        if (getScroller().isFinished() && touchState == TOUCH_STATE_REST && nextPage == -1) {
            scrollToPage(currentPage);
        }
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return new PagedLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
    }

    // ---- touch ----

    /** Decides, on a move, whether a scroll or a gesture starts. */
    protected void determineScrollingStart(MotionEvent ev) {
        determineScrollingStart(ev, 1.0f);
    }

    /**
     * A vertical move past touchSlop * slopScale starts the gesture state; otherwise a
     * horizontal move past touchSlop starts scrolling.
     */
    protected void determineScrollingStart(MotionEvent ev, float slopScale) {
        int pointerIndex = ev.findPointerIndex(activePointerId);
        if (pointerIndex == -1) {
            return;
        }
        float x = ev.getX(pointerIndex);
        float y = ev.getY(pointerIndex);
        int xDiff = (int) Math.abs(x - downMotionX);
        int yDiff = (int) Math.abs(y - downMotionY);
        if (yDiff > Math.round(touchSlop * slopScale) && yDiff > xDiff) {
            touchState = TOUCH_STATE_GESTURE;
            cancelCurrentPageLongPress();
        } else if (xDiff > touchSlop && getChildCount() > 1 && !transposedLayout) {
            touchState = TOUCH_STATE_SCROLLING;
            lastMotionX = x;
            cancelCurrentPageLongPress();
        }
    }

    private void acquireVelocityTracker(MotionEvent ev) {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(ev);
    }

    private void resetTouchState() {
        touchState = TOUCH_STATE_REST;
        activePointerId = INVALID_POINTER;
        allowLongPress = false;
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    private void onDown(MotionEvent ev) {
        downMotionX = ev.getX();
        downMotionY = ev.getY();
        lastMotionX = downMotionX;
        activePointerId = ev.getPointerId(0);
        allowLongPress = true;
        touchState = TOUCH_STATE_REST;
        if (!getScroller().isFinished()) {
            scroller.abortAnimation();
            touchState = TOUCH_STATE_SCROLLING;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (interactionLocked) {
            return true;
        }
        acquireVelocityTracker(ev);
        switch (ev.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                onDown(ev);
                break;
            case MotionEvent.ACTION_MOVE:
                if (touchState == TOUCH_STATE_REST && activePointerId != INVALID_POINTER) {
                    determineScrollingStart(ev);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (touchState == TOUCH_STATE_SCROLLING) {
                    snapToDestination();
                }
                resetTouchState();
                break;
        }
        return touchState != TOUCH_STATE_REST;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (interactionLocked) {
            return true;
        }
        acquireVelocityTracker(ev);
        switch (ev.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                onDown(ev);
                break;
            case MotionEvent.ACTION_MOVE:
                if (touchState == TOUCH_STATE_SCROLLING) {
                    int pointerIndex = ev.findPointerIndex(activePointerId);
                    if (pointerIndex == -1) {
                        break;
                    }
                    float x = ev.getX(pointerIndex);
                    scrollBy((int) (lastMotionX - x), 0);
                    lastMotionX = x;
                } else if (touchState == TOUCH_STATE_REST && activePointerId != INVALID_POINTER) {
                    determineScrollingStart(ev);
                }
                break;
            case MotionEvent.ACTION_UP:
                if (touchState == TOUCH_STATE_SCROLLING) {
                    velocityTracker.computeCurrentVelocity(1000);
                    int velocityX = (int) velocityTracker.getXVelocity(activePointerId);
                    if (velocityX > MIN_FLING_VELOCITY) {
                        snapToPage(currentPage - 1);
                    } else if (velocityX < -MIN_FLING_VELOCITY) {
                        snapToPage(currentPage + 1);
                    } else {
                        snapToDestination();
                    }
                }
                resetTouchState();
                break;
            case MotionEvent.ACTION_CANCEL:
                if (touchState == TOUCH_STATE_SCROLLING) {
                    snapToDestination();
                }
                resetTouchState();
                break;
        }
        return true;
    }
}
