/*
 * After the inherited a handler runs, calls the launcher's onNoticeConfirmed.
 */
package com.jalnevo.marshlauncher;

import com.afollestad.materialdialogs.f;

final class LauncherDialogCallback extends com.afollestad.materialdialogs.k {

    final Launcher launcher;

    LauncherDialogCallback(final Launcher launcher) {
        this.launcher = launcher;
    }

    @Override
    public final void a(f fVar) {
        super.a(fVar);
        launcher.onNoticeConfirmed();
    }
}
