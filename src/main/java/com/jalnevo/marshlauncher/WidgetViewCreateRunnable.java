/*
 * Second step after WidgetBindRunnable. Once widgetBindStage is 1, it creates the host view for
 * boundWidgetId, stores the view on the pending item and adds it, hidden, to the drag layer.
 */
package com.jalnevo.marshlauncher;

import android.appwidget.AppWidgetHostView;
import android.appwidget.AppWidgetProviderInfo;

import com.jalnevo.marshlauncher.widget.PendingAddWidgetInfo;

final class WidgetViewCreateRunnable implements Runnable {
    final EditModePagedView owner;
    private final AppWidgetProviderInfo providerInfo;
    private final PendingAddWidgetInfo widgetItem;

    WidgetViewCreateRunnable(EditModePagedView editModeView, AppWidgetProviderInfo info, PendingAddWidgetInfo item) {
        owner = editModeView;
        providerInfo = info;
        widgetItem = item;
    }

    public final void run() {
        if (owner.widgetBindStage == 1) {
            AppWidgetHostView createView = owner.launcher2.getAppWidgetHost().createView(owner.getContext(), owner.boundWidgetId, providerInfo);
            widgetItem.hostView = createView;
            // The stage moves to 2, so running this again does nothing until the stage is set back
            // to 1.
            owner.widgetBindStage = 2;
            // INVISIBLE keeps the view out of sight while it is still laid out at the estimated
            // size.
            createView.setVisibility(4);
            // The size comes from the workspace's estimate for the item's spans; the view is
            // placed at the drag layer's top-left with a custom position.
            int[] iSpan = owner.launcher2.getWorkspace().estimateItemSize(widgetItem.spanX, widgetItem.spanY, false);
            DragLayer.LayoutParams lpLayout = new DragLayer.LayoutParams(iSpan[0], iSpan[1]);
            lpLayout.y = 0;
            lpLayout.x = 0;
            lpLayout.customPosition = true;
            createView.setLayoutParams(lpLayout);
            owner.launcher2.getDragLayer().addView(createView);
        }
    }
}
