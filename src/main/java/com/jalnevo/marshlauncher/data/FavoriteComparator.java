/*
 * Sorts apps so those launched more often come first, using their positions in a list of component
 * names ordered by ascending launch count.
 */
package com.jalnevo.marshlauncher.data;

import com.jalnevo.marshlauncher.LauncherModel;
import com.jalnevo.marshlauncher.AppInfo;

import java.util.Comparator;
import java.util.List;

final class FavoriteComparator
    implements Comparator
{

    final FavoriteStore store;
    private final List order;

    FavoriteComparator(FavoriteStore favoritestore, List list)
    {
        store = favoritestore;
        order = list;
    }

    public final int compare(Object obj, Object obj1)
    {
        AppInfo app1 = (AppInfo)obj;
        AppInfo app2 = (AppInfo)obj1;
        String componentName1 = app1.componentName.flattenToString();
        String componentName2 = app2.componentName.flattenToString();
        int index1 = order.indexOf(componentName1);
        int index2 = order.indexOf(componentName2);
        // A larger position sorts first. With order [a, b], b comes before a, and an app missing
        // from the list (position -1) goes after both. Two missing apps fall back to
        // LauncherModel's comparator.
        return index1 > index2 ? -1 : index1 < index2 ? 1 : LauncherModel.getAppComparator().compare(app1, app2);
    }
}
