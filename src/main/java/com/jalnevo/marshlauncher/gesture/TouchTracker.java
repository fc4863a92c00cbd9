package com.jalnevo.marshlauncher.gesture;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

/**
 * Two-finger tracking on top of GestureDetectorBase: the vector from the first to the second
 * finger in the start and current events, and a check for fingers resting on a screen edge.
 */
public abstract class TouchTracker extends GestureDetectorBase {
    private final float edgeSlop;
    protected float previousFingerDiffX;
    protected float previousFingerDiffY;
    protected float currentFingerDiffX;
    protected float currentFingerDiffY;

    public TouchTracker(Context context) {
        super(context);
        edgeSlop = ViewConfiguration.get(context).getScaledEdgeSlop();
    }

    /**
     * Both events must hold at least two pointers.
     */
    @Override
    protected void recordCurrentEvent(MotionEvent motionEvent) {
        super.recordCurrentEvent(motionEvent);
        // Both vectors run from pointer 0 to pointer 1, one in the start event and one in the
        // current event.
        MotionEvent start = startEvent;
        previousFingerDiffX = start.getX(1) - start.getX(0);
        previousFingerDiffY = start.getY(1) - start.getY(0);
        currentFingerDiffX = motionEvent.getX(1) - motionEvent.getX(0);
        currentFingerDiffY = motionEvent.getY(1) - motionEvent.getY(0);
    }

    /**
     * True when either finger is within the edge slop of the screen border.
     */
    protected boolean isSloppyGesture(MotionEvent motionEvent) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // The edge band is edgeSlop wide on every side. On a 1080 px wide screen with 24 px slop,
        // x must lie between 24 and 1056.
        float right = metrics.widthPixels - edgeSlop;
        float bottom = metrics.heightPixels - edgeSlop;
        // Raw coordinates are given for pointer 0 only. Its raw-minus-view offset is added to
        // pointer 1's view coordinates to place pointer 1 on the screen.
        float offsetX = motionEvent.getRawX() - motionEvent.getX();
        float offsetY = motionEvent.getRawY() - motionEvent.getY();
        float x0 = motionEvent.getRawX();
        float y0 = motionEvent.getRawY();
        float x1 = motionEvent.getX(1) + offsetX;
        float y1 = motionEvent.getY(1) + offsetY;
        boolean firstSloppy = x0 < edgeSlop || y0 < edgeSlop || x0 > right || y0 > bottom;
        boolean secondSloppy = x1 < edgeSlop || y1 < edgeSlop || x1 > right || y1 > bottom;
        return firstSloppy || secondSloppy;
    }
}
