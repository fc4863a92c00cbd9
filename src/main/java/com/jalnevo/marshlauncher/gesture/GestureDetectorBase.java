/*
 * Holds the state shared by the multi-touch detectors: a copy of the event that began the gesture,
 * a copy of the latest event, their pressures and the time between them. dispatchTouch routes each
 * event to one of two subclass hooks depending on inMultiTouch. The subclasses set inMultiTouch
 * once a listener accepts a gesture, and reset clears it.
 */
package com.jalnevo.marshlauncher.gesture;

import android.content.Context;
import android.view.MotionEvent;

public abstract class GestureDetectorBase {
    protected final Context context;
    protected long eventTimeDelta;
    protected MotionEvent currentEvent;
    protected float currentPressure;
    protected boolean inMultiTouch;
    protected MotionEvent startEvent;
    protected float startPressure;

    public GestureDetectorBase(Context context) {
        this.context = context;
    }

    public final boolean dispatchTouch(MotionEvent motionEvent) {
        // The 255 mask drops the pointer index bits. For example, ACTION_POINTER_DOWN for the
        // second finger (0x105) becomes 5.
        int i = motionEvent.getAction() & 255;
        if (inMultiTouch) {
            onPointerUpOrCancel(i, motionEvent);
        } else {
            onPointerDownOrMove(i, motionEvent);
        }
        // Every event is reported as consumed.
        return true;
    }

    protected abstract void onPointerDownOrMove(int i, MotionEvent motionEvent);

    protected abstract void onPointerUpOrCancel(int i, MotionEvent motionEvent);

    /**
     * startEvent must already be set, because its time and pressure are read here. The old current
     * copy is recycled before it is replaced. For example, a start at 1000 ms and an event at 1040
     * ms give a delta of 40.
     */
    protected void recordCurrentEvent(MotionEvent motionEvent) {
        MotionEvent motionEvent2 = startEvent;
        if (currentEvent != null) {
            currentEvent.recycle();
            currentEvent = null;
        }
        currentEvent = MotionEvent.obtain(motionEvent);
        this.eventTimeDelta = motionEvent.getEventTime() - motionEvent2.getEventTime();
        this.currentPressure = motionEvent.getPressure(motionEvent.getActionIndex());
        this.startPressure = motionEvent2.getPressure(motionEvent2.getActionIndex());
    }

    /**
     * Recycles the event copies this object obtained and leaves the detector ready for a new
     * second pointer.
     */
    protected void reset() {
        if (startEvent != null) {
            startEvent.recycle();
            startEvent = null;
        }
        if (currentEvent != null) {
            currentEvent.recycle();
            currentEvent = null;
        }
        inMultiTouch = false;
    }
}
