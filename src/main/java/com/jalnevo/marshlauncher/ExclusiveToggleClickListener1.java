/*
 * Click handler for the first of two toggle preferences on LauncherSetting. If the first is
 * checked it runs handleToggleOff with 3101 and then unchecks it; if neither is checked it calls
 * handleNoToggleChecked.
 */
package com.jalnevo.marshlauncher;

import android.preference.Preference;

final class ExclusiveToggleClickListener1 implements Preference.OnPreferenceClickListener {
    final LauncherSetting settings;

    ExclusiveToggleClickListener1(LauncherSetting s) {
        super();
        settings = s;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        LauncherSetting.logPreferenceClick(preference);
        if (settings.firstTogglePreference.isChecked()) {
            settings.handleToggleOff(3101);
            settings.firstTogglePreference.setChecked(false);
        } else {
            // Reached when the first is unchecked; only the case where the second is also
            // unchecked needs handling.
            boolean isC = settings.secondTogglePreference.isChecked();
            
            if (!isC) {
                settings.handleNoToggleChecked(settings);
            }
        }
        return false;
    }
}
