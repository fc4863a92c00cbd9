/*
 * Accepts an intent whose data URI uses the launcher's own package name as its scheme and names a
 * package as its host. If that package is not installed, the handler ensures it. Such intents are
 * reported as handled whether or not the package was already present.
 */
package com.jalnevo.marshlauncher;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.jalnevo.marshlauncher.util.PackageUtils;

public final class LauncherIntentHandler {

    public static boolean handleIntent(Launcher launcher, Intent intent) {
        boolean handled = false;
        if (intent != null) {
            Uri data = intent.getData();
            if (data != null) {
                String schemeStr = data.getScheme();
                String pkgName = data.getHost();
                String launcherScheme = launcher.getPackageName();
                if (TextUtils.equals(schemeStr, launcherScheme) && pkgName != null) {
                    if (!PackageUtils.isPackageInstalled(launcher, pkgName)) {
                        PackageUtils.ensurePackage((Context) launcher, pkgName);
                    }
                    handled = true;
                }
            }
        }
        return handled;
    }
}
