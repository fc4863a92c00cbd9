/*
 * Posted by LongPressTask and reaches the SidebarHandle through it while showcaseQuickDone is
 * false. A missing preference reads as false, so the first run stores true. Every run sets the
 * flag, so later long presses stop posting this task.
 */
package com.jalnevo.sidebar.ui;

import android.graphics.Point;

final class ShowcaseQuickTask implements Runnable {
    final LongPressTask owner;

    ShowcaseQuickTask(LongPressTask longPressTask) {
        this.owner = longPressTask;
    }

    @Override
    public final void run() {
        if (!this.owner.owner.prefs.getBoolean("showcase_quick_done", false)) {
            this.owner.owner.prefs.edit().putBoolean("showcase_quick_done", true).commit();
            Point point = new Point();
            this.owner.owner.windowManager.getDefaultDisplay().getSize(point);
            this.owner.owner.showcaseQuickDone = true;
        } else {
            this.owner.owner.showcaseQuickDone = true;
        }
    }
}
