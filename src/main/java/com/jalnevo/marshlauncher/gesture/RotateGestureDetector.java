/*
 * Detects a two-finger rotation and reports when it starts and ends to a RotateListener. While a
 * gesture is pending, events go to onPointerDownOrMove, which copies the start event and waits
 * until isSloppyGesture returns false. The return value of onRotationStart then becomes
 * inMultiTouch, which sends later events to onPointerUpOrCancel. There, moves refresh the current
 * event, and a pointer up or a cancel ends the gesture and calls reset. The angle getters convert
 * finger difference values from TouchTracker into degrees.
 */
package com.jalnevo.marshlauncher.gesture;

import android.content.Context;
import android.view.MotionEvent;

public final class RotateGestureDetector extends TouchTracker {
    /**
     * This is true while the gesture waits because the last isSloppyGesture check returned true.
     */
    private boolean inProgress;
    private final RotateListener listener;

    public RotateGestureDetector(Context context, RotateListener rotateListener) {
        super(context);
        listener = rotateListener;
    }

    protected final void onPointerDownOrMove(int i, MotionEvent motionEvent) {
        boolean z2;
        switch (i) {
            case 2:
                if (inProgress) {
                    // If onRotationStart returns false, inProgress is already false, so later
                    // moves do nothing until another pointer goes down.
                    inProgress = isSloppyGesture(motionEvent);
                    if (!inProgress) {
                        inMultiTouch = listener.onRotationStart(this);
                    }
                }
                return;
            // Action 5 is ACTION_POINTER_DOWN. A second finger starts a fresh gesture, and reset
            // recycles the old copies first.
            case 5:
                reset();
                startEvent = MotionEvent.obtain(motionEvent);
                eventTimeDelta = 0;
                recordCurrentEvent(motionEvent);
                inProgress = isSloppyGesture(motionEvent);
                if (!inProgress) {
                    inMultiTouch = listener.onRotationStart(this);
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
                // The start event is moved forward only when the pressure stays above 67% of the
                // start pressure and the listener allows it. For example, 0.5 / 0.8 = 0.625 keeps
                // the old start event.
                if (currentPressure / startPressure > 0.67f && listener.allowStateUpdate()) {
                    startEvent.recycle();
                    startEvent = MotionEvent.obtain(motionEvent);
                    return;
                }
                return;
            // Action 3 is ACTION_CANCEL. onRotationEnd is called only when the gesture is no
            // longer waiting.
            case 3:
                if (!inProgress) {
                    z2 = true;
                } else {
                    z2 = false;
                }
                if (z2) {
                    listener.onRotationEnd(this);
                }
                reset();
                return;
            // Action 6 is ACTION_POINTER_UP. The final event is recorded before onRotationEnd, so
            // the listener reads up-to-date values.
            case 6:
                recordCurrentEvent(motionEvent);
                if (inProgress) {
                    z = false;
                }
                if (z) {
                    listener.onRotationEnd(this);
                }
                reset();
                return;
            default:
                return;
        }
    }

    protected final void reset() {
        super.reset();
        inProgress = false;
    }

    public final float getCurrentAngle() {
        // atan2 gives an angle from -180 to 180 degrees; for example, x and y differences of 1 and
        // 1 give 45.
        return (float) ((Math.atan2((double) currentFingerDiffY, (double) currentFingerDiffX) * 180.0d) / 3.141592653589793d);
    }

    public final float getPreviousAngle() {
        return (float) ((Math.atan2((double) previousFingerDiffY, (double) previousFingerDiffX) * 180.0d) / 3.141592653589793d);
    }
}
