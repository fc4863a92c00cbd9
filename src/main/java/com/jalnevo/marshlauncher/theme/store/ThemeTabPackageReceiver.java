/*
 * Package broadcast receiver that reloads the theme tab's lists when the changed package name
 * starts with the launcher theme prefix. It also reloads them on any package broadcast while the
 * other package checked below is installed.
 */
package com.jalnevo.marshlauncher.theme.store;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.jalnevo.marshlauncher.util.PackageUtils;

final class ThemeTabPackageReceiver extends BroadcastReceiver {
    private final ThemeTabActivity tabActivity;

    ThemeTabPackageReceiver(ThemeTabActivity themeTabActivity) {
        this.tabActivity = themeTabActivity;
    }

    public final void onReceive(Context context, Intent intent) {
        if (intent.getDataString().startsWith("package:com.jalnevo.theme") || PackageUtils.isPackageInstalled(context, "com.kk.launcher.themes")) {
            ThemeTabActivity.refreshThemes(this.tabActivity);
        }
    }
}
