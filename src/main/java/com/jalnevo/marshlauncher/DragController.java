package com.jalnevo.marshlauncher;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.os.Handler;
import android.os.IBinder;
import android.view.HapticFeedbackConstants;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.inputmethod.InputMethodManager;

import java.util.ArrayList;

/**
 * Class for initiating a drag within a view or across multiple views.
 *
 */
public final class DragController {
    /* Constants */
    private static final int SCROLL_DELAY = 500;
    /**
     * This longer wait is used when the drag has moved less than the window touch slop since the
     * last scroll.
     */
    private static final int SCROLL_TOO_DELAY = 900;

    /* States */
    private static final int SCROLL_OUTSIDE_ZONE = 0;
    /**
     * The controller is in this state from entering an edge zone until the scroll runs or
     * stopScroll resets it.
     */
    private static final int SCROLL_WAITING_IN_ZONE = 1;

    /** Indicates that we want to hide the drag view */
    public static int HIDE_SOURCE = 0;
    /**
     * Indicates that we want to keep the drag view visible
     */
    public static int KEEP_SOURCE = 1;

    /** Whether we are currently dragging. */
    private boolean dragging;

    /** X coordinate of the down event */
    private int downX;
    /** Y coordinate of the down event */
    private int downY;

    /** Reused rect for drop target hit tests. */
    private Rect dropRect = new Rect();

    /** The drag object that is used for every drag */
    private DragObject dragObject;

    /** Who can receive drop events */
    private ArrayList<DragHandler> dropTargets = new ArrayList<DragHandler>();
    /** Who currently handles drag and drop */
    private DragHandler currentTarget;
    /** The launcher activity */
    Launcher launcher;
    /** Display Scroller this controller is connected to */
    DragScroller scroller;
    /** Who can listen for drag events */
    private ArrayList<DragListener> dragListeners = new ArrayList<DragListener>();
    /** Window token used to hide the soft keyboard */
    private IBinder windowToken;
    /** Indicate the state where drag scrolling is taken place */
    int scrollState = SCROLL_OUTSIDE_ZONE;
    /** Runnable used to scroll a view */
    private DragScrollRunnable scrollRunnable = new DragScrollRunnable(this);
    /** View whose width bounds the scroll zones */
    private View scrollView;
    /** Handler used to post delayed scrolling */
    private Handler handler;
    /** Last drag point */
    int[] lastPoint = new int[2];
    /** Last touch time */
    private long lastTouchTime = -1;
    /** Distance dragged since the last scroll */
    int dragDistance = 0;
    /** Width of the edge zones that trigger scrolling */
    private int scrollZone;
    /** View that receives unhandled moves */
    private View moveTarget;
    /** Tracks touch velocity for flings */
    private VelocityTracker velocityTracker;
    /** The active Fling handler */
    private DragHandler flingTarget;
    /** Reused result of clampToVisible */
    private int[] clampedPoint = new int[2];
    /** Visible rect of the drag layer */
    private Rect visibleRect = new Rect();
    /** Temporary point is used to save a location */
    private final int[] tmpLocation = new int[2];
    /** Fling only if its velocity is below the threshold */
    protected int flingVelocity;
    /** Distance beyond which a drag counts as intentional */
    private int touchSlop;
    /** Used to hide the soft keyboard when a drag starts */
    private InputMethodManager inputMethodManager;

    /**
     * Constructor
     * 
     * @param launcher
     *            The Launcher instance for this activity.
     */
    public DragController(Launcher launcher) {
        Resources res = launcher.getResources();
        this.launcher = launcher;
        handler = new Handler();

        scrollZone = res.getDimensionPixelSize(R.dimen.scroll_zone);

        // endDrag recycles this tracker, and trackVelocity obtains a new one on the next event.
        velocityTracker = VelocityTracker.obtain();
        float density = res.getDisplayMetrics().density;
        // The resource value is scaled by density: 500 at density 2.0 gives 1000.
        flingVelocity = (int) (density * res.getInteger(
                R.integer.config_flingToDeleteMinVelocity));

        touchSlop =
                ViewConfiguration.get(this.launcher).getScaledTouchSlop();
    }

    /** Whether or not we're dragging. */
    public final boolean isDragging() {
        return dragging;
    }

    /**
     * Starts a drag.
     * 
     * @param v
     *            The view that is being dragged
     * @param bmp
     *            The bitmap that represents the view being dragged
     * @param source
     *            An object representing where the drag originated
     * @param dragInfo
     *            The data associated with the object that is being dragged
     * @param dragAction
     *            The drag action: either {@link #HIDE_SOURCE}
     *            or {@link #KEEP_SOURCE}
     * @param dragOffset
     *            Offset added to the on-screen position of the View
     *            from which the drag originated.
     * @param scaleBy
     *            scale factor
     */
    public final void startDrag(View v, Bitmap bmp, DragSource source,
            Object dragInfo, int dragAction, Point dragOffset, float scaleBy) {
        int[] loc = tmpLocation;
        launcher.getDragLayer().getLocationInDragLayer(v, loc);

        // The drag origin is the view's content corner in drag-layer coordinates, plus any
        // dragOffset.
        int screenX = loc[0] + v.getPaddingLeft();
        int screenY = loc[1] + v.getPaddingTop();

        int dragOffsetX = 0;
        int dragOffsetY = 0;
        if (dragOffset != null) {
            dragOffsetX += dragOffset.x;
            dragOffsetY += dragOffset.y;
        }
        screenX += dragOffsetX;
        screenY += dragOffsetY;

        // This shifts the origin by half of the size the scale adds; a 100 px bitmap at scale 1.2
        // moves 10 px.
        doStartDrag(bmp,
                screenX + (int) ((bmp.getWidth() * scaleBy - bmp.getWidth()) / 2.0f),
                screenY + (int) ((bmp.getHeight() * scaleBy - bmp.getHeight()) / 2.0f),
                source, dragInfo,
                null, null, scaleBy);

        // The source view is hidden only after the drag has started.
        if (dragAction == HIDE_SOURCE) {
            v.setVisibility(View.GONE);
        }
    }

    /**
     * Starts a drag.
     * 
     * @param bmp
     *            The bitmap to display as the drag image.
     * @param screenX
     *            The x position on screen of the left-top of the bitmap.
     * @param screenY
     *            The y position on screen of the left-top of the bitmap.
     * @param source
     *            An object representing where the drag originated
     * @param dragInfo
     *            The data associated with the object that is being dragged
     * @param dragOffset
     *            Coordinates of the initial touch relative to the View
     *            from which the drag originated.
     * @param dragVisualizeOffset
     *            Coordinates of where to draw the ImageView relative to
     *            {@param dragOffset}.
     * @param scaleBy
     *            scale factor
     */
    public final void doStartDrag(Bitmap bmp, int screenX, int screenY,
            DragSource source, Object dragInfo, Point dragOffset,
            Rect dragVisualizeOffset, float scaleBy) {
        if (inputMethodManager == null) {
            inputMethodManager = (InputMethodManager) launcher
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
        }
        // windowToken must already be set through setWindowToken for the keyboard to be hidden
        // from the right window.
        inputMethodManager.hideSoftInputFromWindow(windowToken, 0);

        // Listeners run before dragging is set and before the DragObject exists, so isDragging is
        // still false inside onDragStart.
        for (DragListener listener : dragListeners) {
            listener.onDragStart(source, dragInfo);
        }

        // We need to offset the drag to keep the drag point visually at
        // the same offset within the icon
        int dragOffsetX = downX - screenX;
        int dragOffsetY = downY - screenY;
        int previewOffsetX = (dragVisualizeOffset == null) ? 0 : dragVisualizeOffset.left;
        int previewOffsetY = (dragVisualizeOffset == null) ? 0 : dragVisualizeOffset.top;

        dragging = true;

        // Each drag gets a new DragObject, so flags such as beyondTouchSlop and cancelled start
        // cleared.
        DragObject dragObject =
                (this.dragObject =
                        new DragObject());
        dragObject.dragComplete = false;
        dragObject.xOffset = downX - (screenX + previewOffsetX);
        dragObject.yOffset = downY - (screenY + previewOffsetY);
        dragObject.dragSource = source;
        dragObject.dragInfo = dragInfo;

        DragView dragView = (dragObject.dragView =
                        new DragView(launcher, bmp, dragOffsetX, dragOffsetY,
                                bmp.getWidth(), bmp.getHeight(), scaleBy));

        if (dragOffset != null) {
            dragView.setTouchOffset(new Point(dragOffset));
        }
        if (dragVisualizeOffset != null) {
            dragView.setDragRegion(new Rect(dragVisualizeOffset));
        }

        launcher.getDragLayer().performHapticFeedback(
                HapticFeedbackConstants.LONG_PRESS);

        // Start the drag
        dragView.showAt(downX, downY);
        // The first move at the down point selects a drop target and checks the edge zones before
        // any move event arrives.
        moveDrag(downX, downY);
    }

    /**
     * Do we have a drag in progress?
     */
    public final boolean isDragActive() {
        return dragging;
    }

    /**
     * Do we have a drag in progress?
     */
    public final boolean isDragInProgress() {
        return dragging;
    }

    /**
     * Cancel any drag in progress.
     */
    public final void cancelDrag() {
        if (dragging) {
            if (currentTarget != null) {
                currentTarget.onDragExit(dragObject);
            }
            // Cleanup is never deferred on cancel, so endDrag removes the view and notifies
            // listeners at once.
            dragObject.deferDragViewCleanup = false;
            dragObject.cancelled = true;
            dragObject.dragComplete = true;
            // The source is told the drop completed with no target, not as a fling, and not
            // accepted.
            dragObject.dragSource.onDropCompleted(null, dragObject, false, false);
        }
        // Runs even when not dragging, so the velocity tracker is recycled and Launcher.dragActive
        // is cleared.
        endDrag();
    }

    /**
     * Cancels the drag if the dragged shortcut belongs to one of the given
     * apps.
     */
    public final void cancelIfUninstalled(ArrayList<AppInfo> apps) {
        // dragObject is kept after a drag ends; in that case cancelDrag only runs endDrag.
        if (dragObject != null) {
            Object dragInfo = dragObject.dragInfo;
            if (dragInfo instanceof AppInfo2) {
                AppInfo2 info = (AppInfo2) dragInfo;
                for (AppInfo info1 : apps) {
                    if (info != null) {
                        if (info.intent != null)
                            if (info.intent.getComponent().equals(
                                    info1.componentName)) {
                                cancelDrag();
                                // Stops at the first app whose component matches the dragged
                                // shortcut.
                                break;
                            }
                    }
                }
            }
        }
    }

    /**
     * Ends the current drag.
     */
    private void endDrag() {
        if (dragging) {
            // dragging is cleared first, so a second endDrag only recycles the tracker and clears
            // the flag.
            dragging = false;
            stopScroll();
            boolean isDeferred = false;
            if (dragObject.dragView != null) {
                // With deferred cleanup the view stays on screen, and onDragEnd waits for
                // onDraggedViewDone.
                isDeferred = dragObject.deferDragViewCleanup;
                if (!isDeferred) {
                    dragObject.dragView.removeFromLayer();
                }
                dragObject.dragView = null;
            }
            if (!isDeferred) {
                for (DragListener listener : dragListeners) {
                    listener.onDragEnd();
                }
            }
        }
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
        Launcher.dragActive = false;
    }

    /**
     * Removes the given drag view and notifies the listeners if there is no
     * drag object or its cleanup was deferred.
     * 
     * @param dragView
     */
    final void onDraggedViewDone(DragView dragView) {
        dragView.removeFromLayer();
        // This pairs with endDrag: listeners hear onDragEnd here only when endDrag skipped them,
        // so it fires once per drag.
        if (dragObject == null ||
                (dragObject != null && dragObject.deferDragViewCleanup)) {
            for (DragListener listener : dragListeners) {
                listener.onDragEnd();
            }
        }
    }

    /**
     * Only tells the source the drag was released; nothing is cleared or removed here.
     */
    static void releaseDragObject(DragObject dragObject) {
        DragSource dragSource = dragObject.dragSource;
        dragSource.onDragReleased();
    }

    /**
     * Clamps a point to the visible area of the drag layer.
     */
    private int[] clampToVisible(float x, float y) {
        DragLayer dragLayer = launcher.getDragLayer();
        dragLayer.getLocalVisibleRect(visibleRect);
        // Limits to the inclusive visible range; with right 1080, x 1200 becomes 1079, and a
        // negative x becomes left.
        clampedPoint[0] = (int) Math.max(visibleRect.left,
                Math.min(x, visibleRect.right - 1));
        clampedPoint[1] = (int) Math.max(visibleRect.top,
                Math.min(y, visibleRect.bottom - 1));
        // The returned array is shared and overwritten on the next call, so callers read it
        // straight away.
        return clampedPoint;
    }

    /**
     * Get the last touch time, or the current time while dragging
     */
    final long getLastTouchTime() {
        if (dragging) {
            // While a drag is active the touch counts as ongoing, so the current time is returned.
            return System.currentTimeMillis();
        }
        return lastTouchTime;
    }

    /**
     * Reset to the last touch time
     */
    final void resetLastTouchTime() {
        // -1 means no touch has been recorded.
        lastTouchTime = -1;
    }

    public final boolean onInterceptTouchEvent(MotionEvent ev) {
        // Every event is tracked, even outside a drag, so a fling at ACTION_UP has history.
        trackVelocity(ev);

        int action = ev.getAction();
        int[] clamped = clampToVisible(ev.getX(), ev.getY());
        int clampedX = clamped[0];
        int clampedY = clamped[1];

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                downX = clampedX;
                downY = clampedY;
                // Clearing the target on a new touch stops a stale target from getting onDragExit
                // in the next drag.
                currentTarget = null;
                break;
            case MotionEvent.ACTION_UP:
                lastTouchTime = System.currentTimeMillis();
                if (dragging) {
                    PointF vec = getFlingVector(dragObject.dragSource);
                    // The fling is dropped when the delete target would refuse the item, and a
                    // normal drop at the touch point is used instead.
                    if (!DeleteDropTarget.willAcceptDrop(dragObject.dragInfo)) {
                        vec = null;
                    }
                    if (vec != null) {
                        flingDrop(vec);
                    } else {
                        dropAt(clampedX, clampedY);
                    }
                }
                // Runs on every ACTION_UP, dragging or not, to recycle the tracker and clear
                // Launcher.dragActive.
                endDrag();
                break;
            case MotionEvent.ACTION_CANCEL:
                cancelDrag();
                break;
        }

        // Events are intercepted only while a drag is active.
        return dragging;
    }

    /**
     * Sets the view that receives unhandled moves.
     */
    final void setMoveTarget(View view) {
        moveTarget = view;
    }

    /**
     * Passes an unhandled focus move to the move target.
     */
    public final boolean dispatchMove(View v, int delta) {
        return moveTarget != null && moveTarget.dispatchUnhandledMove(v, delta);
    }

    /**
     * Don't scroll & set state to SCROLL_OUTSIDE_ZONE.
     */
    private void stopScroll() {
        // A pending scroll is always removed; the exit callbacks fire only if the controller was
        // waiting in a zone.
        handler.removeCallbacks(scrollRunnable);

        if (scrollState == SCROLL_WAITING_IN_ZONE) {
            scrollState = SCROLL_OUTSIDE_ZONE;
            // The direction resets to 1 (right) once the controller leaves the zone.
            scrollRunnable.setDirection(1);
            scroller.onExitScrollArea();
            launcher.getDragLayer().onExitScrollArea();
        }
    }

    /**
     * Move the drag view.
     */
    private void moveDrag(int x, int y) {
        dragObject.dragView.moveTo(x, y);

        int[] localCoords = tmpLocation;
        DragHandler dropTarget = findDropTarget(x, y, localCoords);

        // Update the DragObject based on where the touch is relative to the
        // target
        dragObject.x = localCoords[0];
        dragObject.y = localCoords[1];

        updateDropTarget(dropTarget);

        // If the drag is beyond the touch slop then we can consider this drag
        // to be intentional
        if (Math.abs(x - downX) >= touchSlop
                || Math.abs(y - downY) >= touchSlop) {
            dragObject.beyondTouchSlop = true;
        }

        // Calculate the moving distance
        dragDistance += Math.sqrt(Math.pow(lastPoint[0] - x, 2)
                + Math.pow(lastPoint[1] - y, 2));
        lastPoint[0] = x;
        lastPoint[1] = y;

        scrollIfNearEdge(x, y);
    }

    public final void refreshDropTarget() {
        int[] localCoords = tmpLocation;
        DragHandler dropTarget = findDropTarget(lastPoint[0],
                lastPoint[1], localCoords);
        dragObject.x = localCoords[0];
        dragObject.y = localCoords[1];
        updateDropTarget(dropTarget);
    }

    private void updateDropTarget(DragHandler dropTarget) {
        if (dropTarget != null) {
            if (currentTarget != dropTarget) {
                if (currentTarget != null) {
                    // A Folder whose info.container is -200 gets one more onDragOver before its
                    // onDragExit.
                    long containerId = (!(currentTarget instanceof Folder)) ? -100
                            : ((Folder) currentTarget).info.container;

                    if (containerId == -200) {
                        currentTarget.onDragOver(dragObject);
                    }

                    currentTarget.onDragExit(dragObject);
                }

                dropTarget.onDragEnter(dragObject);
            }
            // The workspace hears about every move that lands on another target.
            if (dropTarget != launcher.getWorkspace()) {
                launcher.getWorkspace().onDragElsewhere();
            }
            dropTarget.onDragOver(dragObject);
        } else if (currentTarget != null) {
            long containerId = (!(currentTarget instanceof Folder)) ? -100
                    : ((Folder) currentTarget).info.container;

            currentTarget.onDragExit(dragObject);
        }

        // Becomes null when the point is over no target.
        currentTarget = dropTarget;
    }

    // Starts scrolling when the drag is within an edge zone
    void scrollIfNearEdge(int x, int y) {
        // This is the window touch slop, not the touchSlop field: below it the wait is
        // SCROLL_TOO_DELAY (900 ms), otherwise SCROLL_DELAY (500 ms).
        int touchSlop = ViewConfiguration.get(launcher)
                .getScaledWindowTouchSlop();
        int d = (dragDistance < touchSlop) ? SCROLL_TOO_DELAY : SCROLL_DELAY;

        DragLayer dragLayer = launcher.getDragLayer();
        int drawDirection = dragLayer.getLayoutDirection();
        boolean isDrawRTL = (drawDirection == View.LAYOUT_DIRECTION_RTL);
        // 0 scrolls left, 1 scrolls right
        int leftDrawDirection = isDrawRTL ? 1 : 0;
        int rightDrawDirection = isDrawRTL ? 0 : 1;

        // The state becomes waiting even if the scroller refuses the area, so no retry happens
        // until stopScroll or a completed scroll resets it.
        if (x < scrollZone) {
            if (scrollState == SCROLL_OUTSIDE_ZONE) {
                scrollState = SCROLL_WAITING_IN_ZONE;
                if (scroller.onEnterScrollArea(x, y,
                        leftDrawDirection)) {
                    dragLayer.onEnterScrollArea();
                    scrollRunnable.setDirection(leftDrawDirection);
                    handler.postDelayed(scrollRunnable, d);
                }
            }
        } else if (x > scrollView.getWidth() - scrollZone) {
            if (scrollState == SCROLL_OUTSIDE_ZONE) {
                scrollState = SCROLL_WAITING_IN_ZONE;
                if (scroller.onEnterScrollArea(x, y,
                        rightDrawDirection)) {
                    dragLayer.onEnterScrollArea();
                    scrollRunnable.setDirection(rightDrawDirection);
                    handler.postDelayed(scrollRunnable, d);
                }
            }
        } else {
            stopScroll();
        }
    }

    public final boolean onTouchEvent(MotionEvent event) {
        // Touches are not consumed when no drag is active.
        if (!dragging) {
            return false;
        }

        trackVelocity(event);

        final int action = event.getAction();
        int[] clamped = clampToVisible(event.getX(), event.getY());
        final int clampedX = clamped[0];
        final int clampedY = clamped[1];

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                downX = clampedX;
                downY = clampedY;

                // Check whether we are inside either scroll zone
                if (clampedX < scrollZone ||
                        clampedX > scrollView.getWidth() - scrollZone) {
                    scrollState = SCROLL_WAITING_IN_ZONE;
                    // On this path the scroll is posted without calling onEnterScrollArea on the
                    // scroller or the drag layer.
                    handler.postDelayed(scrollRunnable, SCROLL_DELAY);
                } else {
                    scrollState = SCROLL_OUTSIDE_ZONE;
                }

                moveDrag(clampedX, clampedY);
                break;
            case MotionEvent.ACTION_MOVE:
                moveDrag(clampedX, clampedY);
                break;
            case MotionEvent.ACTION_UP:
                // A final move at the up point updates the drop target before the drop; the
                // pending scroll is removed afterwards.
                moveDrag(clampedX, clampedY);
                handler.removeCallbacks(scrollRunnable);

                if (dragging) {
                    PointF vec = getFlingVector(dragObject.dragSource);
                    if (!DeleteDropTarget.willAcceptDrop(dragObject.dragInfo)) {
                        vec = null;
                    }
                    if (vec != null) {
                        flingDrop(vec);
                    } else {
                        dropAt(clampedX, clampedY);
                    }
                }
                endDrag();
                break;
            case MotionEvent.ACTION_CANCEL:
                handler.removeCallbacks(scrollRunnable);
                cancelDrag();
                break;
        }

        // Every event during a drag is consumed.
        return true;
    }

    /**
     * Get the velocity from the drag source to determine if we are flingDrop
     * 
     * @return null, if we were not flingDrop, PointF to indicate the velocity
     */
    private PointF getFlingVector(DragSource source) {
        PointF result = null;
        // Needs both a fling target and a source that supports fling-to-delete; otherwise the
        // result is null.
        if (flingTarget != null && source.supportsFlingToDelete()) {
            ViewConfiguration config = ViewConfiguration.get(launcher);
            // Units of 1000 give pixels per second, capped at the scaled maximum fling velocity.
            velocityTracker.computeCurrentVelocity(1000,
                    config.getScaledMaximumFlingVelocity());

            // Y grows downward, so an upward fling has a negative y velocity.
            if (velocityTracker.getYVelocity() < flingVelocity) {
                PointF vel = new PointF(velocityTracker.getXVelocity(),
                        velocityTracker.getYVelocity());

                // Angle between the velocity and straight up
                PointF slope = new PointF(0f, -1f);
                // With vel (0, -2000), theta is 0 and it counts; with (1000, -1000) it is 45
                // degrees and it doesn't. A zero vector gives NaN, the test fails, and the result
                // is null.
                float theta = (float) Math.acos(((vel.x * slope.x) +
                        (vel.y * slope.y))
                        / (vel.length() * slope.length()));
                // Only flings within 35 degrees of straight up count
                if (theta <= Math.toRadians(35)) {
                    result = vel;
                }
            }
        }
        return result;
    }

    /**
     * Drops on the fling target with the given velocity.
     * 
     * @param vec
     */
    private void flingDrop(PointF vec) {
        int[] coordinates = tmpLocation;
        // tmpLocation holds whatever findDropTarget last mapped into it.
        dragObject.x = coordinates[0];
        dragObject.y = coordinates[1];

        // Only a different current target is exited; if it is the fling target, it gets the
        // enter/exit pair below instead.
        if (currentTarget != null
                && flingTarget != currentTarget) {
            // Exit the current target if the flingDrop caused us to switch to
            // a different target
            currentTarget.onDragExit(dragObject);
        }
        flingTarget.onDragEnter(dragObject);

        // The target sees dragComplete set before onDragExit, the same as in dropAt.
        dragObject.dragComplete = true;
        flingTarget.onDragExit(dragObject);
        boolean isAccepted = false;
        if (flingTarget.acceptDrop(dragObject)) {
            flingTarget.onFlingDrop(dragObject, vec);
            isAccepted = true;
        }

        // The third argument is true here and false in dropAt, which separates the fling path.
        dragObject.dragSource.onDropCompleted((View) flingTarget, dragObject, true,
                isAccepted);
    }

    /**
     * Drop at X,Y
     */
    private void dropAt(float x, float y) {
        // A drop over no target is still reported to the source, as not accepted.
        int[] coordinates = tmpLocation;
        DragHandler dropTarget = findDropTarget((int) x, (int) y, coordinates);
        dragObject.x = coordinates[0];
        dragObject.y = coordinates[1];

        boolean isAccepted = false;
        if (dropTarget != null) {
            dragObject.dragComplete = true;
            dropTarget.onDragExit(dragObject);
            if (dropTarget.acceptDrop(dragObject)) {
                dropTarget.onDrop(dragObject);
                isAccepted = true;
            }
        }
        dragObject.dragSource.onDropCompleted((View) dropTarget, dragObject, false,
                isAccepted);
    }

    /**
     * Finds the topmost enabled drop target containing the point.
     */
    private DragHandler findDropTarget(int x, int y, int[] coordinates) {
        final Rect r = dropRect;
        final ArrayList<DragHandler> dropTargets = this.dropTargets;
        // The walk runs from the most recently added target, so later targets win where they
        // overlap.
        for (int i = dropTargets.size() - 1; i >= 0; i--) {
            final DragHandler target = dropTargets.get(i);
            if (target.isDropEnabled()) {
                target.getDropRect(r);
                // dragObject holds the raw point while each target is queried; callers overwrite
                // it afterwards with the mapped coordinates.
                dragObject.x = x;
                dragObject.y = y;
                if (r.contains(x, y)) {
                    coordinates[0] = x;
                    // coordinates is written only on a hit; on a miss it keeps its previous
                    // values.
                    coordinates[1] = y;
                    launcher.getDragLayer().mapCoordsToView((View) target,
                            coordinates);
                    return target;
                }
            }
        }
        return null;
    }

    /**
     * Sets the scroller used when dragging near the edges.
     */
    public final void setScroller(DragScroller scroller) {
        this.scroller = scroller;
    }

    /**
     * Set token for this controller's window.
     */
    public final void setWindowToken(IBinder token) {
        windowToken = token;
    }

    /**
     * Adds a drag listener.
     */
    public final void addDragListener(DragListener listener) {
        dragListeners.add(listener);
    }

    /**
     * Add a DragTarget, which will receive drop events
     */
    public final void addDropTarget(DragHandler target) {
        // The order of adding sets the priority in findDropTarget: targets added later are checked
        // first.
        dropTargets.add(target);
    }

    /**
     * Removes a drop target.
     */
    public final void removeDropTarget(DragHandler target) {
        dropTargets.remove(target);
    }

    /**
     * Sets the drag target that supports fling gestures
     */
    public final void setFlingToDeleteTarget(DragHandler target) {
        flingTarget = target;
    }

    /**
     * Adds the event to the velocity tracker.
     */
    private void trackVelocity(MotionEvent event) {
        if (velocityTracker == null) {
            // The tracker is obtained again here after endDrag has recycled it.
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
    }

    /**
     * Sets the view whose width bounds the scroll zones.
     */
    public final void setScrollView(View v) {
        scrollView = v;
    }

    /**
     * Returns the current drag object.
     */
    public final DragObject getDragObject() {
        return dragObject;
    }
}
