/*
 * After recording the change, sets the desktop margin list preference's summary to the label
 * matching the newly chosen value.
 */
package com.jalnevo.marshlauncher;

import android.preference.ListPreference;
import android.preference.Preference;

final class DesktopMarginPrefChangeListener implements Preference.OnPreferenceChangeListener {

    private final ListPreference marginPreference;
    final LauncherSetting setting;

    DesktopMarginPrefChangeListener(LauncherSetting LS, ListPreference preference)
    {
        super();
        setting = LS;
        marginPreference = preference;
    }

    public final boolean onPreferenceChange(Preference p1, Object p2)
    {
        LauncherSetting.trackPreferenceChange(p1, p2);

        // The new value is parsed as an int and used as an index into pref_desktop_margin_entries,
        // so "2" shows the third label; a non-numeric value throws NumberFormatException.
        String s = setting.getResources().getStringArray(R.array.pref_desktop_margin_entries)[Integer.parseInt((String)p2)];
        marginPreference.setSummary(s);
        // Returning true accepts the change, so the preference stores the new value.
        return true;
    }
}
