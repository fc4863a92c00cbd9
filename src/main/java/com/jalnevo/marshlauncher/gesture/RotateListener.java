/*
 * Callbacks for RotateGestureDetector. The result of onRotationStart decides whether tracking
 * continues, and allowStateUpdate permits moving the start event forward.
 */
package com.jalnevo.marshlauncher.gesture;

public interface RotateListener {
    boolean allowStateUpdate();

    void onRotationEnd(RotateGestureDetector rotateGestureDetector);

    boolean onRotationStart(RotateGestureDetector rotateGestureDetector);
}
