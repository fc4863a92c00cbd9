package com.jalnevo.marshlauncher;

import android.content.Context;
import android.content.pm.ResolveInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The drawer list's suggestion slots (Workspace2): the apps that a page's data provider picks
 * from the drawer's apps (for NewAppsProvider: apps installed after the launcher, then the apps
 * launched from it, newest first), as the activities the slots start, with the slots' title.
 */
final class DataProviderHolder {
    private final AppDataProvider provider;
    private final Context context;

    DataProviderHolder(Context context, AppDataProvider provider) {
        this.context = context;
        this.provider = provider;
    }

    /**
     * Null apps give an empty list. The provider works on its own copy, so setApps and filterApps
     * never change the caller's list. Apps whose intent no longer resolves to an activity are left
     * out.
     */
    final ArrayList<ResolveInfo> buildItems(List apps, Context context) {
        ArrayList<ResolveInfo> items = new ArrayList<ResolveInfo>();
        if (apps == null) {
            return items;
        }
        ArrayList list = new ArrayList(apps);
        provider.setApps(list);
        for (Object o : provider.filterApps(list, context)) {
            ResolveInfo info = context.getPackageManager().resolveActivity(((AppInfo) o).intent, 0);
            if (info != null) {
                items.add(info);
            }
        }
        return items;
    }

    final String getTitle() {
        return context.getString(R.string.drawer_suggestions_title);
    }

    /** The label the list's pinned header shows over the slots. */
    final String getHeader() {
        return context.getString(R.string.drawer_suggestions_header);
    }
}
