/*
 * Logs the click and calls LauncherSetting.setToggleState with the settings activity and false,
 * whatever the clicked preference's state; returning false keeps the framework's default click
 * handling.
 */
package com.jalnevo.marshlauncher;

import android.preference.Preference;

final class ToggleSettingClickListener implements Preference.OnPreferenceClickListener {
    final LauncherSetting settings;

    ToggleSettingClickListener(LauncherSetting s) {
        super();
        settings = s;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        LauncherSetting.logPreferenceClick(preference);
        LauncherSetting.setToggleState(settings, false);
        return false;
    }
}
