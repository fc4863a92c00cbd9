/*
 * Runs LauncherAppWidgetHost.deleteAppWidgetId for one widget's id on a separate named thread,
 * without the WidgetIdRegistry call that WidgetDeleteThread makes.
 */
package com.jalnevo.marshlauncher;

final class WidgetUnbindThread
    extends Thread
{
    private final LauncherAppWidgetHost host;
    private final LauncherAppWidgetInfo widgetInfo;

    WidgetUnbindThread(String threadName, LauncherAppWidgetHost host1, LauncherAppWidgetInfo widgetInfo1)
    {
        super(threadName);
        host = host1;
        widgetInfo = widgetInfo1;
    }

    public final void run()
    {
        host.deleteAppWidgetId(widgetInfo.appWidgetId);
    }
}
