package com.jalnevo.marshlauncher;

import android.appwidget.AppWidgetHostView;
import android.appwidget.AppWidgetProviderInfo;

/**
 * A widget on the desktop: a system app widget or one of the launcher's own widgets.
 */
public class LauncherAppWidgetInfo extends AppEntry2 {
    /**
     * -1 means no system widget id is held. The loader sets it from the row.
     */
    public int appWidgetId = -1;
    /** The number of one of the launcher's own widgets (8080 and up), or 0 for a system widget. */
    public int customType;
    /** Negative when the picker shows no size for this widget. */
    public int dimsHidden;
    public AppWidgetProviderInfo providerInfo;
    public AppWidgetHostView hostView;

    public LauncherAppWidgetInfo(int customType, int itemType) {
        // Picker entries carry their widget number as id until the widget is stored.
        this.id = customType;
        this.customType = customType;
        this.itemType = itemType;
    }

    @Override
    void unbind() {
        super.unbind();
        // Drops the view so the item does not keep the desktop's view alive after unbinding.
        hostView = null;
    }
}
