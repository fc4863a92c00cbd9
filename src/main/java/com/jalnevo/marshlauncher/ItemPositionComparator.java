/*
 * Orders AppInfo items by ascending position. Equal positions compare as 0, and arguments that are
 * not AppInfo throw ClassCastException.
 */
package com.jalnevo.marshlauncher;

import java.util.Comparator;

final class ItemPositionComparator implements Comparator {
    ItemPositionComparator() {
    }

    public final int compare(Object o1, Object o2) {
        if (((AppInfo) o1).position == ((AppInfo) o2).position) {
            return 0;
        }
        return ((AppInfo) o1).position > ((AppInfo) o2).position ? 1 : -1;
    }
}
