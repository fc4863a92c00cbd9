package com.jalnevo.marshlauncher;

import java.util.ArrayList;

/**
 * One section of the drawer: the apps of a group, named by the group's tab tag and name.
 * startIndex is the first drawer page of the section.
 */
public final class SortEntry {
    public final String tag;
    public final String name;
    public final int startIndex;
    /**
     * The list that was passed in, not a copy, so changes to it show through this entry.
     */
    public final ArrayList items;

    public SortEntry(String tag, String name, int startIndex, ArrayList items) {
        this.tag = tag;
        this.name = name;
        this.startIndex = startIndex;
        this.items = items;
    }
}
