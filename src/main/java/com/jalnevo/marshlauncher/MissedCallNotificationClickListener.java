/*
 * Click handler for the missed-call count option. When the static missedCallCountPreference is
 * checked, it unchecks it and opens ChoseNotificationAppActivity with the stored value of
 * pref_more_missed_call_count_string and that key.
 */
package com.jalnevo.marshlauncher;

import android.preference.Preference;

import com.jalnevo.marshlauncher.hide.ChoseNotificationAppActivity;
import com.jalnevo.marshlauncher.setting.prefs.SettingsPreferences;

final class MissedCallNotificationClickListener implements Preference.OnPreferenceClickListener {
    final LauncherSetting settings;

    MissedCallNotificationClickListener(LauncherSetting s) {
        super();
        settings = s;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        LauncherSetting.logPreferenceClick(preference);
    	boolean isC = LauncherSetting.missedCallCountPreference.isChecked();
        // When unchecked nothing happens beyond the log; the checkbox is reset before the chooser
        // starts.
        if(isC) {
            LauncherSetting.missedCallCountPreference.setChecked(false);
            ChoseNotificationAppActivity.start(settings, SettingsPreferences.getStringPref(settings, "pref_more_missed_call_count_string"), "pref_more_missed_call_count_string");
        }
        return false;
    }
}
