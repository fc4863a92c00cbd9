package com.jalnevo.marshlauncher;

import java.util.ArrayList;

/**
 * A drawer group, as stored in the groups preference: id (the tab tag), name, the visible flag
 * (state, 1 shown or 0 hidden) and the keep-apps flag, and whether the user may edit it (the
 * built-in "APPS" group may not). apps holds the group's apps once the drawer has matched them.
 */
public final class AppGroup {
    public final String id;
    public String name;
    public String title;
    public int state;
    public int keepApps;
    public final boolean editable;
    /**
     * Final, so the drawer must clear and refill this list in place.
     */
    public final ArrayList<AppInfo> apps = new ArrayList<AppInfo>();

    public AppGroup(String id, String name, int state, int keepApps, boolean editable) {
        this.id = id;
        this.name = name;
        // The title starts as the name; each can change afterwards without the other.
        this.title = name;
        this.state = state;
        this.keepApps = keepApps;
        this.editable = editable;
    }
}
