/*
 * Shows the desktop screen management settings and wires the lock-desktop checkbox and the
 * how-to-add-desktop entry to listener classes. It also offers static helpers for those listeners
 * and a static method for launching the screen.
 */
package com.jalnevo.marshlauncher.setting.pref;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;

import com.analytics.agent.ActivityTracker;
import com.jalnevo.marshlauncher.R;

public class DesktopScreenManagementPrefActivity extends PreferenceActivity {
	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.settings_desktop_screen_management);
		CheckBoxPreference lockDesktop = (CheckBoxPreference) findPreference("pref_desktop_lock_desktop");
		// The checkbox itself is handed to its listener along with the activity.
		if (lockDesktop != null)
			lockDesktop.setOnPreferenceClickListener(new DesktopScreenCheckClickListener(this, lockDesktop));

		Preference desktopReset = (Preference) findPreference("pref_destop_how_to_add_desktop");
		if (desktopReset != null)
			desktopReset.setOnPreferenceClickListener(new DesktopScreenResetClickListener(this));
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
	/**
	 * Package-private; chains the dialog library's builder calls with the title and content
	 * strings for any Activity passed in.
	 */
	static void showHowToAddDesktopDialog(Activity activity) {
		new com.afollestad.materialdialogs.j(activity).a(R.string.pref_desktop_how_to_add_desktop_title)
				.b(R.string.pref_destop_how_to_add_desktop_content).g();
	}
	/**
	 * Reads the key and discards it; any exception, including one from a null preference, is
	 * swallowed.
	 */
	public static void touchPreferenceKey(Preference preference) {
		try {
			preference.getKey();
		} catch (Exception e) {
		}
	}
	public static void launch(Context context) {
		Intent i = new Intent(context, DesktopScreenManagementPrefActivity.class);
		context.startActivity(i);
	}
}
