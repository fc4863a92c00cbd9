/*
 * Posted by attachView while showcaseHandleDone is false. A missing preference reads as true, so
 * only a stored false leads to writing true. Either way the flag is set, so later attaches stop
 * posting this task.
 */
package com.jalnevo.sidebar.ui;

import android.graphics.Point;

final class ShowcaseHandleTask implements Runnable {
    final SidebarHandle owner;

    ShowcaseHandleTask(SidebarHandle sidebarHandle) {
        this.owner = sidebarHandle;
    }

    @Override
    public final void run() {
        if (!this.owner.prefs.getBoolean("showcase_handle_done", true)) {
            this.owner.prefs.edit().putBoolean("showcase_handle_done", true).commit();
            Point point = new Point();
            this.owner.windowManager.getDefaultDisplay().getSize(point);
            this.owner.showcaseHandleDone = true;
        } else {
            this.owner.showcaseHandleDone = true;
        }
    }
}
