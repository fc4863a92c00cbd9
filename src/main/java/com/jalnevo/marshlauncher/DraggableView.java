package com.jalnevo.marshlauncher;

import android.appwidget.AppWidgetHostView;
import android.content.Context;

/**
 * The view of a system app widget on the desktop; WidgetResizeFrame resizes it.
 */
public class DraggableView extends AppWidgetHostView {
    /**
     * There is only the context constructor, so this view is made in code and cannot be inflated
     * from XML.
     */
    public DraggableView(Context context) {
        super(context);
    }
}
