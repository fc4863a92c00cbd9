/*
 * Logs the click and calls handleSettingAction on the settings instance, then returns false so the
 * framework still applies its default click handling.
 */
package com.jalnevo.marshlauncher;

import android.preference.Preference;

final class SettingActionClickListener implements Preference.OnPreferenceClickListener {
    final LauncherSetting settings;

    SettingActionClickListener(LauncherSetting s) {
        super();
        settings = s;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        LauncherSetting.logPreferenceClick(preference);
    	settings.handleSettingAction();
        return false;
    }
}
