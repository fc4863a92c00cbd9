/*
 * Logs the click and calls LauncherSetting.handlePreferenceAction with the settings activity and
 * the clicked preference; returning false keeps the framework's default click handling.
 */
package com.jalnevo.marshlauncher;

import android.preference.Preference;

final class PreferenceActionClickListener4 implements Preference.OnPreferenceClickListener {
    final LauncherSetting settings;

    PreferenceActionClickListener4(LauncherSetting s) {
        super();
        settings = s;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        LauncherSetting.logPreferenceClick(preference);
        LauncherSetting.handlePreferenceAction(settings, preference);
        return false;
    }
}
