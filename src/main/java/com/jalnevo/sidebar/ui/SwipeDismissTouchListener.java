/*
 * Tracks one gesture at a time. A down picks the child under the finger and, if the gate allows,
 * starts a VelocityTracker. Moves past the slop translate and fade that child. An up decides, from
 * distance or fling speed, whether to dismiss it or snap it back. A dismissal hands the row to
 * RowFadeEndListener. pendingCount and pendingRows are shared with CollapseRowsEndListener, which
 * restores the rows. Every finished gesture resets the position to -1, so setPosition must be
 * called again before the next down is accepted.
 */
package com.jalnevo.sidebar.ui;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;

import java.util.List;

/**
 * Touch listener that lets items of a HorizontalListView be dismissed by
 * swiping them up or down. A dismissed item slides and fades out, then its
 * row collapses and is restored once all pending collapses have finished.
 */
public final class SwipeDismissTouchListener implements View.OnTouchListener {
    HorizontalListView listView;
    private int touchSlop;
    private int minVelocity;
    private int maxVelocity;
    /**
     * Consulted on every accepted down; a refusal leaves that gesture untracked.
     */
    SwipeGate swipeGate;

    private VelocityTracker velocityTracker;
    private int activePosition;
    /**
     * Duration used for the fade-out, the snap-back and the height collapse in RowFadeEndListener.
     */
    long animDuration;

    /**
     * Disabling makes down and move return false, so the list handles those events itself.
     */
    public final void setActive(boolean enabled) {
        this.swipeDisabled = !enabled;
    }
    private boolean swipeDisabled;
    private float downY;
    private View swipingView;
    private boolean swiping;
    /**
     * Cached lazily from the list's height and used for the fade ratio, the dismiss distance and
     * the exit distance.
     */
    private int listHeight;

    // Number of dismiss animations still running
    int pendingCount;
    // Dismissed rows waiting to be restored once all collapses have ended
    List pendingRows;

    /**
     * The position recorded for the row dismissed by the next gesture.
     */
    public final void setPosition(int pos) {
        activePosition = pos;
    }

    /**
     * True only once a move in the current gesture has passed the touch slop.
     */
    public final boolean isActive() {
        return swiping;
    }

    /**
     * Snaps the touched row back and clears all gesture state, the same reset ACTION_CANCEL
     * performs.
     */
    public final void cancel() {
        if (swipingView != null) {
            swipingView.animate()
                .translationY(0)
                .alpha(1f)
                .setDuration(animDuration)
                .setListener(null);
        }
        velocityTracker.recycle();
        velocityTracker = null;
        downY = 0;
        swipingView = null;
        activePosition = -1;
        swiping = false;
    }

    public final boolean onTouch(View v, MotionEvent event) {
        // Retried while below 2 px, because getHeight returns 0 until the list has been laid out.
        if (listHeight < 2) {
            listHeight = listView.getHeight();
        }

        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                if (swipeDisabled) return false;
                // Without a position set through setPosition the gesture is refused and the list
                // receives the down.
                if (activePosition == -1) return false;

                Rect r = new Rect();
                int childCount = listView.getChildCount();
                int[] listLocation = new int[2];
                listView.getLocationOnScreen(listLocation);

                // Converts raw screen coordinates to list coordinates to match the children's hit
                // rects. Example: a list at screen y 300 touched at raw y 450 gives y = 150.
                int x = ((int) event.getRawX()) - listLocation[0];
                int y = ((int) event.getRawY()) - listLocation[1];

                for (int i = 0; i < childCount; i++) {
                    View child = listView.getChildAt(i);
                    child.getHitRect(r);
                    if (r.contains(x, y)) {
                        swipingView = child;
                        break;
                    }
                }

                if (swipingView != null) {
                    downY = event.getRawY();
                    // When the gate refuses, swipingView is cleared and no tracker is created, so
                    // the moves and up of this gesture are ignored.
                    if (swipeGate.canSwipe()) {
                        velocityTracker = VelocityTracker.obtain();
                        velocityTracker.addMovement(event);
                    } else {
                        swipingView = null;
                    }
                }
                // The down is consumed whenever the position check passed, even if no child was
                // hit.
                return true;
            }

            case MotionEvent.ACTION_MOVE: {
                if (velocityTracker == null || swipeDisabled) return false;

                velocityTracker.addMovement(event);
                float deltaY = event.getRawY() - downY;

                // Once past the slop, swiping stays true for the rest of the gesture and the
                // parent is asked not to intercept.
                if (Math.abs(deltaY) > touchSlop) {
                    swiping = true;
                    listView.requestDisallowInterceptTouchEvent(true);
                }

                if (swiping) {
                    swipingView.setTranslationY(deltaY);
                    // Alpha falls linearly and reaches its 0.15 floor at half the list height.
                    // Example: with listHeight 400, a delta of 100 gives ratio 0.5 and alpha 0.5,
                    // and a delta of 200 or more gives alpha 0.15.
                    float ratio = Math.min(1f, Math.abs(deltaY) * 2f / listHeight);
                    swipingView.setAlpha(Math.max(0.15f, 1f - ratio));
                    return true;
                }
                // Before the slop is passed the move returns false, so the list can still scroll.
                break;
            }

            case MotionEvent.ACTION_UP: {
                if (velocityTracker == null) break;

                float deltaY = event.getRawY() - downY;
                velocityTracker.addMovement(event);
                // Units of 1000 give velocities in pixels per second.
                velocityTracker.computeCurrentVelocity(1000);
                float velocityX = velocityTracker.getXVelocity();
                float velocityY = velocityTracker.getYVelocity();
                float absVelocityX = Math.abs(velocityX);
                float absVelocityY = Math.abs(velocityY);
                boolean dismiss = false;
                boolean dismissUp = false;

                // A drag longer than half the list height dismisses at any speed, in the drag's
                // direction. Example: with listHeight 400, a drag of -220 dismisses upward.
                if (Math.abs(deltaY) > listHeight * 0.5) {
                    dismiss = true;
                    dismissUp = deltaY < 0;
                } else if (minVelocity <= absVelocityY && absVelocityY <= maxVelocity
                        && absVelocityX < absVelocityY) {
                    // A fling counts only if its vertical speed lies between the minimum and
                    // maximum, it is more vertical than horizontal, and it points the same way as
                    // the drag.
                    dismiss = (velocityY < 0) == (deltaY < 0);
                    dismissUp = velocityTracker.getYVelocity() < 0;
                }

                if (dismiss) {
                    final View dismissView = swipingView;
                    final int dismissPosition = activePosition;
                    // Raised once per dismissal and lowered by CollapseRowsEndListener, which
                    // restores rows only when it is back to zero.
                    pendingCount++;
                    if (dismissView != null) {
                        // The row slides out by one full list height in the swipe direction while
                        // fading to transparent.
                        float exitY = dismissUp ? -listHeight : listHeight;
                        dismissView.animate()
                            .translationY(exitY)
                            .alpha(0f)
                            .setDuration(animDuration)
                            .setListener(new RowFadeEndListener(this, dismissView, dismissPosition));
                    } else {
                        int[] dismissedPositions = new int[] { dismissPosition };
                    }
                } else {
                    // A row that is not dismissed animates back to its resting offset and full
                    // alpha.
                    swipingView.animate()
                        .translationY(0f)
                        .alpha(1f)
                        .setDuration(animDuration)
                        .setListener(null);
                }

                // State is reset for every up that had a tracker, dismissed or not, so each
                // gesture needs a fresh position.
                velocityTracker.recycle();
                velocityTracker = null;
                downY = 0;
                swipingView = null;
                activePosition = -1;
                swiping = false;
                break;
            }

            case MotionEvent.ACTION_CANCEL: {
                if (velocityTracker == null) break;

                if (swipingView != null) {
                    swipingView.animate()
                        .translationY(0f)
                        .alpha(1f)
                        .setDuration(animDuration)
                        .setListener(null);
                }
                velocityTracker.recycle();
                velocityTracker = null;
                downY = 0;
                swipingView = null;
                activePosition = -1;
                swiping = false;
                break;
            }
        }

        // Moves that are not swiping, ups and cancels return false, so the list still receives
        // them.
        return false;
    }

}
