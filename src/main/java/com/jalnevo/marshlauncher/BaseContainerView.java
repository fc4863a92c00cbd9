/*
 * Base for container views that lay out their content inside the window insets plus a fixed
 * margin. onInsetsChanged turns the insets and the measured size into layoutBounds, a rectangle in
 * view coordinates, and contentPadding, the distance from each view edge to that rectangle. It
 * calls the subclass's onBoundsChanged only when those values change.
 */
package com.jalnevo.marshlauncher;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * 根据窗口边距布局内容的容器视图基类
 */
public abstract class BaseContainerView extends LinearLayout implements WindowInsetsListener {

    private Rect insetBounds = new Rect();
    /**
     * Paddings stored at the last change; both the branch choice and the change check read it.
     */
    private Rect appliedPadding = new Rect();
    private boolean topInsetDisabled;

    /**
     * Margin from container_bounds_inset added to every inset edge.
     */
    private int insetPx;
    protected Rect contentPadding = new Rect();
    protected Rect layoutBounds = new Rect();

    public BaseContainerView(Context context) {
        this(context, null);
    }

    public BaseContainerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseContainerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        insetPx = this.getResources().getDimensionPixelSize(R.dimen.container_bounds_inset);
    }


    /**
     * Works from the measured size, so a call before measuring sees width and height 0 and gets
     * negative right and bottom values.
     */
    @Override
    public final void onInsetsChanged(Rect insets) {
        // Save the original insets
        insetBounds.set(insets);

        // Compute the new bounds and paddings
        Rect paddings = new Rect(appliedPadding);
        Rect updatedLayoutParams = new Rect(paddings);
        Rect oldPadding = appliedPadding;
        // The stored paddings are reused only when they are non-empty and still inside the
        // measured size; they start empty.
        boolean apply = !oldPadding.isEmpty()
                && oldPadding.right <= getMeasuredWidth()
                && oldPadding.bottom <= getMeasuredHeight();
        if (!apply) {
            // With size 1080x1920, insets (0, 63, 0, 126) and insetPx 16, the bounds are (16, 79,
            // 1064, 1778), and contentPadding becomes (16, 79, 16, 142).
            int left = insetBounds.left + insetPx;
            int top = topInsetDisabled ? 0 : insetBounds.top + insetPx;
            int right = getMeasuredWidth() - (insetBounds.right + insetPx);
            int bottom = getMeasuredHeight() - (insetBounds.bottom + insetPx);
            updatedLayoutParams.set(left, top,right, bottom);
            paddings.set(insetBounds.left + insetPx,
                    insetBounds.top + insetPx,
                    getMeasuredWidth() - (insetBounds.right + insetPx),
                    0);
        } else {
            int left = appliedPadding.left;
            int top = topInsetDisabled ? 0 : insetBounds.top + insetPx;
            int right = getMeasuredWidth() - appliedPadding.right;
            int bottom = insetBounds.bottom + insetPx;
            updatedLayoutParams.set(left, top,right, bottom);
        }

        // Repeated identical insets change neither rect, so onBoundsChanged is not called again.
        if (!updatedLayoutParams.equals(layoutBounds) ||
                !paddings.equals(appliedPadding)) {

            layoutBounds.set(updatedLayoutParams);
            contentPadding.set(updatedLayoutParams.left,
                    updatedLayoutParams.top,
                    getMeasuredWidth() - updatedLayoutParams.right,
                    getMeasuredHeight() - updatedLayoutParams.bottom);

            // Stored before the callback, so the next call compares against these values.
            appliedPadding.set(paddings);

            // Update the layout params if the bounds have changed
            onBoundsChanged(updatedLayoutParams);
        }
    }

    /**
     * Called when the layout rect changes as a result of the insets changing.  The content padding
     * is updated before this.
     */
    protected abstract void onBoundsChanged(Rect updatedLayoutParams);

}
