/*
 * Abstract paged container whose child items can be dragged out as well as scrolled. Each touch
 * passes through trackTouch in both the intercept and the touch path. A long click, or a mostly
 * vertical move that began on an item, starts a drag through beginDrag. A mostly horizontal move
 * sets touchMode 1 for page scrolling. longClickHandled lets only one drag start per gesture, and
 * it is reset on the next ACTION_DOWN. In drag mode, angled moves scroll with extra scaling and a
 * qualifying fling launches search.
 */
package com.jalnevo.marshlauncher;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.jalnevo.marshlauncher.gesture.FlingDetector;
import com.jalnevo.marshlauncher.gesture.GestureListener;
import com.jalnevo.marshlauncher.setting.prefs.SettingsPreferences;
import com.jalnevo.marshlauncher.util.GestureActions;
import com.jalnevo.marshlauncher.util.ShortcutCoverHelper;

public abstract class PagedViewWithDraggableItems extends PagedView implements View.OnLongClickListener, View.OnTouchListener, GestureListener {

    private final FlingDetector gestureDetector;

	/**
	 * Static and shared by every instance; onFling and handleAngledMove do nothing while it is
	 * false.
	 */
	public static boolean sDragMode = false;

    protected boolean draggingEnabled = false;
	private View touchedView;
	/**
	 * Set by beginDrag and cleared on the next ACTION_DOWN. While set, no further drag or scroll
	 * start is checked in this gesture.
	 */
	private boolean longClickHandled;
	private float downY;
	private float downX;
	private boolean touchDown;
	private boolean dragActive = false;
	/**
	 * Threshold for the axis ratios in checkScrollStart and checkDragStart. It is 0 until
	 * setSlopRatio is called, which makes any movement with a nonzero ratio pass.
	 */
	private float slopRatio;
	private Launcher launcher;

    public PagedViewWithDraggableItems(Context context) {
		this(context, null);
    }
	public PagedViewWithDraggableItems(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}
	public PagedViewWithDraggableItems(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// The context must be the Launcher activity, or this cast throws ClassCastException.
		launcher = (Launcher) context;
    	gestureDetector = new FlingDetector();
    	gestureDetector.setListener(this);
    }

	/**
	 * Returns true only for the first call in a gesture; later calls return false until
	 * resetTouchState runs.
	 */
	protected boolean beginDrag(View itemOrStack) {
		boolean stolen = longClickHandled;
		longClickHandled = true;
		return !stolen;
	}

	private void resetTouchState() {
		longClickHandled = false;
		touchedView = null;
		touchDown = false;
	}

	private void trackTouch(MotionEvent ev) {
		switch (ev.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			resetTouchState();
			touchDown = true;
			downX = ev.getX();
			downY = ev.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			// Once the pager has taken the gesture as a scroll, no drag start is checked.
			if (touchMode == 1) {
				return;
			}
			if (!longClickHandled) {
				if (touchDown) {
					checkDragStart(ev);
				}
			}
			break;
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		trackTouch(ev);
		// With dragging enabled and at most one page, the container declines the event, so there
		// is nothing to page through.
		if (getChildCount() <= 1 && draggingEnabled) {
			return false;
		}
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		trackTouch(ev);
		if (getChildCount() <= 1 && draggingEnabled) {
			return false;
		}
		return super.onTouchEvent(ev);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Remembers the item so that a later vertical move can drag it. Returning false leaves the
		// item's own handling, such as long click, in place.
		touchedView = v;
		touchDown = true;
		return false;
	}

	@Override
	public boolean onLongClick(View v) {
		if ( v.isInTouchMode() && pendingPage == -1) {
			if (!launcher.getDragController().isDragging() && launcher.isWorkspaceIdle()) {
			    // On a locked desktop a warning is shown in place of a drag, and false is
			    // returned.
			    if (SettingsPreferences.isDesktopLocked(launcher) && !SettingsPreferences.isDesktopUnlocked(launcher)) {
			        ShortcutCoverHelper.showDragWarning(launcher, launcher.dragItem);
			    } else {
			        return beginDrag(v);
			    }
			}
		}
		return false;
	}

	@Override
	protected final void checkScrollStart(MotionEvent ev) {
		if (!longClickHandled) {
			if (draggingEnabled && getChildCount() > 1) {
				final int pointerIndex = ev.findPointerIndex(activePointerId);
				final float x = ev.getX(pointerIndex);
				final float y = ev.getY(pointerIndex);
				final int xDiff = (int) Math.abs(x - downMotionX);
				final int yDiff = (int) Math.abs(y - downMotionY);

				final int touchSlop = this.touchSlop;
				boolean xMoved = xDiff > touchSlop;
				boolean yMoved = yDiff > touchSlop;

				// Horizontal means xDiff/yDiff exceeds slopRatio. For example, 30/10 = 3 passes a
				// ratio of 2. A yDiff of 0 gives infinity, which counts as horizontal; 0/0 gives
				// NaN, which does not.
				boolean isHorizontal = (float) xDiff / yDiff > slopRatio;
				if (isHorizontal || (xMoved && !yMoved)) {
			        // touchMode 1 is the value trackTouch checks to stop looking for a drag start.
			        touchMode = 1;
				}
			} else {
				super.checkScrollStart(ev);
			}
		}
	}

	protected void checkDragStart(MotionEvent ev) {
        final int pointerIndex = ev.findPointerIndex(activePointerId);
        final float x = ev.getX(pointerIndex);
        final float y = ev.getY(pointerIndex);

        final int xDiff = (int) Math.abs(x - downMotionX);
        final int yDiff = (int) Math.abs(y - downMotionY);

        final int touchSlop = this.touchSlop;
        boolean yMoved = yDiff > touchSlop;

        // Mirror of the horizontal test: a yDiff of 30 over an xDiff of 10 gives 3. A drag also
        // needs a touched item and a vertical move beyond the touch slop.
        boolean isVertical = (float) yDiff / xDiff > slopRatio;
        boolean vStartDrag = touchedView != null && isVertical && yMoved;
        if (vStartDrag) {
        	// The return value is ignored; if the page had a long press running, it is cancelled
        	// so that a long click does not follow the drag.
        	beginDrag(touchedView);
        	if (longPressActive) {
        		longPressActive = false;
        		View page = getPageView(currentPage);
        		if (page != null) {
        			page.cancelLongPress();
        		}
        	}
        }
	}

	public final void setSlopRatio(float slopRatio) {
		this.slopRatio = slopRatio;
	}

	@Override
	protected void onDetachedFromWindow() {
		// Touch state is cleared so a gesture interrupted by detaching does not carry over into
		// the next attach.
		resetTouchState();
		super.onDetachedFromWindow();
	}

    @Override
    public final void onFling(int direction) {
        // A search is launched only for this exact combination of drag mode, touchMode 5 and fling
        // direction 4.
        if (sDragMode && touchMode == 5 && direction == 4) {
        	GestureActions.launchSearchDelayed(launcher);
        }
    }

    @Override
    protected final void handleAngledMove(MotionEvent event) {
        if (sDragMode) {
            final float x = event.getX();
            final float y = event.getY();
            float xDelta = x - downX;
            float yDelta = y - downY;
            float xDiff = Math.abs(xDelta);
            float yDiff = Math.abs(yDelta);
            // A move with no vertical change returns here, which avoids dividing by zero in the
            // angle below.
            if (Float.compare(yDiff, 0) == 0) {
                return;
            }

            // The angle is measured from vertical, so 0 means a straight vertical move. Once
            // either axis passes the touch slop, the page's long press is cancelled, even if the
            // move is then ignored.
            float angle = (float)Math.atan(xDiff / yDiff);
            if (xDiff > super.touchSlop || yDiff > super.touchSlop) {
                cancelCurrentPageLongPress();
            }
            // Above 60 degrees the move is ignored; between 30 and 60 degrees it scrolls scaled.
            if (angle > 1.0471976f) {
                return;
            }
            if (angle > 0.5235988f) {
                // At 45 degrees (0.785 rad), extraRatio is (0.785 - 0.524) / 0.524 = 0.5, so the
                // scroll scale is sqrt(0.5) * 4 + 1, about 3.83. The scale rises from 1 at 30
                // degrees to 5 at 60 degrees.
                float extraRatio = (angle - 0.5235988f) / 0.5235988f;
                super.scrollWithScale(event, (float) Math.sqrt(extraRatio) * 4.0f + 1.0f);
            } else {
            	super.handleAngledMove(event);
            }
        }
    }
}
