/*
 * Arranges widget preview loading for one page of items once the page's layout is ready. It sizes
 * the preview renderer and then does one of three things: loads the previews at once on this
 * thread, queues itself while syncing is deferred, or starts an async load task.
 */
package com.jalnevo.marshlauncher;

import java.util.ArrayList;

final class ItemPlacementRunnable implements Runnable {
    private final boolean addToDb;
    private final int cellX;
    private final int cellY;
    private final WidgetPageLayout container;
    private final ArrayList items;
    final EditModePagedView owner;
    private final int screenId;

    ItemPlacementRunnable(EditModePagedView editModeView, int cellX, int cellY, WidgetPageLayout layout, boolean addToDB, int screenId, ArrayList items) {
        owner = editModeView;
        this.cellX = cellX;
        this.cellY = cellY;
        container = layout;
        addToDb = addToDB;
        this.screenId = screenId;
        this.items = items;
    }

    public final void run() {
        int pageX = cellX;
        int pageY = cellY;
        // When the page already has children, the first child's preview size replaces the given
        // cell size.
        if (container.getChildCount() > 0) {
            int[] iPagePosition = ((PagedViewWidget) container.getChildAt(0)).getPreviewSize();
            pageX = iPagePosition[0];
            pageY = iPagePosition[1];
        }
        owner.widgetPreviewRenderer.setPreviewSize(pageX, pageY, owner.measureLayout);
        // With addToDb, previews load on the spot with no worker task and the page is synced right
        // away.
        if (addToDb) {
            AsyncTaskPageData busTaskingTaskObj = new AsyncTaskPageData(screenId, items, pageX, pageY, null, null, owner.widgetPreviewRenderer);
            owner.loadWidgetPreviewsInBackground(null, busTaskingTaskObj);
            owner.onSyncWidgetPageItems(busTaskingTaskObj);
        } else if (owner.syncDeferred) {
            // While sync is deferred, the runnable is kept in cancelledTasks and nothing is loaded
            // now.
            owner.cancelledTasks.add(this);
        } else {
            owner.prepareLoadWidgetPreviewsTask(screenId, items, pageX, pageY);
        }
        // Clears the container's layout listener after every branch.
        container.setOnLayoutListener(null);
    }
}
