/*
 * Allocates a new app widget id and tries to bind the pending widget's provider to it. A
 * successful bind moves widgetBindStage to 1, which WidgetViewCreateRunnable waits for before it
 * creates the host view.
 */
package com.jalnevo.marshlauncher;

import android.appwidget.AppWidgetManager;
import android.os.Build;
import android.os.Bundle;

import com.jalnevo.marshlauncher.widget.PendingAddWidgetInfo;

final class WidgetBindRunnable implements Runnable {
    private final Bundle options;
    final EditModePagedView owner;
    private final PendingAddWidgetInfo widgetItem;

    WidgetBindRunnable(EditModePagedView editModeView, Bundle localOptions, PendingAddWidgetInfo item) {
        owner = editModeView;
        options = localOptions;
        widgetItem = item;
    }

    public final void run() {
        // The id is allocated and stored even if the bind later fails or is skipped.
        owner.boundWidgetId = owner.launcher2.getAppWidgetHost().allocateAppWidgetId();
        // The binding call exists from API 16; below that widgetBindStage keeps its value.
        if (Build.VERSION.SDK_INT >= 16) {
            boolean bindResult;
            // Options go along with the bind when present. bindAppWidgetIdIfAllowed returns false
            // when binding is not permitted, and then the stage is left as it was.
            if (options == null) {
                bindResult = AppWidgetManager.getInstance(owner.launcher2).bindAppWidgetIdIfAllowed(owner.boundWidgetId, widgetItem.componentName);
            } else {
                bindResult = AppWidgetManager.getInstance(owner.launcher2).bindAppWidgetIdIfAllowed(owner.boundWidgetId, widgetItem.componentName, options);
            }
            if (bindResult) {
                owner.widgetBindStage = 1;
            }
        }
    }
}
