/*
 * Holds one finger's current and previous position and a moved flag, which MySurfaceView updates
 * directly, and measures the straight-line distance between two points.
 */
package com.jalnevo.lowidget.rahmen.util;

public final class TouchPoint {

    float x = 0, y = 0, prevX = 0, prevY = 0;
    boolean moved = false;

    public TouchPoint(float x, float y) {

        this.x = x;
        this.y = y;
    }

    public static float distance(TouchPoint q, TouchPoint w) {

        return (float) Math.sqrt((q.x - w.x) * (q.x - w.x) + (q.y - w.y)
                * (q.y - w.y));
    }


}
