/*
 * Touch and scroll state (touchMode, currentPage, nextPage, scroller) is shared between gestures
 * and animation. A down goes to onDown, moves pass through checkScrollStart and handleAngledMove
 * until touchMode becomes scrolling, further moves call scrollBy, and the release picks a page
 * with snapToPage or snapToDestination. computeScroll then drives the scroller frame by frame and,
 * once it stops, commits nextPage to currentPage and calls onPageSelected. Page content is loaded
 * by loadAssociatedPages, which uses one dirty flag per page. It only runs after setDataIsReady,
 * and onLayout triggers the first load once.
 */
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

import java.util.ArrayList;

/**
 * A horizontally paged ViewGroup. Every child is one page, as wide as this view; page i sits at
 * scroll position i * width. Subclasses create the pages in syncPages (or populatePages) and fill
 * a page in syncPageItems (or loadPage); only the pages in the window around the current page
 * keep their items.
 */
public abstract class PagedView extends ViewGroup implements ViewGroup.OnHierarchyChangeListener {
    /**
     * Value of nextPage when no snap target is pending.
     */
    protected static final int INVALID_PAGE = -1;
    // touchMode values: 0 at rest, 1 scrolling between pages.
    protected static final int TOUCH_REST = 0;
    protected static final int TOUCH_SCROLLING = 1;
    /**
     * Value of activePointerId between gestures; move handling is skipped while it holds this.
     */
    private static final int INVALID_POINTER = -1;
    /**
     * Snap animation length in milliseconds.
     */
    private static final int PAGE_SNAP_DURATION = 550;
    /**
     * Compared with a velocity computed per 1000 ms, so this is pixels per second.
     */
    private static final int MIN_FLING_VELOCITY = 500;

    protected int currentPage;
    /**
     * Target of a running snap; computeScroll copies it into currentPage when the scroller stops
     * and then resets it.
     */
    protected int nextPage = INVALID_PAGE;
    // An index remembered before the pages exist (for example after a restore); a user scroll
    // resets it to -1.
    protected int pendingPage = INVALID_PAGE;
    protected int touchMode = TOUCH_REST;
    protected int activePointerId = INVALID_POINTER;
    protected float downMotionX;
    protected float downMotionY;
    protected float lastMotionX;
    protected int touchSlop;
    /**
     * Set on every down and cleared by cancelCurrentPageLongPress, so a page's long press is
     * cancelled at most once per gesture.
     */
    protected boolean longPressActive = true;
    protected boolean forceScreenScrolled;
    protected boolean isDragging;
    protected boolean contentIsRefreshable = true;
    // The first layout with data loads the pages around the current one; subclasses that load
    // their pages themselves clear this.
    protected boolean needsLoad = true;

    protected int cellCountX;
    protected int cellCountY;
    protected int pageLayoutPaddingLeft;
    protected int pageLayoutPaddingTop;
    protected int pageLayoutPaddingRight;
    protected int pageLayoutPaddingBottom;

    protected final int[] tempVisiblePagesRange = new int[2];
    /**
     * One flag per page, true when that page's items must be synced again; loadAssociatedPages
     * grows it as pages are added.
     */
    protected ArrayList<Boolean> dirtyPageContent = new ArrayList<Boolean>();
    protected ViewGroup pageIndicator;

    protected Scroller scroller;
    private VelocityTracker velocityTracker;
    private int maximumVelocity;
    /**
     * One-way switch; nothing here clears it, and invalidatePageData does nothing until it is set.
     */
    private boolean dataReady;

    public PagedView(Context context) {
        this(context, null);
    }

    public PagedView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PagedView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPagedView();
    }

    protected void initPagedView() {
        // The decelerate interpolator makes snaps start fast and ease into the page.
        scroller = new Scroller(getContext(), new DecelerateInterpolator(1.5f));
        ViewConfiguration configuration = ViewConfiguration.get(getContext());
        touchSlop = configuration.getScaledTouchSlop();
        maximumVelocity = configuration.getScaledMaximumFlingVelocity();
        setHapticFeedbackEnabled(false);
        // Listening to its own hierarchy makes every added page go through handleChildViewAdded.
        setOnHierarchyChangeListener(this);
    }

    // ---- pages ----

    public int getPageCount() {
        return getChildCount();
    }

    /** Child index of a page; subclasses that store pages in another order override this. */
    protected int getChildIndexForPage(int index) {
        return index;
    }

    public View getPageView(int index) {
        return getChildAt(getChildIndexForPage(index));
    }

    public View getPageAt(int index) {
        return getPageView(index);
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public int getNextPage() {
        // During a snap this is the page being moved to, otherwise the settled page.
        return nextPage != INVALID_PAGE ? nextPage : currentPage;
    }

    public ViewGroup getPageIndicator() {
        return pageIndicator;
    }

    protected String getPageIndicatorText() {
        return null;
    }

    public void setCurrentPage(int page) {
        // Aborting first stops computeScroll from later moving the view away from the page set
        // here.
        if (!scroller.isFinished()) {
            scroller.abortAnimation();
        }
        // Without pages, currentPage keeps its old value.
        if (getChildCount() == 0) {
            return;
        }
        // Clamped into range, for example page 7 with 3 pages becomes 2. The jump is instant and
        // calls neither onPageSelected nor loadAssociatedPages.
        currentPage = Math.max(0, Math.min(page, getPageCount() - 1));
        nextPage = INVALID_PAGE;
        scrollTo(getScrollForPage(currentPage), 0);
        refreshCacheWindow();
        invalidate();
    }

    protected int getPageWidth() {
        return getMeasuredWidth();
    }

    protected int getScrollForPage(int page) {
        // Padding is not added, for example width 1080 and page 2 give 2160.
        return page * getPageWidth();
    }

    private int getMaxScroll() {
        // The max keeps the limit at 0 with no pages, where count - 1 would give a negative
        // scroll.
        return Math.max(0, getScrollForPage(getPageCount() - 1));
    }

    public void snapToPage(int page) {
        snapToPage(page, PAGE_SNAP_DURATION);
    }

    public void snapToPage(int page, int duration) {
        // Out-of-range targets are clamped, so a fling past the last page snaps back to it.
        page = Math.max(0, Math.min(page, getPageCount() - 1));
        nextPage = page;
        int delta = getScrollForPage(page) - getScrollX();
        // The offset handed to subclasses is the signed distance still to scroll, measured before
        // the animation starts.
        onPageScrollUpdate(page, delta, getPageCount());
        if (!scroller.isFinished()) {
            scroller.abortAnimation();
        }
        scroller.startScroll(getScrollX(), 0, delta, 0, duration);
        // The target's window is loaded before the animation, so neighbour pages are filled while
        // they slide in.
        loadAssociatedPages(page, false);
        refreshCacheWindow();
        invalidate();
    }

    protected void snapToDestination() {
        int width = getPageWidth();
        // Adding half a width rounds to the nearest page: width 1080 and scrollX 1700 give 2240 /
        // 1080 = 2, while scrollX 1600 gives 1. An unmeasured view stays on currentPage.
        snapToPage(width > 0 ? (getScrollX() + width / 2) / width : currentPage);
    }

    public boolean isPageMoving() {
        // Counts as moving while a target is pending, a finger is scrolling or the scroller is
        // still running.
        return nextPage != INVALID_PAGE || touchMode == TOUCH_SCROLLING || !scroller.isFinished();
    }

    @Override
    public void computeScroll() {
        // Each frame moves to the scroller's position and invalidates to request the next frame
        // until it finishes.
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            invalidate();
        } else if (nextPage != INVALID_PAGE) {
            // Clamped again because the page count may have changed during the animation.
            currentPage = Math.max(0, Math.min(nextPage, getPageCount() - 1));
            nextPage = INVALID_PAGE;
            refreshCacheWindow();
            onPageSelected();
            // An announcement is made only when a subclass supplies indicator text.
            String text = getPageIndicatorText();
            if (text != null) {
                announceForAccessibility(text);
            }
        }
    }

    @Override
    public void scrollTo(int x, int y) {
        // Positions outside 0..max pin the real scroll to the crossed end and hand the excess to
        // applyScrollOffset.
        int max = getMaxScroll();
        if (x < 0) {
            super.scrollTo(0, y);
            applyScrollOffset(x);
        } else if (x > max) {
            super.scrollTo(max, y);
            applyScrollOffset(x - max);
        } else {
            super.scrollTo(x, y);
        }
    }

    @Override
    public void scrollBy(int x, int y) {
        // Goes through scrollTo, so finger drags obey the same end limits and stretch.
        scrollTo(getScrollX() + x, getScrollY() + y);
    }

    /** Called with the distance scrolled past either end; the default rubber-bands the edge. */
    protected void applyScrollOffset(float amount) {
        overScroll(amount);
    }

    /** Shows a damped stretch past the first or last page. */
    protected void overScroll(float amount) {
        int width = getPageWidth();
        if (width <= 0) {
            return;
        }
        // The ratio is capped at one page width, so the stretch never exceeds 14% of a page. For
        // example, 300 px past the start on a 1080 px page gives 300 * 0.14 = 42, so the scroll
        // becomes -42.
        float f = Math.max(-1f, Math.min(1f, amount / width));
        int damped = Math.round(f * width * 0.14f);
        // The stretch is measured from the end that was crossed: 0 for negative amounts, the last
        // page's scroll otherwise.
        super.scrollTo((amount < 0 ? 0 : getMaxScroll()) + damped, getScrollY());
    }

    // ---- page content ----

    public boolean isDataReady() {
        return dataReady;
    }

    protected void setDataIsReady() {
        dataReady = true;
    }

    /** Creates the (empty) pages; by default this is populatePages. */
    public void syncPages() {
        populatePages();
    }

    /** Fills one page; by default this is loadPage. */
    public void syncPageItems(int page, boolean immediate) {
        loadPage(page, immediate);
    }

    public void populatePages() {
    }

    public void loadPage(int page, boolean immediate) {
    }

    protected void prepareSyncPages() {
    }

    protected void finishSyncPages() {
        requestLayout();
    }

    public void invalidatePageData() {
        invalidatePageData(-1, false);
    }

    public void invalidatePageData(int page) {
        invalidatePageData(page, false);
    }

    /**
     * Rebuilds all pages and reloads the items of the pages around the current one (or only of
     * the current page when immediateAndOnly is set). Does nothing before the data is ready.
     */
    public void invalidatePageData(int page, boolean immediateAndOnly) {
        // Calls before setDataIsReady are dropped rather than queued.
        if (!dataReady) {
            return;
        }
        // With contentIsRefreshable cleared, the pages are left as they are.
        if (contentIsRefreshable) {
            // Stopping the scroller and clearing nextPage keeps computeScroll from committing a
            // target taken from the old pages.
            scroller.forceFinished(true);
            nextPage = INVALID_PAGE;
            syncPages();
            // The view is measured again at its current size, so the newly built pages get sizes
            // before the scroll and load below.
            measure(MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY));
            // A requested page is capped at the last page; with no pages setCurrentPage returns
            // early.
            if (page > -1) {
                setCurrentPage(Math.min(getPageCount() - 1, page));
            } else {
                setCurrentPage(currentPage);
            }
            // Every page is marked dirty, so the load below syncs the whole window.
            dirtyPageContent.clear();
            for (int i = 0; i < getPageCount(); i++) {
                dirtyPageContent.add(true);
            }
            loadAssociatedPages(currentPage, immediateAndOnly);
            requestLayout();
        }
    }

    /**
     * Sets the padding of the page layouts and rebuilds the pages (the data counts as ready).
     */
    public void refreshPages(int padding) {
        // All four sides get the same padding.
        pageLayoutPaddingLeft = padding;
        pageLayoutPaddingTop = padding;
        pageLayoutPaddingRight = padding;
        pageLayoutPaddingBottom = padding;
        // The data is marked ready before rebuilding, because invalidatePageData ignores calls
        // until then.
        setDataIsReady();
        invalidatePageData();
    }

    protected int getWindowStart(int pos) {
        // The window is the page and one neighbour on each side: page 0 of 5 gives 0..1, page 4
        // gives 3..4.
        return Math.max(0, pos - 1);
    }

    protected int getWindowEnd(int pos) {
        return Math.min(getPageCount() - 1, pos + 1);
    }

    protected void loadAssociatedPages(int page, boolean immediateAndOnly) {
        // Content that cannot be refreshed is neither cleared nor loaded.
        if (!contentIsRefreshable) {
            return;
        }
        int count = getPageCount();
        if (page >= count) {
            return;
        }
        // Pages added since the last load get flags that start dirty.
        while (dirtyPageContent.size() < count) {
            dirtyPageContent.add(true);
        }
        int lower = getWindowStart(page);
        int upper = getWindowEnd(page);
        for (int i = 0; i < count; i++) {
            View view = getPageView(i);
            if (i < lower || i > upper) {
                // Only CellLayout2 pages that hold items are emptied and reported. Every page
                // outside the window is marked dirty, so it reloads when it comes back into range.
                if (view instanceof CellLayout2 && ((CellLayout2) view).getItemCount() > 0) {
                    ((CellLayout2) view).clearViews();
                    onPageRemoved(i);
                }
                dirtyPageContent.set(i, true);
            }
        }
        for (int i = 0; i < count; i++) {
            // With immediateAndOnly, only the given page is synced, and it alone is synced
            // immediately.
            if (i != page && immediateAndOnly) {
                continue;
            }
            // Example with 5 pages and page 2: window 1..3, pages 0 and 4 are cleared, and pages
            // 1, 2 and 3 are synced if dirty, then marked clean.
            if (lower <= i && i <= upper && dirtyPageContent.get(i)) {
                syncPageItems(i, i == page && immediateAndOnly);
                dirtyPageContent.set(i, false);
            }
        }
    }

    /** A page out of the window has just been cleared. */
    protected void onPageRemoved(int page) {
    }

    /** A snap towards newPage has started; offset is the distance left to scroll. */
    protected void onPageScrollUpdate(int newPage, int offset, int pageCount) {
    }

    /** The scroll has settled on currentPage. */
    public void onPageSelected() {
    }

    /** Called when the page window changes (snap, page set). */
    protected void refreshCacheWindow() {
    }

    /** Called when a touch scroll begins. */
    protected void onScrollStart() {
    }

    public void getVisiblePages(int[] range) {
        int count = getPageCount();
        int width = getPageWidth();
        // With no pages or before measuring, both ends are -1.
        if (count == 0 || width <= 0) {
            range[0] = -1;
            range[1] = -1;
            return;
        }
        int scrollX = getScrollX();
        // For example, width 1080 and scrollX 1500 give pages 1 and 2, while scrollX 2160 gives
        // only page 2. A negative over-scroll divides to 0.
        range[0] = Math.max(0, Math.min(count - 1, scrollX / width));
        range[1] = Math.max(0, Math.min(count - 1, (scrollX + width - 1) / width));
    }

    protected boolean shouldDrawChild(View child) {
        // Invisible or fully transparent pages are reported as not worth drawing.
        return child.getVisibility() == View.VISIBLE && child.getAlpha() > 0;
    }

    public boolean isLayoutRightToLeft() {
        return getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
    }

    // ---- children ----

    @Override
    public void onChildViewAdded(View parent, View child) {
        // Every page added to this view reaches handleChildViewAdded through this callback.
        handleChildViewAdded(child);
    }

    @Override
    public void onChildViewRemoved(View parent, View child) {
    }

    /** Marks the pages as changed, so the next layout scrolls to the current page again. */
    protected void handleChildViewAdded(View child) {
        // The flag makes the next idle layout scroll back to currentPage, since added pages can
        // shift page positions.
        forceScreenScrolled = true;
        invalidate();
    }

    protected void onChildAdded(View child) {
        handleChildViewAdded(child);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        // The given sizes are taken whatever the spec modes are.
        setMeasuredDimension(widthSize, heightSize);
        int contentWidth = Math.max(0, widthSize - getPaddingLeft() - getPaddingRight());
        int contentHeight = Math.max(0, heightSize - getPaddingTop() - getPaddingBottom());
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            ViewGroup.LayoutParams lp = child.getLayoutParams();
            // Pages get the padded content area, as an upper bound for WRAP_CONTENT and exactly
            // otherwise, including pages without layout params.
            int widthMode = lp != null && lp.width == ViewGroup.LayoutParams.WRAP_CONTENT
                    ? MeasureSpec.AT_MOST : MeasureSpec.EXACTLY;
            int heightMode = lp != null && lp.height == ViewGroup.LayoutParams.WRAP_CONTENT
                    ? MeasureSpec.AT_MOST : MeasureSpec.EXACTLY;
            child.measure(MeasureSpec.makeMeasureSpec(contentWidth, widthMode),
                    MeasureSpec.makeMeasureSpec(contentHeight, heightMode));
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int width = getPageWidth();
        int contentWidth = width - getPaddingLeft() - getPaddingRight();
        for (int i = 0; i < getPageCount(); i++) {
            View child = getPageView(i);
            if (child == null || child.getVisibility() == View.GONE) {
                continue;
            }
            // Page i starts at i page widths, and narrower pages are centred: width 1080, no
            // padding and an 800 px page 1 give left 1080 + 140 = 1220.
            int childLeft = i * width + getPaddingLeft()
                    + Math.max(0, (contentWidth - child.getMeasuredWidth()) / 2);
            int childTop = getPaddingTop();
            child.layout(childLeft, childTop, childLeft + child.getMeasuredWidth(),
                    childTop + child.getMeasuredHeight());
        }
        // After pages are removed, currentPage is pulled back onto the last page.
        if (currentPage >= getPageCount()) {
            currentPage = Math.max(0, getPageCount() - 1);
        }
        // The first layout that has data and pages loads the current window once; needsLoad stays
        // false afterwards.
        if (needsLoad && dataReady && getPageCount() > 0) {
            needsLoad = false;
            loadAssociatedPages(currentPage, false);
        }
        // Realigning only when no snap, drag or pending target exists keeps a layout from cutting
        // into an animation or gesture.
        if ((changed || forceScreenScrolled) && scroller.isFinished() && touchMode == TOUCH_REST
                && nextPage == INVALID_PAGE) {
            scrollTo(getScrollForPage(currentPage), 0);
            forceScreenScrolled = false;
        }
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return new PagedLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
    }

    // ---- touch ----

    public void cancelCurrentPageLongPress() {
        // Only the current page is told, and only once per gesture.
        if (longPressActive) {
            longPressActive = false;
            View page = getPageView(currentPage);
            if (page != null) {
                page.cancelLongPress();
            }
        }
    }

    /** Starts scrolling once the horizontal move passes the touch slop. */
    protected void checkScrollStart(MotionEvent ev) {
        scrollWithScale(ev, 1.0f);
    }

    /** A second chance to start a scroll; subclasses weigh the angle of the move. */
    protected void handleAngledMove(MotionEvent ev) {
        scrollWithScale(ev, 1.0f);
    }

    /** Starts scrolling when the horizontal move passes touchSlop * slopScale. */
    protected void scrollWithScale(MotionEvent ev, float slopScale) {
        int pointerIndex = ev.findPointerIndex(activePointerId);
        // A pointer missing from this event is ignored.
        if (pointerIndex == -1) {
            return;
        }
        float x = ev.getX(pointerIndex);
        float y = ev.getY(pointerIndex);
        // lastMotionX still equals the down position until scrolling starts, so both distances are
        // measured from the down. Ties go to horizontal: with slop 24, a move of 30 across and 10
        // down starts a scroll.
        int xDiff = (int) Math.abs(x - lastMotionX);
        int yDiff = (int) Math.abs(y - downMotionY);
        int slop = Math.round(touchSlop * slopScale);
        if (xDiff > slop && xDiff >= yDiff) {
            touchMode = TOUCH_SCROLLING;
            // Restarting from here keeps the first scroll step from jumping by the slop distance.
            lastMotionX = x;
            onScrollStart();
            cancelCurrentPageLongPress();
        }
    }

    private void acquireVelocityTracker(MotionEvent ev) {
        // The tracker is obtained on first use and released in resetTouch.
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(ev);
    }

    private void resetTouch() {
        touchMode = TOUCH_REST;
        activePointerId = INVALID_POINTER;
        // Cleared here so a late cancelCurrentPageLongPress after the gesture does nothing.
        longPressActive = false;
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    /** Clears what the previous gesture left pending (a drag in progress). */
    protected void resetPendingState() {
        isDragging = false;
    }

    private void onDown(MotionEvent ev) {
        resetPendingState();
        downMotionX = ev.getX();
        downMotionY = ev.getY();
        lastMotionX = downMotionX;
        activePointerId = ev.getPointerId(0);
        longPressActive = true;
        // A down during a snap with more than touchSlop still to go catches the page and goes
        // straight to scrolling, so the finger takes over. A snap that is nearly done is left to
        // finish.
        boolean settling = !scroller.isFinished()
                && Math.abs(scroller.getFinalX() - scroller.getCurrX()) > touchSlop;
        if (settling) {
            scroller.abortAnimation();
            touchMode = TOUCH_SCROLLING;
        } else {
            touchMode = TOUCH_REST;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        acquireVelocityTracker(ev);
        // Without pages, touch handling falls back to the ViewGroup default.
        if (getChildCount() <= 0) {
            return super.onInterceptTouchEvent(ev);
        }
        int action = ev.getAction() & MotionEvent.ACTION_MASK;
        // Once scrolling, every move is taken from the children without further checks.
        if (action == MotionEvent.ACTION_MOVE && touchMode == TOUCH_SCROLLING) {
            return true;
        }
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                onDown(ev);
                break;
            case MotionEvent.ACTION_MOVE:
                if (activePointerId != INVALID_POINTER) {
                    checkScrollStart(ev);
                    if (touchMode == TOUCH_REST) {
                        handleAngledMove(ev);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (touchMode == TOUCH_SCROLLING) {
                    snapToDestination();
                }
                resetTouch();
                break;
        }
        // Returning true while not at rest takes the stream from the children, which then receive
        // a cancel.
        return touchMode != TOUCH_REST;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (getChildCount() <= 0) {
            return super.onTouchEvent(ev);
        }
        acquireVelocityTracker(ev);
        switch (ev.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                onDown(ev);
                break;
            case MotionEvent.ACTION_MOVE:
                if (touchMode == TOUCH_SCROLLING) {
                    int pointerIndex = ev.findPointerIndex(activePointerId);
                    if (pointerIndex == -1) {
                        break;
                    }
                    float x = ev.getX(pointerIndex);
                    // Moving the finger left makes x smaller and the delta positive, which scrolls
                    // towards later pages.
                    int delta = (int) (lastMotionX - x);
                    lastMotionX = x;
                    scrollBy(delta, 0);
                } else if (activePointerId != INVALID_POINTER) {
                    checkScrollStart(ev);
                    if (touchMode == TOUCH_REST) {
                        handleAngledMove(ev);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                if (touchMode == TOUCH_SCROLLING) {
                    // Velocity is in pixels per second, capped at the system's maximum fling
                    // speed.
                    velocityTracker.computeCurrentVelocity(1000, maximumVelocity);
                    int velocityX = (int) velocityTracker.getXVelocity(activePointerId);
                    int width = getPageWidth();
                    int moved = (int) (ev.getX() - downMotionX);
                    // A fling needs both speed and a net move the same way, so a drag that ends
                    // with a flick back does not turn the page against the drag. For example,
                    // velocity 800 and 120 px moved right go to the previous page, which
                    // snapToPage clamps at 0.
                    if (velocityX > MIN_FLING_VELOCITY && moved > 0) {
                        snapToPage(currentPage - 1);
                    } else if (velocityX < -MIN_FLING_VELOCITY && moved < 0) {
                        snapToPage(currentPage + 1);
                    } else if (width > 0) {
                        snapToDestination();
                    }
                }
                resetTouch();
                break;
            case MotionEvent.ACTION_CANCEL:
                if (touchMode == TOUCH_SCROLLING) {
                    snapToDestination();
                }
                resetTouch();
                break;
        }
        // Every event is consumed once pages exist, so the gesture stays with this view.
        return true;
    }
}
