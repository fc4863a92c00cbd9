/*
 * Fires after the long-press timeout posted on touch-down. It sets longPressed so that later moves
 * drag the handle, and it queues the quick showcase step until that step is done.
 */
package com.jalnevo.sidebar.ui;

final class LongPressTask implements Runnable {
    final SidebarHandle owner;

    LongPressTask(SidebarHandle sidebarHandle) {
        this.owner = sidebarHandle;
    }

    @Override
    public final void run() {
        if (!this.owner.showcaseQuickDone) {
        	this.owner.handleLayout.post((Runnable)new ShowcaseQuickTask(this));
        }
        this.owner.handleImage.invalidate();
        this.owner.longPressed = true;
    }
}
