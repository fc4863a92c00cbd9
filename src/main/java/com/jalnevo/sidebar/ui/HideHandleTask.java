/*
 * Collapses the handle through updateDrawable(false) unless it is already hidden; it is posted
 * with a 3000 ms delay.
 */
package com.jalnevo.sidebar.ui;

final class HideHandleTask implements Runnable {
    final SidebarHandle owner;

    HideHandleTask(SidebarHandle sidebarHandle) {
        this.owner = sidebarHandle;
    }

    @Override
    public final void run() {
        if (!this.owner.hidden) {
            this.owner.updateDrawable(false);
        }
    }
}
