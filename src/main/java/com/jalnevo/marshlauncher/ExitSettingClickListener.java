/*
 * On tap, records the click, stores in SettingsPreferences that the user guide was shown, and
 * closes the settings activity; the flag is written before finish is called, and false is
 * returned.
 */
package com.jalnevo.marshlauncher;

import android.preference.Preference;

import com.jalnevo.marshlauncher.setting.prefs.SettingsPreferences;

final class ExitSettingClickListener implements Preference.OnPreferenceClickListener
{
    final LauncherSetting setting;

    ExitSettingClickListener(LauncherSetting ls)
    {
        super();
        setting = ls;
    }

    public final boolean onPreferenceClick(Preference p1)
    {
        LauncherSetting.trackPreferenceClick(p1);
        SettingsPreferences.setUserGuideShown(setting, true);
        setting.finish();
        return false;
    }
}
