/*
 * Completes a widget add when run: Launcher.completeAddWidget gets the widget id and host view
 * captured at construction, with the container, screen and widget info read from the launcher at
 * run time, then finishAddItem runs, animated for any nonzero animate value.
 */
package com.jalnevo.marshlauncher;

import android.appwidget.AppWidgetHostView;

final class WidgetBindRunnable2 implements Runnable {
    final Launcher launcher;
    private final int animate;
    private final AppWidgetHostView hostView;
    private final int widgetId;
    
    WidgetBindRunnable2(final Launcher launcher, final int widgetId, final AppWidgetHostView hostView, final int animate) {
        this.launcher = launcher;
        this.widgetId = widgetId;
        this.hostView = hostView;
        this.animate = animate;
    }
    
    @Override
    public final void run() {
        Launcher.completeAddWidget(this.launcher, this.widgetId, this.launcher.pendingAddInfo.container, this.launcher.pendingAddInfo.screenId, this.hostView, this.launcher.pendingWidgetInfo);
        this.launcher.finishAddItem(this.animate != 0, false);
    }
}
