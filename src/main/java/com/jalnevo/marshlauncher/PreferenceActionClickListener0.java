/*
 * Logs the click, then calls runPreferenceAction on the settings instance; returning false leaves
 * the click to the framework's default handling.
 */
package com.jalnevo.marshlauncher;

import android.preference.Preference;

final class PreferenceActionClickListener0 implements Preference.OnPreferenceClickListener {
    final LauncherSetting settings;

    PreferenceActionClickListener0(LauncherSetting s) {
        super();
        settings = s;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        LauncherSetting.logPreferenceClick(preference);
        settings.runPreferenceAction();
        return false;
    }
}
