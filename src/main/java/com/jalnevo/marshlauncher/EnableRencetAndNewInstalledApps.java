/*
 * Shows a small screen with one checkbox that starts checked when drawer app suggestions are on;
 * clicks go to RecentAppsToggleListener, which is given this activity.
 */
package com.jalnevo.marshlauncher;

import android.app.Activity;
import android.os.Bundle;
import android.widget.CheckBox;

import com.jalnevo.marshlauncher.setting.prefs.SettingsPreferences;

public class EnableRencetAndNewInstalledApps extends Activity {
	
	CheckBox recentAppsCheck;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.enable_recent_newinstalled_view);

		recentAppsCheck = (CheckBox) findViewById(R.id.recent_apps_enable);
		recentAppsCheck.setChecked(SettingsPreferences
				.isDrawerAppSuggestions(getApplicationContext()));

		recentAppsCheck.setOnClickListener(new RecentAppsToggleListener(this));

	}
}
