/*
 * Unbinds every item in two lists, the workspace list first and then the apps list. Each element
 * must be an AppEntry2, or a ClassCastException stops the run part-way.
 */
package com.jalnevo.marshlauncher;

import java.util.ArrayList;

final class FlushItemsRunnable implements Runnable {
    final LauncherModel model;
    private final ArrayList workspaceItems;
    private final ArrayList appsItems;

    FlushItemsRunnable(final LauncherModel owner, final ArrayList list, final ArrayList list2) {
        this.model = owner;
        this.workspaceItems = list;
        this.appsItems = list2;
    }

    @Override
    public final void run() {
        final ArrayList workspaceItems = this.workspaceItems;
        // Each size is read once, so neither list may change length while this runs.
        for (int i = 0, size = workspaceItems.size(); i < size; ++i) {
            ((AppEntry2) workspaceItems.get(i)).unbind();
        }
        final ArrayList appsItems = this.appsItems;
        for (int j = 0, size2 = appsItems.size(); j < size2; ++j) {
            ((AppEntry2) appsItems.get(j)).unbind();
        }
    }
}
