package com.jalnevo.marshlauncher;

import java.util.ArrayList;

/**
 * What the model tells the launcher. The launcher implements it and hands itself to
 * LauncherModel.initialize; the model holds it weakly and calls it on the main thread only.
 * The desktop binding methods come from AppsPageCallbacks: onDataChanged starts a bind, setPage
 * names the page bound first, bindPage(items, start, end, false) binds items[start..end) of the
 * desktop and dock, bindIcons(folders by id) the folders, bindItems(widgets) the widgets,
 * removeWidget a widget whose provider is gone, setScrollable(true) ends the desktop bind,
 * addItems(apps)/setAppFilter the drawer list, bindSections(newScreenIds, addNotAnimated,
 * addAnimated, addedApps) items placed after an install, bindFilter a changed filter.
 */
public interface Callbacks extends AppsPageCallbacks {
    /** The ids of the desktop screens, in order, before their items are bound. */
    void bindScreens(ArrayList<Long> screenIds);

    /** The whole app list, after it changed (hidden apps, package updates). */
    void reloadApps(ArrayList<AppInfo> apps);

    /**
     * After packages were updated or removed: the package names, and the apps whose entries
     * changed; uninstall is true when the packages were removed.
     */
    void updateItems(ArrayList<String> packageNames, ArrayList<AppInfo> apps, boolean uninstall);

    /** The unread counts (missed calls, messages) may have changed. */
    void bindUnreadModel();
}
