/*
 * Lets a horizontal scroller sit inside a vertically scrolling parent by judging each gesture's
 * direction from its first moves. Horizontal movement makes it ask the parent not to intercept and
 * then scroll itself. Vertical movement makes it return false for the remaining moves without
 * passing them on, leaving the parent free to take the gesture.
 */
package com.jalnevo.marshlauncher;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

/**
 * 横向滑动上层可纵向滑动
 */
public class MWidgetHorizontalScrollView extends HorizontalScrollView {
    private float downRawX, downRawY;
    private float rawX, rawY;
    // 水平方向进行拖放
    private boolean horizontalDragging = false;
    // 已判定为纵向滑动
    private boolean interceptBlocked = false;

    public MWidgetHorizontalScrollView(Context context) {
        super(context);
    }

    public MWidgetHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MWidgetHorizontalScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public MWidgetHorizontalScrollView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_POINTER_DOWN:
                downRawX = event.getRawX();
                downRawY = event.getRawY();
                // Cleared at each down; horizontalDragging is cleared on up instead.
                interceptBlocked = false;
                break;
            case MotionEvent.ACTION_MOVE:
                rawX = event.getRawX();
                rawY = event.getRawY();

                if (interceptBlocked) {
                    return false;
                }

                if (horizontalDragging) {
                    return super.dispatchTouchEvent(event);
                }

                float dx = Math.abs(rawX - downRawX);
                float dy = Math.abs(rawY - downRawY);

                // The threshold is 3 raw pixels and the larger axis wins. Example: dx 5, dy 2
                // starts horizontal dragging; dx 2, dy 4 blocks the gesture; dx 5, dy 5 decides
                // nothing and waits for the next move.
                if (dx > 3 && dx > dy) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                    horizontalDragging = true;
                    break;
                } else if (dy > 3 && dy > dx) {
                    interceptBlocked = true;
                }

                return false;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_POINTER_UP:
                horizontalDragging = false;
                // On ACTION_POINTER_UP the count is still above 1, so the parent is released only
                // when the last finger lifts.
                if (event.getPointerCount() == 1) {
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
                break;
        }
        return super.dispatchTouchEvent(event);
    }
}
