/*
 * Restores the default settings for the given setting activity, then sets the screen-off shortcut
 * preference to false.
 */
package com.jalnevo.marshlauncher;

import com.jalnevo.marshlauncher.setting.prefs.SettingsPreferences;

final class ResetRunnable implements Runnable {
    final LauncherSetting setting;

    ResetRunnable(LauncherSetting setting) {
        this.setting = setting;
    }

    public final void run() {
        LauncherSetting.restoreDefaults(setting);
        SettingsPreferences.setShortcutTurnOffScreen(setting, Boolean.valueOf(false));
    }
}
