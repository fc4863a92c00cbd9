/*
 * Package broadcast receiver that refreshes both the online and the installed locker theme views
 * when the changed package name starts with the locker theme prefix. It also refreshes them on any
 * package broadcast while the package named by LockerThemeTabActivity.themeAction is installed.
 */
package com.jalnevo.marshlauncher.theme.store;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.jalnevo.marshlauncher.util.PackageUtils;

final class LockerPackageChangeReceiver extends BroadcastReceiver {
    private final LockerThemeTabActivity tabActivity;

    LockerPackageChangeReceiver(LockerThemeTabActivity lockerThemeTabActivity) {
        this.tabActivity = lockerThemeTabActivity;
    }

    public final void onReceive(Context context, Intent intent) {
        if (intent.getDataString().startsWith("package:com.jalnevo.locker.theme") || PackageUtils.isPackageInstalled(context, LockerThemeTabActivity.themeAction)) {
            this.tabActivity.onlineView.refresh();
            this.tabActivity.installedView.refresh();
        }
    }
}
