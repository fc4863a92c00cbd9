/*
 * Logs a preference click and refreshes the preference screen passed to the constructor. Returning
 * false lets the clicked preference carry on with its own default click handling.
 */
package com.jalnevo.marshlauncher;

import android.preference.Preference;
import android.preference.PreferenceScreen;

final class ScreenClickListener implements Preference.OnPreferenceClickListener {
    ScreenClickListener(LauncherSetting setting, PreferenceScreen screen) {
        super();
        this.setting = setting;
        this.screen = screen;
    }

    public final boolean onPreferenceClick(Preference preference) {
        LauncherSetting.logClick(preference);
        LauncherSetting.refreshScreen(screen);
        return false;
    }

    final LauncherSetting setting;
    private final PreferenceScreen screen;
}
