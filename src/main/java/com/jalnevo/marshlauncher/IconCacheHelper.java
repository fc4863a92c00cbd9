package com.jalnevo.marshlauncher;

import android.content.ComponentName;

import java.util.ArrayList;

/**
 * Drops the cached icons of one package: those of every drawer app the model lists for it.
 */
final class IconCacheHelper {
    private IconCacheHelper() {
    }

    static void remove(IconCache iconCache, String packageName) {
        LauncherModel model = LauncherApp.getInstance().getModel();
        // A shallow copy of the model's list is walked, so the loop reads a fixed snapshot of the
        // drawer apps.
        ArrayList apps = (ArrayList) model.allAppsList.data.clone();
        for (Object o : apps) {
            ComponentName cn = ((AppInfo) o).componentName;
            // Apps with no component are skipped, and only exact package names match.
            if (cn != null && packageName.equals(cn.getPackageName())) {
                iconCache.remove(cn);
            }
        }
    }
}
