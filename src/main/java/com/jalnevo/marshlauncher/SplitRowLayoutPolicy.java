package com.jalnevo.marshlauncher;

import com.jalnevo.marshlauncher.allapps.AppEntry;
import com.jalnevo.marshlauncher.allapps.AppFilter;

/**
 * Rows of the all-apps grid on a phone with section names in the start margin: a short section
 * shares its row with the next one when the row is at most half full (maxApps) and the next
 * section fits in the rest; at most two sections share a row.
 */
final class SplitRowLayoutPolicy implements AppFilter {
    private final int maxApps;

    SplitRowLayoutPolicy(int maxApps) {
        this.maxApps = maxApps;
    }

    @Override
    public final boolean accept(AppEntry section, AppEntry withSection, int sectionAppCount, int appsPerRow,
            int mergeCount) {
        // mergeCount 0 allows only one merge per row, and both sections must have the same type.
        // E.g. with appsPerRow 5 and maxApps 2, sections of 2 and 3 share a row, but 2 and 4 do
        // not.
        return mergeCount == 0 && sectionAppCount <= maxApps && sectionAppCount + withSection.count <= appsPerRow
                && section.info.type == withSection.info.type;
    }
}
