/*
 * Sorts app entries by the LocaleIndexer section of their titles using AppSorter.compareLabels.
 * Ties between two AppInfo entries fall back to componentName, then to BaseAppComparator's user
 * ordering.
 */
package com.jalnevo.marshlauncher.sort;

import android.content.Context;

import com.jalnevo.marshlauncher.AppEntry2;
import com.jalnevo.marshlauncher.AppInfo;
import com.jalnevo.marshlauncher.util.LocaleIndexer;

final class TitleAppComparator extends BaseAppComparator {
    final AppSorter sorter;

    TitleAppComparator(AppSorter appSorter, Context context) {
        super(context);
        this.sorter = appSorter;
    }

    @Override
    public final int compareApps(AppEntry2 o1, AppEntry2 o2) {
        // A null title passes null to getSection instead of a string.
        int comparison = this.sorter.compareLabels(LocaleIndexer.getInstance().getSection(o1.title != null ? o1.title.toString() : null), LocaleIndexer.getInstance().getSection(o2.title != null ? o2.title.toString() : null));
        // Ties involving any entry that is not an AppInfo stay at 0, with no further tie-break.
        if (comparison == 0 && (o1 instanceof AppInfo) && (o2 instanceof AppInfo)) {
            comparison = ((AppInfo) o1).componentName.compareTo(((AppInfo) o2).componentName);
            if (comparison == 0) {
                return super.compareApps(o1, o2);
            }
        }
        return comparison;
    }
}
