/*
 * On its own named thread, deletes a widget's id from LauncherAppWidgetHost and then calls
 * WidgetIdRegistry.onWidgetIdDeleted once deleteAppWidgetId returns.
 */
package com.jalnevo.marshlauncher;

final class WidgetDeleteThread extends Thread {
    private final LauncherAppWidgetHost host;
    private final LauncherAppWidgetInfo widgetInfo;

    WidgetDeleteThread(String threadName, LauncherAppWidgetHost host1, LauncherAppWidgetInfo widgetInfo1)
    {
    	super(threadName);
        host = host1;
        widgetInfo = widgetInfo1;
    }

    public final void run()
    {
        host.deleteAppWidgetId(widgetInfo.appWidgetId);
        int i = widgetInfo.appWidgetId;
        WidgetIdRegistry.onWidgetIdDeleted();
    }
}
