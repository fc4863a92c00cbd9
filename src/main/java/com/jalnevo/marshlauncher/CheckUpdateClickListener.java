/*
 * Starts CheckUpdateActivity from the settings activity when the preference is tapped and returns
 * true to mark the click handled; no trackPreferenceClick call is made here.
 */
package com.jalnevo.marshlauncher;

import android.preference.Preference;

import com.jalnevo.marshlauncher.update.CheckUpdateActivity;

final class CheckUpdateClickListener implements Preference.OnPreferenceClickListener
{
    final LauncherSetting setting;

    CheckUpdateClickListener(LauncherSetting ls)
    {
        super();
        setting = ls;
    }

    public final boolean onPreferenceClick(Preference p1)
    {
        CheckUpdateActivity.start(setting);
        return true;
    }
}
