/*
 * Row model for the hibernate list, built two ways. From an ApplicationInfo it becomes an app row
 * (type 0), with label and icon loaded through the activity's package manager. From a plain string
 * it becomes a header row (type 1) with no icon or package. The caller supplies colorIndex in both
 * cases, and selected starts false.
 */
package com.jalnevo.lowidget.toolbox.battery;

import android.content.pm.ApplicationInfo;
import android.graphics.drawable.Drawable;

final class HibernateItem {
    final HibernateActivity activity;
    String packageName;
    boolean selected;
    String label;
    Drawable icon;
    int type;
    int colorIndex;

    public HibernateItem(final HibernateActivity activity, final ApplicationInfo applicationInfo, final int i) {
        super();
        this.activity = activity;
        this.packageName = applicationInfo.packageName;
        // loadLabel may return any CharSequence, so it is converted to a String.
        this.label = applicationInfo.loadLabel(activity.packageManager).toString();
        this.icon = applicationInfo.loadIcon(activity.packageManager);
        this.type = 0;
        this.colorIndex = i;
    }

    public HibernateItem(final HibernateActivity activity, final String s, final int i) {
        super();
        this.activity = activity;
        this.colorIndex = i;
        label = s;
        type = 1;
    }
}
