/*
 * Orders AppEntry2 items by container, ascending, from the difference of the two container values;
 * items sharing a container compare as equal.
 */
package com.jalnevo.marshlauncher;

import java.util.Comparator;

final class ItemIdComparator implements Comparator {
    final AppsLoader owner;

    ItemIdComparator(final AppsLoader owner) {
        this.owner = owner;
    }

    @Override
    public final int compare(final Object lhs, final Object rhs) {
        final AppEntry2 appEntry2 = (AppEntry2) lhs;
        final AppEntry2 appEntry2_2 = (AppEntry2) rhs;
        return (int) (appEntry2.container - appEntry2_2.container);
    }
}
