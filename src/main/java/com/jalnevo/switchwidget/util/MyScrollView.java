package com.jalnevo.switchwidget.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * A ScrollView whose scrolling can be switched off; while off it neither scrolls nor takes touches
 * away from its children.
 */
public class MyScrollView extends ScrollView {
    /**
     * Starts enabled, like a plain ScrollView.
     */
    private boolean scrollEnabled = true;

    public MyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollEnabled(boolean enabled) {
        scrollEnabled = enabled;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // While off, super is not called at all, so the children keep every touch and a drag in
        // the grid is not taken over.
        return scrollEnabled && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // While off the view consumes nothing and does not scroll.
        return scrollEnabled && super.onTouchEvent(ev);
    }
}
