/*
 * Logs the click, then reads the preference key and discards it; an exception from getKey is
 * swallowed, so the handler returns false either way.
 */
package com.jalnevo.marshlauncher;

import android.preference.Preference;

final class PreferenceKeyClickListener implements Preference.OnPreferenceClickListener {
    final LauncherSetting settings;

    PreferenceKeyClickListener(LauncherSetting s) {
        super();
        settings = s;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        LauncherSetting.logPreferenceClick(preference);
        try {
            preference.getKey();
        } catch (Exception e) {}
        return false;
    }
}
