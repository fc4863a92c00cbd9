package com.jalnevo.marshlauncher.widget;

import android.appwidget.AppWidgetProviderInfo;
import android.os.Bundle;

/**
 * A system app widget offered in the edit-mode picker, with what the picker shows of it (icon
 * and preview) and the size options it is bound with.
 */
public class WidgetItem extends PendingAddWidgetInfo {
    /** The size options given to the provider when the widget is bound; null below API 17. */
    public Bundle bindOptions;
    /**
     * Resource ids read from the provider info once, at construction.
     */
    public int icon;
    public int previewImage;

    public WidgetItem(AppWidgetProviderInfo info) {
        super(info);
        icon = info.icon;
        previewImage = info.previewImage;
    }

    /** A copy of the picker's entry, so the picker's own tag is not changed while binding. */
    public WidgetItem(WidgetItem other) {
        // The copy shares providerInfo and the bindOptions Bundle with the original. Only the ints
        // below are its own, so changing spans on the copy leaves the picker's entry unchanged.
        super(other.providerInfo);
        icon = other.icon;
        previewImage = other.previewImage;
        spanX = other.spanX;
        spanY = other.spanY;
        minSpanX = other.minSpanX;
        minSpanY = other.minSpanY;
        bindOptions = other.bindOptions;
    }
}
