/*
 * Logs a click on its preference and opens the about screen, using the setting activity as the
 * context. Returning false lets the preference continue with its default handling.
 */
package com.jalnevo.marshlauncher;

import android.content.Context;
import android.preference.Preference;

import com.jalnevo.marshlauncher.util.PackageUtils;

final class SettingClickListener implements Preference.OnPreferenceClickListener {
    SettingClickListener(LauncherSetting setting) {
        super();
        this.setting = setting;
    }

    public final boolean onPreferenceClick(Preference preference) {
        LauncherSetting.logClick(preference);
        PackageUtils.showAbout((Context) setting);
        return false;
    }

    final LauncherSetting setting;
}
