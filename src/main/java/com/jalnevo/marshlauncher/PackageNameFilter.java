/*
 * An ItemMatcher that accepts an entry when the component argument's package name equals the
 * stored package, so every component of one app matches. The item arguments are ignored.
 */
package com.jalnevo.marshlauncher;

import android.content.ComponentName;

final class PackageNameFilter implements ItemMatcher {
    private final String packageName;

    final LauncherModel model;

    PackageNameFilter(LauncherModel model, final String packageName) {
        this.model = model;
        this.packageName = packageName;
    }

    @Override
    public boolean matches(AppEntry2 item, AppEntry2 allItem, ComponentName component) {
        return component.getPackageName().equals(packageName);
    }
}
