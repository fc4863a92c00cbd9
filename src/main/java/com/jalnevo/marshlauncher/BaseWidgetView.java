package com.jalnevo.marshlauncher;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Base of the launcher's own desktop widgets; ResizeFrame resizes them.
 */
public class BaseWidgetView extends FrameLayout {
    public BaseWidgetView(Context context) {
        super(context);
    }

    public BaseWidgetView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
