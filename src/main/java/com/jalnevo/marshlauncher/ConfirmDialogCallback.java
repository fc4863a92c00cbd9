/*
 * Keeps a launcher, an action type and a package name; after the inherited a handler runs, it
 * calls PackageUtils.applyPackageAction for that package, but only when actionType is 1.
 */
package com.jalnevo.marshlauncher;

import com.afollestad.materialdialogs.f;
import com.jalnevo.marshlauncher.util.PackageUtils;

final class ConfirmDialogCallback extends com.afollestad.materialdialogs.k {

    final Launcher launcher;
    private final int actionType;
    private final String packageName;

    ConfirmDialogCallback(Launcher launcher, int actionType, String packageName) {
        this.launcher = launcher;
        this.actionType = actionType;
        this.packageName = packageName;
    }

    @Override
    public final void a(f fVar) {
        super.a(fVar);
        // Any other actionType leaves only the inherited behaviour.
        if (actionType == 1) {
            PackageUtils.applyPackageAction(launcher, packageName);
        }
    }

}
