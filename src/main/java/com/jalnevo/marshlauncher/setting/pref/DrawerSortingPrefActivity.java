/*
 * Shows the drawer slide orientation, transition animation and app sort settings, seeding
 * summaries from SettingsPreferences and delegating changes to listener classes. While open it
 * flags LauncherSetting as drawer-sorting open and listens for screen-off broadcasts, and
 * onDestroy undoes both. The current sort mode decides whether the quick A-Z bar checkbox is
 * enabled, and a returned result can switch the mode to 3.
 */
package com.jalnevo.marshlauncher.setting.pref;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.PreferenceActivity;

import com.analytics.agent.ActivityTracker;
import com.jalnevo.marshlauncher.LauncherSetting;
import com.jalnevo.marshlauncher.R;
import com.jalnevo.marshlauncher.setting.prefs.SettingsPreferences;
import com.jalnevo.marshlauncher.setting.sub.IconListPreference;
import com.jalnevo.marshlauncher.util.SummaryFormatter;

public class DrawerSortingPrefActivity extends PreferenceActivity {
	private IconListPreference sortNewSecondPref;
	/**
	 * Package-private, as are the next two fields, so same-package classes can read and change
	 * them.
	 */
	CheckBoxPreference quickAzBarPref;
	boolean receiverRegistered = false;
	/**
	 * Stays -1 until onCreate reads the stored mode.
	 */
	int sortMode = -1;
	/**
	 * Created with the field initialisers, so it exists before onCreate registers it.
	 */
	private BroadcastReceiver screenOffReceiver = new ScreenOffReceiver(this);
	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.settings_drawer_host_sorting);
		// Paired with the false call in onDestroy.
		LauncherSetting.setDrawerSortingOpen(true);
		quickAzBarPref = (CheckBoxPreference) findPreference("pref_drawer_enable_quick_A_Z_bar");

		IconListPreference slideOrientation = (IconListPreference) findPreference("pref_drawer_slide_orientation");
		if (slideOrientation != null) {
			slideOrientation.setSummary(SummaryFormatter.getSlideOrientationSummary(this, SettingsPreferences.getDrawerSlideOrientation(this)));
			slideOrientation.setOnPreferenceChangeListener(new DrawerSortingChangeListener(this));
		}
		// Drawer Transition Animation
		IconListPreference animationPref = (IconListPreference) findPreference("pref_drawer_transition_animation");
		if (animationPref != null) {
			animationPref.setSummary(SummaryFormatter.getTransitionAnimationSummary(this,SettingsPreferences.getDrawerTransitionAnimation(this)));
			animationPref.setOnPreferenceChangeListener(new DrawerSortingZoomListener(this));
		}
		sortNewSecondPref = (IconListPreference) findPreference("pref_apps_sort_new_second");
		if (sortNewSecondPref != null) {
			sortNewSecondPref.setOnPreferenceChangeListener(new DrawerSortingModeListener(this));
		}
		receiverRegistered = true;
		// Screen-off broadcasts reach this receiver until onDestroy unregisters it.
		registerReceiver(screenOffReceiver, new IntentFilter(Intent.ACTION_SCREEN_OFF));
		sortMode = SettingsPreferences.getAppsSortNew(this);
		// The quick A-Z bar is only available for sort mode 0
		quickAzBarPref.setEnabled(sortMode == 0);
	}

	@Override
	protected void onResume() {
		super.onResume();
		ActivityTracker.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		ActivityTracker.onPause(this);
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 301: {
			if (resultCode == Activity.RESULT_OK) {
				// An OK result for 301 forces mode 3: since 3 != 0 the A-Z bar is disabled, and
				// the list entry is selected with the string "3".
				sortMode = 3;
				quickAzBarPref.setEnabled(sortMode == 0);
				sortNewSecondPref.setSelectedValue(sortMode + "");
			}
			break;
		}
		}
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (screenOffReceiver != null) {
			try {
				// unregisterReceiver throws IllegalArgumentException for a receiver that is not
				// registered, so failures are ignored.
				unregisterReceiver(screenOffReceiver);
			} catch (Exception e) {}
			// Nulling the field stops a second unregister attempt.
			screenOffReceiver = null;
		}
		receiverRegistered = false;
		sortNewSecondPref = null;
		quickAzBarPref = null;
		LauncherSetting.setDrawerSortingOpen(false);
	}
}
