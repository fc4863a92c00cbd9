/*
 * Records the click, delegates to LauncherSetting.handleSettingClick, and returns false, reporting
 * the click as unhandled.
 */
package com.jalnevo.marshlauncher;

import android.preference.Preference;

final class SettingClickHandler implements Preference.OnPreferenceClickListener
{
    final LauncherSetting setting;

    SettingClickHandler(LauncherSetting ls)
    {
        super();
        setting = ls;
    }

    public final boolean onPreferenceClick(Preference p1)
    {
        LauncherSetting.trackPreferenceClick(p1);
        setting.handleSettingClick();
        return false;
    }
}
