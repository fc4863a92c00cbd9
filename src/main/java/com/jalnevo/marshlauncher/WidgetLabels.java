package com.jalnevo.marshlauncher;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.res.Resources;
import android.graphics.Point;

import java.util.ArrayList;

/**
 * Sizes and names of the widgets the launcher offers.
 */
final class WidgetLabels {
    /** The smallest spans of the launcher's own widgets: most, the switch bar, the digital clock. */
    static final Point defaultMinSpan = new Point(1, 1);
    static final Point switchMinSpan = new Point(2, 1);
    static final Point clockMinSpan = new Point(2, 1);

    private WidgetLabels() {
    }

    /**
     * The first widgets of the panel's widgets tab: the launcher's cleaner, search bar, app picks
     * and weather widgets, the widget pack's tile (AppCustomWidgetView) and the tool box, then every
     * app widget installed on the device.
     */
    static ArrayList<Object> getDefaultWidgets() {
        ArrayList<Object> widgets = new ArrayList<Object>();
        // Each row is customType, spanX, spanY, in panel order. getLabel names each type, e.g.
        // 8083 is the weather widget at 4 by 2.
        int[][] own = {{8080, 1, 1}, {8081, 4, 1}, {8082, 4, 1}, {8083, 4, 2}, {8086, 4, 1}, {8084, 4, 2}};
        for (int[] w : own) {
            LauncherAppWidgetInfo info = new LauncherAppWidgetInfo(w[0], 5);
            info.spanX = w[1];
            info.spanY = w[2];
            // All the launcher's own widgets share the 1 by 1 minimum span.
            info.minSpanX = defaultMinSpan.x;
            info.minSpanY = defaultMinSpan.y;
            widgets.add(info);
        }
        // Installed providers come after the launcher's own widgets as AppWidgetProviderInfo
        // objects. The list mixes two types, so readers must check each element.
        widgets.addAll(AppWidgetManager.getInstance(LauncherApplication.getAppContext()).getInstalledProviders());
        return widgets;
    }

    /**
     * An entry of the panel that is not a widget: -1000 themes, -1001 wallpapers, -1002 shortcuts,
     * -1003 and -1004 the widget packs to download. It shows no size.
     */
    static LauncherAppWidgetInfo createWidgetInfo(int id) {
        LauncherAppWidgetInfo info = new LauncherAppWidgetInfo(id, 5);
        info.spanX = 1;
        info.spanY = 1;
        info.dimsHidden = -1;
        return info;
    }

    /** The name of one of the panel's own entries or widgets. */
    static CharSequence getLabel(LauncherAppWidgetInfo info) {
        Resources res = LauncherApplication.getAppContext().getResources();
        switch (info.customType) {
            case -1000: return res.getString(R.string.widget_label_themes);
            case -1001: return res.getString(R.string.wallpapers_tab_label);
            case -1002: return res.getString(R.string.widget_label_shortcuts);
            case -1003:
            case -1004: return res.getString(R.string.widget_label_more);
            case 8080: return res.getString(R.string.widget_label_cleaner);
            case 8081: return res.getString(R.string.widget_label_search);
            case 8082: return res.getString(R.string.widget_label_picks);
            case 8083: return res.getString(R.string.widget_label_weather);
            case 8084: return res.getString(R.string.lo_tool_box_widget_title);
            case 8086: return res.getString(R.string.widget_label_app_custom);
            case 8087: return res.getString(R.string.widget_label_frame);
            case 8088: return res.getString(R.string.contact_widget_title);
            case 8089: return res.getString(R.string.widget_label_switch);
            case 8090: return res.getString(R.string.widget_label_analog_clock);
            case 8091: return res.getString(R.string.widget_label_free_style);
            case 8092: return res.getString(R.string.widget_label_boost);
            case 8093: return res.getString(R.string.widget_label_digital_clock);
            // Any type not listed gets an empty label rather than null.
            default: return "";
        }
    }

    /** The preview picture of one of the panel's own entries or widgets. */
    static int getPreviewResource(LauncherAppWidgetInfo info) {
        // Only the contact widget has its own preview; every other type shares one picture.
        return info.customType == 8088 ? R.drawable.widget_contact : R.drawable.widget_preview_super;
    }

    /**
     * The smallest span a widget can be resized to, from its minimum resize size (or its minimum
     * size when it sets none). A widget of n cells is 70 * n - 30 dp wide by the platform rule.
     */
    static Point getMinSpan(AppWidgetProviderInfo info) {
        // Provider sizes are in pixels; the system density converts them to dp.
        float density = Resources.getSystem().getDisplayMetrics().density;
        int width = info.minResizeWidth > 0 ? info.minResizeWidth : info.minWidth;
        int height = info.minResizeHeight > 0 ? info.minResizeHeight : info.minHeight;
        // E.g. 110 dp gives (110 + 30) / 70 = 2 cells, while 111 dp gives 2.01, which is rounded
        // up to 3.
        int spanX = (int) Math.ceil((width / density + 30) / 70f);
        int spanY = (int) Math.ceil((height / density + 30) / 70f);
        // At least one cell, even for a zero or missing size.
        return new Point(Math.max(1, spanX), Math.max(1, spanY));
    }
}
