/*
 * Detects a two-finger vertical swipe with the same lifecycle as RotateGestureDetector. A second
 * pointer down starts tracking, isSloppyGesture holds the gesture back until it returns false, and
 * onSwipeStart decides whether later events go to onPointerUpOrCancel. A pointer up or a cancel
 * ends the gesture with onSwipeEnd. Alongside this, the detector keeps the vertical midpoint of
 * the first two pointers in both the start event and the current event, and the listener reads
 * these through the getters.
 */
package com.jalnevo.marshlauncher.gesture;

import android.content.Context;
import android.view.MotionEvent;

public final class TwoFingerSwipeDetector extends TouchTracker {
    private boolean inProgress;
    private final TwoFingerSwipeListener listener;
    /**
     * Both midpoints are in the event's coordinates and are 0 whenever no gesture is being
     * tracked.
     */
    private float startCenterY = 0.0f;
    private float currentCenterY = 0.0f;

    public TwoFingerSwipeDetector(Context context, TwoFingerSwipeListener twoFingerSwipeListener) {
        super(context);
        listener = twoFingerSwipeListener;
    }

    protected final void onPointerDownOrMove(int i, MotionEvent motionEvent) {
        boolean z2;
        switch (i) {
            case 2:
                if (inProgress) {
                    inProgress = isSloppyGesture(motionEvent);
                    if (!inProgress) {
                        // A false result from onSwipeStart leaves inProgress false, so later moves
                        // are ignored until another pointer goes down.
                        inMultiTouch = listener.onSwipeStart(this);
                    }
                }
                return;
            case 5:
                reset();
                startEvent = MotionEvent.obtain(motionEvent);
                eventTimeDelta = 0;
                recordCurrentEvent(motionEvent);
                inProgress = isSloppyGesture(motionEvent);
                if (!inProgress) {
                    inMultiTouch = listener.onSwipeStart(this);
                }
                return;
            case 6:
                z2 = inProgress;
                return;
            default:
                return;
        }
    }

    protected final void onPointerUpOrCancel(int i, MotionEvent motionEvent) {
        boolean z = true;
        boolean z2;
        switch (i) {
            case 2:
                recordCurrentEvent(motionEvent);
                // The start event moves forward only when the pressure ratio is above 0.67, the
                // midpoint has moved more than half a pixel and the listener agrees. For example,
                // a start midpoint of 300 and a current midpoint of 310 differ by 10. The
                // midpoints are not recomputed until the next record.
                if (currentPressure / startPressure > 0.67f && Math.abs(currentCenterY - startCenterY) > 0.5f && listener.allowStateUpdate()) {
                    startEvent.recycle();
                    startEvent = MotionEvent.obtain(motionEvent);
                    return;
                }
                return;
            // Action 3 is ACTION_CANCEL. onSwipeEnd is called only when the gesture is no longer
            // waiting.
            case 3:
                if (!inProgress) {
                    z2 = true;
                } else {
                    z2 = false;
                }
                if (z2) {
                    listener.onSwipeEnd(this);
                }
                reset();
                return;
            // Action 6 is ACTION_POINTER_UP. That event still contains the lifting pointer, so the
            // final midpoints can be recorded before onSwipeEnd reads them.
            case 6:
                recordCurrentEvent(motionEvent);
                if (inProgress) {
                    z = false;
                }
                if (z) {
                    listener.onSwipeEnd(this);
                }
                reset();
                return;
            default:
                return;
        }
    }

    /**
     * The midpoints are zeroed after the end callback, so the getters return 0 between gestures.
     */
    protected final void reset() {
        super.reset();
        inProgress = false;
        startCenterY = 0.0f;
        currentCenterY = 0.0f;
    }

    /**
     * The superclass records the event first, and then both midpoints are recomputed. Both events
     * need pointer index 1. For example, y values of 200 and 400 give a midpoint of 300.
     */
    protected final void recordCurrentEvent(MotionEvent motionEvent) {
        super.recordCurrentEvent(motionEvent);
        MotionEvent motionEvent2 = startEvent;
        startCenterY = (motionEvent2.getY(0) + motionEvent2.getY(1)) / 2.0f;
        currentCenterY = (motionEvent.getY(0) + motionEvent.getY(1)) / 2.0f;
    }

    public final float getCurrentCenterY() {
        return currentCenterY;
    }

    public final float getStartCenterY() {
        return startCenterY;
    }
}
