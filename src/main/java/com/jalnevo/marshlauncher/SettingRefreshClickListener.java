/*
 * Only records the preference click through LauncherSetting.trackPreferenceClick and returns
 * false, so the preference's default click handling still runs.
 */
package com.jalnevo.marshlauncher;

import android.preference.Preference;

final class SettingRefreshClickListener implements Preference.OnPreferenceClickListener
{
    final LauncherSetting setting;

    SettingRefreshClickListener(LauncherSetting ls)
    {
        super();
        setting = ls;
    }

    public final boolean onPreferenceClick(Preference p1)
    {
        LauncherSetting.trackPreferenceClick(p1);
        return false;
    }
}
