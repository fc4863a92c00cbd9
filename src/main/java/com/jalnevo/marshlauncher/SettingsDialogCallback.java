/*
 * Dialog callback whose a first forwards to the superclass's a and then opens the launcher
 * settings through LauncherSetting, with launcher2 as the context.
 */
package com.jalnevo.marshlauncher;

import com.afollestad.materialdialogs.f;

final class SettingsDialogCallback extends com.afollestad.materialdialogs.k {
    final EditModePagedView owner;
    SettingsDialogCallback(EditModePagedView editModeView) {
        owner = editModeView;
    }

    public final void a(f draDialog) {
        super.a(draDialog);
        LauncherSetting.openSettings(owner.launcher2);
    }
}
