package com.jalnevo.marshlauncher;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

/**
 * The dock's paged container: PagedView's pages and scrolling, with the dock's own start of a
 * move. A move that starts mostly vertically puts it in the gesture state (5), in which the
 * subclass handles the events itself; a horizontal one scrolls between pages, unless the layout
 * is transposed.
 */
public abstract class PagedView2 extends PagedView {
    // touchState values: 0 at rest, 5 vertical gesture.
    protected static final int TOUCH_STATE_REST = 0;
    /**
     * This value is also written into touchMode. PagedView then intercepts the gesture because it
     * is not TOUCH_REST, but never scrolls or snaps because it is not TOUCH_SCROLLING.
     */
    protected static final int TOUCH_STATE_GESTURE = 5;

    protected int touchState = TOUCH_STATE_REST;
    protected boolean transposedLayout;
    protected boolean usePageIndicator = true;
    protected boolean allowOverScroll = true;
    private boolean interactionLocked;

    public PagedView2(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public int getCurrentPageIndex() {
        return currentPage;
    }

    /** Without over-scroll the pages stop at either end. */
    @Override
    protected void applyScrollOffset(float amount) {
        // Without over-scroll, scrollTo has already clamped the position, so the pages stop dead
        // at either end.
        if (allowOverScroll) {
            super.applyScrollOffset(amount);
        }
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

    // ---- touch ----

    @Override
    protected void checkScrollStart(MotionEvent ev) {
        determineScrollingStart(ev);
    }

    /** Only determineScrollingStart starts a move. */
    @Override
    protected void handleAngledMove(MotionEvent ev) {
    }

    @Override
    protected void resetPendingState() {
        super.resetPendingState();
        // Every down returns to rest, so a gesture never carries over to the next touch.
        touchState = TOUCH_STATE_REST;
    }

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
        // This is measured from the down point in both axes, unlike scrollWithScale's x distance.
        int xDiff = (int) Math.abs(ev.getX(pointerIndex) - downMotionX);
        int yDiff = (int) Math.abs(ev.getY(pointerIndex) - downMotionY);
        // Vertical wins only when strictly larger than the horizontal move; slopScale scales only
        // the vertical threshold.
        if (yDiff > Math.round(touchSlop * slopScale) && yDiff > xDiff) {
            touchMode = touchState = TOUCH_STATE_GESTURE;
            cancelCurrentPageLongPress();
        } else if (getChildCount() > 1 && !transposedLayout) {
            scrollWithScale(ev, 1.0f);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // While locked, every event is intercepted and consumed, so neither the pages nor their
        // children receive touches.
        return interactionLocked || super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return interactionLocked || super.onTouchEvent(ev);
    }
}
