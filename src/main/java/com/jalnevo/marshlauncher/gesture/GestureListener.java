/*
 * Receives a fling code from FlingDetector: 1 to 4 for a direction, and 0 when no fling was
 * detected.
 */
package com.jalnevo.marshlauncher.gesture;

public interface GestureListener {
    void onFling(int i);
}
