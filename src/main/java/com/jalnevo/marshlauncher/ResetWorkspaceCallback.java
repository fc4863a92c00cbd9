/*
 * When a is invoked, resets SettingsPreferences to defaults and then has LauncherSetting reload
 * its settings; the reload must follow the reset to show the new values.
 */
package com.jalnevo.marshlauncher;

import com.afollestad.materialdialogs.f;
import com.afollestad.materialdialogs.k;
import com.jalnevo.marshlauncher.setting.prefs.SettingsPreferences;

final class ResetWorkspaceCallback extends k {

    final LauncherSetting setting;

    ResetWorkspaceCallback(LauncherSetting ls)
    {
        super();
        setting = ls;
    }

    public final void a(f dialog)
    {
        super.a(dialog);
        SettingsPreferences.resetPreferencesToDefaults(setting);
        setting.reloadSettings(setting);
    }
}
