/*
 * Classifies a touch stream into a fling direction code and passes that code to a GestureListener.
 * addMovement and processEvent both feed one VelocityTracker. On ACTION_UP (action 1), or when
 * processEvent is forced, the velocity is computed, the code is sent, and the tracker is recycled
 * so that the next gesture starts empty.
 */
package com.jalnevo.marshlauncher.gesture;

import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;

public final class FlingDetector {
    private final int maxFlingVelocity = ViewConfiguration.getMaximumFlingVelocity();
    private GestureListener listener = null;
    private VelocityTracker velocityTracker = null;

    public final void setListener(GestureListener gestureListener) {
        listener = gestureListener;
    }

    public final void addMovement(MotionEvent motionEvent) {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(motionEvent);
    }

    public final void onTouchEvent(MotionEvent motionEvent) {
        processEvent(motionEvent, false);
    }

    public final void processEvent(MotionEvent motionEvent, boolean z) {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(motionEvent);
        if (motionEvent.getAction() == 1 || z) {
            int i;
            // Units of 1000 give velocity in pixels per second, capped at the platform's maximum
            // fling velocity.
            velocityTracker.computeCurrentVelocity(1000, (float) maxFlingVelocity);
            int xVelocity = (int) velocityTracker.getXVelocity();
            int yVelocity = (int) velocityTracker.getYVelocity();
            if (listener != null) {
                // Horizontal check when forced, vertical otherwise; 0 means no fling.
                if (z) {
                    // In forced mode, an x velocity above 200 that is also above y gives 2, and an
                    // x velocity below -200 with y above x gives 1. For example, x=300 and y=100
                    // give 2, and x=-500 and y=100 give 1.
                    if (xVelocity <= 200 || xVelocity <= yVelocity) {
                        i = (xVelocity >= -200 || yVelocity <= xVelocity) ? 0 : 1;
                    } else {
                        i = 2;
                    }
                } else if (yVelocity <= xVelocity || yVelocity <= 200) {
                    // A y velocity above 200 that exceeds x gives 4, and a y velocity below -200
                    // that is under x gives 3. For example, y=800 and x=50 give 4, y=-800 and x=50
                    // give 3, and y=150 gives 0.
                    i = (yVelocity >= xVelocity || yVelocity >= -200) ? 0 : 3;
                } else {
                    i = 4;
                }
                listener.onFling(i);
            }
            // The tracker is released after every up event or forced pass, even when no listener
            // is set.
            if (velocityTracker != null) {
                velocityTracker.recycle();
                velocityTracker = null;
            }
        }
    }
}
