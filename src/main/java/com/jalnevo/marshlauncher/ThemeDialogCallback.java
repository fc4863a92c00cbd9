/*
 * Dialog callback that runs the superclass handling and then applies the theme at the index given
 * at construction to the setting activity.
 */
package com.jalnevo.marshlauncher;

import com.afollestad.materialdialogs.f;
import com.afollestad.materialdialogs.k;

final class ThemeDialogCallback extends k {
    final LauncherSetting setting;
    private final int index;

    ThemeDialogCallback(LauncherSetting setting, int index) {
        super();
        this.setting = setting;
        this.index = index;
    }

    public final void a(f dialog) {
        super.a(dialog);
        LauncherSetting.applyTheme(setting, setting, index);
    }
}
