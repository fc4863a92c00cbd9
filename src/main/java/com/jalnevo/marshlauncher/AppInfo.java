/*
 * Describes one launchable activity in the drawer. The ResolveInfo constructor builds its
 * component and a MAIN/LAUNCHER intent through setActivity, reads the package's first install
 * time, then lets the icon cache fill in the title and icon. toAppInfo2 turns the entry into a
 * desktop shortcut.
 */
package com.jalnevo.marshlauncher;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;

import java.util.HashMap;

/**
 * An application in the app drawer.
 */
public class AppInfo extends AppEntry2 {
    public ComponentName componentName;
    public Bitmap iconBitmap;
    public long firstInstallTime;
    /** For the drawer's built-in folder entries: which folder (256 to 261). */
    public int folderType;
    public int iconMode;
    /** For gesture action entries: the action number. */
    public int action;

    public AppInfo() {
        // Entries made this way are shortcut-typed (1) until setActivity marks them as
        // applications (0).
        itemType = 1;
    }

    public AppInfo(PackageManager pm, ResolveInfo info, IconCache iconCache, HashMap<Object, CharSequence> labelCache) {
        String packageName = info.activityInfo.applicationInfo.packageName;
        componentName = new ComponentName(packageName, info.activityInfo.name);
        container = NO_ID;
        setActivity(componentName, Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        try {
            // If the package is not found, the install time stays 0, so install-time sorting puts
            // the entry last when newest first and first when oldest first.
            PackageInfo pi = pm.getPackageInfo(packageName, 0);
            firstInstallTime = pi.firstInstallTime;
        } catch (PackageManager.NameNotFoundException e) {
        }
        // Title and icon come last, once the component and intent exist.
        iconCache.getTitleAndIcon(this, info, labelCache);
    }

    final void setActivity(ComponentName className, int launchFlags) {
        intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.setComponent(className);
        intent.setFlags(launchFlags);
        itemType = 0;
    }

    /** A desktop shortcut for this application. */
    public AppInfo2 toAppInfo2() {
        AppInfo2 shortcut = new AppInfo2();
        shortcut.itemType = 0;
        shortcut.title = title;
        // The intent is copied, so later changes to the shortcut's intent leave the drawer entry
        // untouched; the bitmap itself is shared.
        shortcut.intent = new Intent(intent);
        shortcut.setIcon(iconBitmap);
        return shortcut;
    }

    @Override
    public String toString() {
        return "AppInfo(title=" + title + " component=" + componentName + ")";
    }
}
