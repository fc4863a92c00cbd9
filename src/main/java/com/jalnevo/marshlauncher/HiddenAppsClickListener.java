/*
 * On a preference click, opens ChoseAppsActivity with the apps currently hidden in
 * SettingsPreferences and the hide-app title, so the user picks which apps to hide; the click is
 * left unconsumed.
 */
package com.jalnevo.marshlauncher;

import android.preference.Preference;

import com.jalnevo.marshlauncher.setting.prefs.SettingsPreferences;

final class HiddenAppsClickListener implements
		Preference.OnPreferenceClickListener {

	final DrawerPrefActivity activity;

	HiddenAppsClickListener(DrawerPrefActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onPreferenceClick(Preference preference) {
		ChoseAppsActivity.start(
				activity,
				SettingsPreferences.getHideApps(activity),
				activity.getString(R.string.select_app_to_hide)
		);
		return false;
	}

}
