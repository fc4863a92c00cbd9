/*
 * Builds the security and privacy settings screen from XML and hands clicks on the pattern, app
 * selection, guest hidden apps and kid zone entries to listener classes. A premium-key check on
 * creation decides whether the lock-hidden-app, app-lock and private-folder checkboxes get the pro
 * layout. Clicks on those three are reported to LauncherSetting in either case. Picked apps come
 * back through onActivityResult under request codes 68 and 71 and are written to
 * SettingsPreferences. The three checkbox fields live from onCreate to onDestroy and are compared
 * by reference when clicked.
 */
package com.jalnevo.marshlauncher.setting.pref;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceScreen;
import android.view.MenuItem;

import com.analytics.agent.ActivityTracker;
import com.jalnevo.marshlauncher.LauncherSetting;
import com.jalnevo.marshlauncher.R;
import com.jalnevo.marshlauncher.setting.prefs.SettingsPreferences;
import com.jalnevo.marshlauncher.util.PackageUtils;

public class CommonSecurityAndPrivacyPrefActivity extends PreferenceActivity {
	/**
	 * Null when the XML lacks the key; kept so onPreferenceTreeClick can tell these three apart by
	 * reference.
	 */
	private CheckBoxPreference lockHiddenAppPref;
	private CheckBoxPreference enableAppLockPref;
	private CheckBoxPreference enablePrivateFolderPref;
	private boolean premium = false;

	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.settings_common_security_and_privacy);
		// A key bound to another preference type would make these casts throw ClassCastException
		// during onCreate.
		lockHiddenAppPref = (CheckBoxPreference) findPreference("pref_common_lock_hidden_app");
		enableAppLockPref = (CheckBoxPreference) findPreference("pref_common_enable_app_lock");
		enablePrivateFolderPref = (CheckBoxPreference) findPreference("pref_common_enable_private_folder");
		Preference lockPatternPref = (Preference) findPreference("pref_common_change_unlock_pattern");
		// Each listener is attached only if its entry exists, so an XML file without that key does
		// not crash the screen.
		if (lockPatternPref != null)
			lockPatternPref.setOnPreferenceClickListener(new LockPatternClickListener(this));

		Preference selectAppsPref = (Preference) findPreference("pref_common_select_application");
		if (selectAppsPref != null)
			selectAppsPref.setOnPreferenceClickListener(new SelectAppsClickListener(this));

		Preference setGuestHiddenAppsPref = (Preference) findPreference("pref_common_set_hidden_apps_for_guest_mode");
		if (setGuestHiddenAppsPref != null)
			setGuestHiddenAppsPref.setOnPreferenceClickListener(new HiddenAppsGuestClickListener(this));

		CheckBoxPreference enableKidZonePref = (CheckBoxPreference) findPreference("pref_common_enable_kidzone");
		if (enableKidZonePref != null)
			enableKidZonePref.setOnPreferenceClickListener(new CheckBoxStateClickListener(this, enableKidZonePref));
		
		// Checked once per creation; the layouts below change only when the screen is built again.
		this.premium = PackageUtils.hasPremiumKey(this, "com.jalnevo.prime", "com.jalnevo.PREMIUN_KEY");
		// Without the premium key these options show the pro layout
		if (!premium) {
			if (lockHiddenAppPref != null) {
				lockHiddenAppPref.setLayoutResource(R.layout.preference_layout_pro);
				LauncherSetting.setupProPreference(this, lockHiddenAppPref);
			}
			if (enableAppLockPref != null) {
				enableAppLockPref.setLayoutResource(R.layout.preference_layout_pro);
				LauncherSetting.setupProPreference(this, enableAppLockPref);
			}
			if (enablePrivateFolderPref != null) {
				enablePrivateFolderPref.setLayoutResource(R.layout.preference_layout_pro);
				LauncherSetting.setupProPreference(this, enablePrivateFolderPref);
			}
		}
		// The action bar can be null under a theme without one; the up arrow it enables is handled
		// in onOptionsItemSelected.
		ActionBar ab = this.getActionBar();
		if (ab != null) {
			ab.setHomeButtonEnabled(true);
			ab.setDisplayHomeAsUpEnabled(true);
			ab.setDisplayShowHomeEnabled(true);
		}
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
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean handled = false;
		if (item.getItemId() == android.R.id.home) {
			finish();
			handled = true;
		} else
			handled = super.onOptionsItemSelected(item);
		return handled;
	}
	@Deprecated
	@Override
	public boolean onPreferenceTreeClick(PreferenceScreen preferenceScreen, Preference preference) {
		// Reported whether or not the premium key is present; super still runs and its result is
		// returned.
		if (preference == lockHiddenAppPref || preference == enableAppLockPref || preference == enablePrivateFolderPref) {
			LauncherSetting.onProPreferenceClick(preference.getKey());
		}
		return super.onPreferenceTreeClick(preferenceScreen, preference);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		// Any returned Intent is saved, whatever the result code; an exception from saving is only
		// printed and the screen carries on.
		case 68: {
			if (data != null) {
				String packageName = data.getStringExtra("intent_key_apps");
				try {
					SettingsPreferences.setSelectedApplication(this, packageName);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			break;
		}
		// Only an OK result stores the guest list, read from the same intent_key_apps extra as
		// case 68.
		case 71:
			if (resultCode == Activity.RESULT_OK) {
				String packages = data.getStringExtra("intent_key_apps");
				SettingsPreferences.setGuestHiddenApps(this, packages);
			}
			break;
		}
		// Runs for every request code, after the screen's own handling.
		super.onActivityResult(requestCode, resultCode, data);
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Dropping the references ends their use by onPreferenceTreeClick once the activity is
		// gone.
		lockHiddenAppPref = null;
		enableAppLockPref = null;
		enablePrivateFolderPref = null;
	}
	/**
	 * Adds no task flag, unlike the boot receiver, so the given context is expected to be an
	 * Activity.
	 */
	public static void launch(Context context) {
		Intent i = new Intent(context, CommonSecurityAndPrivacyPrefActivity.class);
		context.startActivity(i);
	}
}
