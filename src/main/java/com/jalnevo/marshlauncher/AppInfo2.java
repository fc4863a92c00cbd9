/*
 * Holds a shortcut's launch intent and an icon bitmap that is loaded on demand. The package and
 * class getters read the intent's component and return null when either the intent or its
 * component is missing.
 */
package com.jalnevo.marshlauncher;

import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;

/**
 * An application shortcut on the desktop, in the dock or in a folder.
 */
public class AppInfo2 extends AppEntry2 {
    Bitmap icon;

    public AppInfo2() {
        itemType = 1;
    }

    public AppInfo2(ComponentName componentName, IconCache iconCache) {
        itemType = 0;
        intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.setComponent(componentName);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        iconCache.getTitleAndIcon(this, intent);
    }

    public void setIcon(Bitmap b) {
        icon = b;
    }

    /**
     * The first call with no icon loads it from the cache; if the cache also gives null, each
     * later call asks again.
     */
    public Bitmap getIcon(IconCache iconCache) {
        if (icon == null) {
            loadIcon(iconCache);
        }
        return icon;
    }

    Bitmap loadIcon(IconCache iconCache) {
        icon = iconCache.getIcon(intent);
        return icon;
    }

    public String getPackageName() {
        ComponentName c = intent == null ? null : intent.getComponent();
        return c == null ? null : c.getPackageName();
    }

    public String getClassName() {
        ComponentName c = intent == null ? null : intent.getComponent();
        return c == null ? null : c.getClassName();
    }
}
