package com.jalnevo.marshlauncher.util;

import android.content.Context;

/**
 * Starting an app's activity from the drawer.
 */
public final class LaunchUtils {
    private LaunchUtils() {
    }

    /**
     * Same as PackageUtils.launchComponent: false when the activity is missing or may not be
     * started.
     */
    public static boolean launchActivity(Context context, String packageName, String className) {
        return PackageUtils.launchComponent(context, packageName, className);
    }
}
