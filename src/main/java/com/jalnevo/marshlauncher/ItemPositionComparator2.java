/*
 * Packs each item's position into one key. With screenSize = columns*rows, each container spans 6
 * screens, and the key is container*6*screenSize + screenId*screenSize + cellY*columns + cellX. On
 * a 4x5 grid, container 1, screen 2, row 3, column 1 give 120 + 40 + 12 + 1 = 173.
 */
package com.jalnevo.marshlauncher;

import java.util.Comparator;

final class ItemPositionComparator2 implements Comparator {
    private final AppIconCache deviceProfile;

    final AppsLoader owner;

    ItemPositionComparator2(final AppsLoader owner, final AppIconCache deviceProfile) {
        this.owner = owner;
        this.deviceProfile = deviceProfile;
    }

    // Orders items by container, then screen, then row, then column.
    @Override
    public final int compare(final Object lhs, final Object rhs) {
        final AppEntry2 appEntry2 = (AppEntry2) lhs;
        final AppEntry2 appEntry2_2 = (AppEntry2) rhs;
    	final int columns = (int)this.deviceProfile.numColumns;
    	final int screenSize = columns * (int)this.deviceProfile.numRows;
    	final int containerSize = 6 * screenSize;
    	final long lhsKey = appEntry2.container * containerSize + appEntry2.screenId * screenSize + columns * appEntry2.cellY + appEntry2.cellX;
    	final long rhsKey = appEntry2_2.container * containerSize + appEntry2_2.screenId * screenSize;
        return (int) (lhsKey - (rhsKey + columns * appEntry2_2.cellY + appEntry2_2.cellX));
    }
}
