/*
 * Releases one app widget id through the launcher's appWidgetHost on its own named thread, so the
 * deletion does not run on the thread that starts it.
 */
package com.jalnevo.marshlauncher;

final class DeleteWidgetThread extends Thread {
    final Launcher launcher;
    private final int widgetId;
    
    DeleteWidgetThread(final Launcher launcher, final String s, final int widgetId) {
        super(s);
        this.launcher = launcher;
        this.widgetId = widgetId;
    }
    
    @Override
    public final void run() {
        this.launcher.appWidgetHost.deleteAppWidgetId(this.widgetId);
    }
}
