package com.jalnevo.marshlauncher;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * Base of the launcher's own desktop widgets; ResizeFrame resizes them. A long press anywhere on
 * the widget, its clickable parts too, is the widget's own long click (the launcher drags it).
 */
public class BaseWidgetView extends FrameLayout {
    private final LongPressHelper longPressHelper = new LongPressHelper(this);

    public BaseWidgetView(Context context) {
        super(context);
    }

    public BaseWidgetView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // The timer starts at dispatch, before any child sees the down, so clickable children
            // cannot keep the long press from starting.
            longPressHelper.startTimer();
        } else if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
            longPressHelper.cancelTimer();
        }
        return super.dispatchTouchEvent(ev);
    }
}
