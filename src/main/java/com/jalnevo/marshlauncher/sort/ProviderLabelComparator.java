/*
 * Sorts widget providers and ResolveInfo entries by display label, placing widgets of other users
 * after everything else. Labels are loaded once per object, from AppWidgetManagerCompat for
 * widgets and from the PackageManager otherwise, converted with IconUtils.toLabel, and kept in
 * labelMap as long as the comparator lives. A Collator for the default locale orders the labels.
 */
package com.jalnevo.marshlauncher.sort;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import com.jalnevo.marshlauncher.IconUtils;
import com.jalnevo.marshlauncher.LauncherAppWidgetProviderInfo;
import com.jalnevo.marshlauncher.compat.AppWidgetManagerCompat;
import com.jalnevo.marshlauncher.compat.UserHandleCompat;

import java.text.Collator;
import java.util.Comparator;
import java.util.HashMap;

public final class ProviderLabelComparator implements Comparator {
    private final AppWidgetManagerCompat labelCache;
    private final PackageManager packageManager;
    /**
     * Maps each compared object to its label string; entries are never removed in this class, so a
     * reused comparator keeps labels from earlier sorts.
     */
    private final HashMap labelMap;
    private final Collator collator;
    private final UserHandleCompat currentUser;

    public ProviderLabelComparator(Context context) {
        this.labelCache = AppWidgetManagerCompat.getInstance(context);
        this.packageManager = context.getPackageManager();
        this.labelMap = new HashMap();
        this.collator = Collator.getInstance();
        this.currentUser = UserHandleCompat.myUserHandle();
    }

    @Override
    public final int compare(Object o1, Object o2) {
        Object o3;
        Object o4;
        if (this.labelMap.containsKey(o1)) {
            o3 = (String) this.labelMap.get(o1);
        } else {
            String stringCharSequence = o1 instanceof LauncherAppWidgetProviderInfo ? IconUtils.toLabel(this.labelCache.loadLabel((LauncherAppWidgetProviderInfo) o1)) : IconUtils.toLabel(((ResolveInfo) o1).loadLabel(this.packageManager));
            this.labelMap.put(o1, stringCharSequence);
            o3 = stringCharSequence;
        }
        if (this.labelMap.containsKey(o2)) {
            o4 = (String) this.labelMap.get(o2);
        } else {
            String stringCharSequence2 = o2 instanceof LauncherAppWidgetProviderInfo ? IconUtils.toLabel(this.labelCache.loadLabel((LauncherAppWidgetProviderInfo) o2)) : IconUtils.toLabel(((ResolveInfo) o2).loadLabel(this.packageManager));
            this.labelMap.put(o2, stringCharSequence2);
            o4 = stringCharSequence2;
        }
        // Widgets of other users sort after those of the current user
        Object obj = (!(o1 instanceof LauncherAppWidgetProviderInfo) || this.currentUser.equals(this.labelCache.getUser((LauncherAppWidgetProviderInfo) o1))) ? null : 1;
        // A non-null obj or obj2 marks a widget belonging to a user other than the current one;
        // ResolveInfo entries always count as current-user.
        Object obj2 = (!(o2 instanceof LauncherAppWidgetProviderInfo) || this.currentUser.equals(this.labelCache.getUser((LauncherAppWidgetProviderInfo) o2))) ? null : 1;
        // Example: o1 another user's widget and o2 a current-user item gives 1; the reverse gives
        // -1; when both or neither are other-user widgets, the labels decide.
        return (obj == null || obj2 != null) ? (obj != null || obj2 == null) ? this.collator.compare(o3, o4) : -1 : 1;
    }
}
