/*
 * App filter that accepts an entry only when its info.type is 1 or 4; the second entry and the
 * three int arguments are ignored.
 */
package com.jalnevo.marshlauncher;

import com.jalnevo.marshlauncher.allapps.AppEntry;
import com.jalnevo.marshlauncher.allapps.AppFilter;

final class ItemTypeFilter implements  AppFilter {
    ItemTypeFilter() {
    }

    @Override
    public final boolean accept( AppEntry entry,  AppEntry other, int i, int j, int k) {
        boolean z;
        if (entry.info.type == 1 || entry.info.type == 4) {
            z = true;
        } else {
            z = false;
        }
        return z;
    }
}
