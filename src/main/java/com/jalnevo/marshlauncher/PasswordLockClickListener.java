/*
 * Click handler for the lock option: with no stored lock pattern it calls setUpUnlockPattern,
 * otherwise it starts UnlockPatternActivity with code 1102.
 */
package com.jalnevo.marshlauncher;

import android.preference.Preference;

import com.jalnevo.marshlauncher.locker.UnlockPatternActivity;
import com.jalnevo.marshlauncher.setting.prefs.SettingsPreferences;

final class PasswordLockClickListener implements Preference.OnPreferenceClickListener {
    final LauncherSetting settings;

    PasswordLockClickListener(LauncherSetting s) {
        super();
        settings = s;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        LauncherSetting.logPreferenceClick(preference);
        String pass = SettingsPreferences.getLockPattern(settings);
        // Null and empty strings both count as no pattern, so either goes to setup.
        if (pass == null || pass.isEmpty()) {
            LauncherSetting.setUpUnlockPattern(settings);
        } else {
            UnlockPatternActivity.start(settings, 1102, null, null);
        }
    	return false;
    }
}
