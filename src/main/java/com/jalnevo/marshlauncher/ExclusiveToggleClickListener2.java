/*
 * Click handler for the second of two toggle preferences on LauncherSetting. If the second is
 * checked it runs handleToggleOff with 3102 and then unchecks it; if neither is checked it calls
 * handleNoToggleChecked.
 */
package com.jalnevo.marshlauncher;

import android.preference.Preference;

final class ExclusiveToggleClickListener2 implements Preference.OnPreferenceClickListener {
    final LauncherSetting settings;

    ExclusiveToggleClickListener2(LauncherSetting s) {
        super();
        settings = s;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        LauncherSetting.logPreferenceClick(preference);
        if (settings.secondTogglePreference.isChecked()) {
            settings.handleToggleOff(3102);
            settings.secondTogglePreference.setChecked(false);
        } else {
            // Reached when the second is unchecked; only the case where the first is also
            // unchecked needs handling.
            boolean isC = settings.firstTogglePreference.isChecked();
            
            if (!isC) {
                settings.handleNoToggleChecked(settings);
            }
        }
        return false;
    }
}
