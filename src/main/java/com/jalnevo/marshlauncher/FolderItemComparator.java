/*
 * Orders folder items row by row using the key cellY * sortAxis + cellX. For example, with
 * sortAxis 4, cell (1,2) has key 9 and sorts before (3,2) at 11. Every element must be an
 * AppInfo2.
 */
package com.jalnevo.marshlauncher;

import java.util.Comparator;

final class FolderItemComparator implements Comparator<Object> {
    final Folder folder;
    int sortAxis;

    @Override
    public final int compare(Object lhs, Object rhs) {
        AppInfo2 lId = (AppInfo2) lhs;
        AppInfo2 rId = (AppInfo2) rhs;
        return lId.cellY * sortAxis + lId.cellX - (rId.cellY * sortAxis + rId.cellX);
    }

    public FolderItemComparator(Folder folder, int sortAxis) {
        this.folder = folder;
        this.sortAxis = sortAxis;
    }
}
