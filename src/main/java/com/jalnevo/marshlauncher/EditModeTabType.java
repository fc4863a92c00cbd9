/*
 * The four kinds of tab in edit mode: settings, widgets, apps and wallpaper.
 */
package com.jalnevo.marshlauncher;

public enum EditModeTabType {
    SETTING,
    WIDGET,
    APP,
    WALLPAPER;
}
