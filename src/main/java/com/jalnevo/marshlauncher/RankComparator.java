/*
 * Sorts AppEntry2 entries by ascending rank. It uses explicit comparisons instead of subtraction,
 * so large ranks cannot overflow.
 */
package com.jalnevo.marshlauncher;

import java.util.Comparator;

final class RankComparator implements Comparator {

    @Override
    public final int compare(Object o1, Object o2) {
        AppEntry2 f1 = (AppEntry2) o1;
        AppEntry2 f2 = (AppEntry2) o2;

        return f1.rank > f2.rank ? 1 : f1.rank < f2.rank ? -1:0;

    }
}
