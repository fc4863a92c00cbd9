/*
 * Default RotateListener that accepts every rotation, never lets the start event move forward and
 * ignores the end, so subclasses override only what they need.
 */
package com.jalnevo.marshlauncher.gesture;

public class RotateListenerAdapter implements RotateListener {
    public boolean allowStateUpdate() {
        return false;
    }

    public void onRotationEnd(RotateGestureDetector rotateGestureDetector) {
    }

    public boolean onRotationStart(RotateGestureDetector rotateGestureDetector) {
        return true;
    }
}
