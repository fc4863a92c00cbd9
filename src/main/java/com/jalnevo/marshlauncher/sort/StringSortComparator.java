/*
 * Compares two strings with AppSorter.compareLabels; both arguments are cast to String, so other
 * types throw ClassCastException.
 */
package com.jalnevo.marshlauncher.sort;

import java.util.Comparator;

final class StringSortComparator implements Comparator {
    final AppSorter sorter;

    StringSortComparator(AppSorter appSorter) {
        this.sorter = appSorter;
    }

    @Override
    public final int compare(Object o1, Object o2) {
        String s1 = (String) o1;
        String s2 = (String) o2;
        return this.sorter.compareLabels(s1, s2);
    }
}
