package com.jalnevo.marshlauncher;

import android.appwidget.AppWidgetProviderInfo;
import android.content.res.Resources;
import android.graphics.Point;

/**
 * Sizes and names of the widgets the launcher offers.
 */
final class WidgetLabels {
    private WidgetLabels() {
    }

    /**
     * The smallest span a widget can be resized to, from its minimum resize size (or its minimum
     * size when it sets none). A widget of n cells is 70 * n - 30 dp wide by the platform rule.
     */
    static Point getMinSpan(AppWidgetProviderInfo info) {
        float density = Resources.getSystem().getDisplayMetrics().density;
        int width = info.minResizeWidth > 0 ? info.minResizeWidth : info.minWidth;
        int height = info.minResizeHeight > 0 ? info.minResizeHeight : info.minHeight;
        int spanX = (int) Math.ceil((width / density + 30) / 70f);
        int spanY = (int) Math.ceil((height / density + 30) / 70f);
        return new Point(Math.max(1, spanX), Math.max(1, spanY));
    }
}
