package com.jalnevo.marshlauncher;

/**
 * Where an item being edited lives: on the desktop (and dock) or in the all-apps drawer. The icon
 * editor updates the drawer and the icon cache too for drawer items.
 */
public enum LauncherState {
    /**
     * Desktop and dock items share this one value; only drawer items are APPS_CUSTOMIZE.
     */
    WORKSPACE,
    APPS_CUSTOMIZE
}
