package com.jalnevo.marshlauncher.util;

import android.content.Context;

/**
 * App checks used by the settings footer.
 */
public final class AppUtil {
    private AppUtil() {
    }

    /**
     * Gives the same answer as PackageUtils.isPackageInstalled for the same package name.
     */
    public static boolean isAppInstalled(Context context, String packageName) {
        return PackageUtils.isPackageInstalled(context, packageName);
    }
}
