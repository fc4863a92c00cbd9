package com.jalnevo.lowidget.rahmen;

import android.content.Context;

import com.jalnevo.marshlauncher.LauncherApp;

/**
 * The broadcast that asks the launcher to place a new photo frame, and its extras.
 */
public final class FrameWidgetHelper {
    public static final String ACTION_WIDGET_CREATE = "com.jalnevo.widget.ACTION_SELECT_CREATE_RAHMEN";
    public static final String EXTRA_WIDGET_ID = "widget_id";
    public static final String EXTRA_DROP_WIDGET = "is_drop_widget";
    /**
     * -1 means no widget id was given or none is pending.
     */
    public static final int DEFAULT_WIDGET_ID = -1;

    /** The frame with this widget id is on the desktop: its setup is over and its id no longer pending. */
    public static void onWidgetAdded(Context context, int widgetId) {
        // Cleared only for the matching id, so a frame added while another frame's setup is
        // pending does not cancel that setup.
        if (LauncherApp.getLauncherProvider().getPendingAppWidgetId() == widgetId) {
            LauncherApp.getLauncherProvider().setPendingAppWidgetId(DEFAULT_WIDGET_ID);
        }
    }
}
