/*
 * Preference click handler that logs the click and calls Launcher.refresh with the settings
 * activity, then returns false so the framework's default click handling still runs.
 */
package com.jalnevo.marshlauncher;

import android.preference.Preference;

final class LauncherRefreshClickListener implements Preference.OnPreferenceClickListener {
    final LauncherSetting settings;

    LauncherRefreshClickListener(LauncherSetting s) {
        super();
        settings = s;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
    	LauncherSetting.logPreferenceClick(preference);
    	Launcher.refresh(settings);
    	return false;
    }
}
