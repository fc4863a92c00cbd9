/*
 * The main-thread step after WorkspaceAddTask. If the model's current callbacks object is still
 * the one the task was given, it splits the added items into animated and non-animated groups and
 * binds them together with the new screen ids and the extra items.
 */
package com.jalnevo.marshlauncher;

import java.util.ArrayList;

final class WorkspaceBindCallback implements Runnable {
    final WorkspaceAddTask task;
    private final AppsPageCallbacks callback;
    private final ArrayList items;
    private final ArrayList newItems;
    private final ArrayList extraItems;

    WorkspaceBindCallback(final WorkspaceAddTask task, final AppsPageCallbacks callback,
                        final ArrayList items, final ArrayList newItems, final ArrayList extraItems) {
        this.task = task;
        this.callback = callback;
        this.items = items;
        this.newItems = newItems;
        this.extraItems = extraItems;
    }
    
    @Override
    public final void run() {
        AppsPageCallbacks cb = null;
        if (task.model.callbacks != null) {
            cb = (AppsPageCallbacks) task.model.callbacks.get();
        }
        if (callback == cb && cb != null) {
            final ArrayList addAnimated = new ArrayList();
            final ArrayList addNotAnimated = new ArrayList();

            if (!items.isEmpty()) {
                // Items on the same screen as the last added item are animated, and the rest are
                // not. For items on screens 5, 9, 9, the last screen is 9, so both items on 9
                // animate and the item on 5 does not.
                long lastScreenId = ((AppEntry2) items.get(items.size() - 1)).screenId;
                for (AppEntry2 item : (ArrayList<AppEntry2>) items) {
                    long screenId = item.screenId;
                    if (screenId == lastScreenId) {
                        addAnimated.add(item);
                    } else {
                        addNotAnimated.add(item);
                    }
                }
            }

            // This runs even when no items were added, in which case both groups are empty and
            // only the new screens and extras are bound.
            callback.bindSections(newItems, addNotAnimated, addAnimated, extraItems);
        }
    }
}
