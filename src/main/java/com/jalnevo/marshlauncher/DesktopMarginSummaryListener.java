/*
 * Records a desktop margin change and shows the matching entry label as the list preference's
 * summary.
 */
package com.jalnevo.marshlauncher;

import android.preference.ListPreference;
import android.preference.Preference;

final class DesktopMarginSummaryListener implements Preference.OnPreferenceChangeListener
{
    private final ListPreference marginPreference;
    final LauncherSetting setting;

    DesktopMarginSummaryListener(LauncherSetting ls, ListPreference listpreference)
    {
        super();
        setting = ls;
        
        marginPreference = listpreference;
    }

    public final boolean onPreferenceChange(Preference p1, Object p2)
    {
        LauncherSetting.trackPreferenceChange(p1, p2);
        // The chosen value string is turned into an index into pref_desktop_margin_entries, e.g.
        // "0" picks the first label; a value outside the array throws
        // ArrayIndexOutOfBoundsException.
        String s = setting.getResources().getStringArray(R.array.pref_desktop_margin_entries)[Integer.parseInt((String)p2)];
        marginPreference.setSummary(s);
        // True lets the preference keep the new value.
        return true;
    }
}
