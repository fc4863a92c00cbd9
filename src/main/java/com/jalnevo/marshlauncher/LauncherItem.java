package com.jalnevo.marshlauncher;

/**
 * One of the launcher's own widgets from the picker, to be added to the desktop.
 */
public class LauncherItem extends ComponentItemInfo {
    final LauncherAppWidgetInfo widgetInfo;

    LauncherItem(LauncherAppWidgetInfo widgetInfo) {
        // The item holds the picker entry itself, not a copy.
        this.widgetInfo = widgetInfo;
    }
}
