package com.jalnevo.marshlauncher.allapps;

/**
 * A section of the all-apps list: its name, its first item (info) and how many items it has.
 */
public final class AppEntry {
    public final String name;
    public final AppsList.Item info;
    /**
     * count starts at zero, and AppsList.add raises it once for each item of the section.
     */
    public int count;

    AppEntry(String name, AppsList.Item info) {
        this.name = name;
        this.info = info;
    }
}
