package com.jalnevo.marshlauncher.allapps;

/**
 * Decides how the all-apps grid breaks its rows (AppsList.refreshRows): whether a section's apps
 * go on in the row where the section before ended, or start a row of their own.
 */
public interface AppFilter {
    /**
     * @param section the section that the row began with
     * @param withSection the section that comes next
     * @param sectionAppCount the items the row holds so far
     * @param appsPerRow the items a row holds at most
     * @param mergeCount the sections that went on in the row so far
     */
    boolean accept(AppEntry section, AppEntry withSection, int sectionAppCount, int appsPerRow, int mergeCount);
}
