/*
 * Dialog button callback that, after the base dialog handling runs, opens the store page of the
 * locker app package in the owning view's context.
 */
package com.jalnevo.marshlauncher.theme.store;

import com.jalnevo.marshlauncher.util.PackageUtils;

final class LockerAppOpenCallback extends com.afollestad.materialdialogs.k {
    final LockerInstalledView installedView;

    LockerAppOpenCallback(LockerInstalledView lockerInstalledView) {
        this.installedView = lockerInstalledView;
    }

    public final void a(com.afollestad.materialdialogs.f dialog) {
        super.a(dialog);
        PackageUtils.openStorePage(this.installedView.context, "com.jalnevo.locker");
    }
}
