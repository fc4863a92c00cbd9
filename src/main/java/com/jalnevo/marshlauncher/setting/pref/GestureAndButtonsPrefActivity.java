/*
 * Shows the gesture and button settings and gives each entry a listener class from this package.
 * Without the premium key, most action entries and the double-tap screen-off checkbox get the pro
 * layout. Action summaries are rebuilt from the shared action labels in onCreate and again on
 * every onResume, so changes made while the screen was paused show on return. The two screen-off
 * checkboxes rely on device admin: setDeviceAdminActive either opens the system add-admin screen
 * with a request code, whose OK result ticks the matching box, or removes the admin and blocks new
 * requests. adminRequestAllowed is the state these paths and the static helpers share.
 */
package com.jalnevo.marshlauncher.setting.pref;

import android.app.Activity;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceScreen;

import com.analytics.agent.ActivityTracker;
import com.jalnevo.marshlauncher.DeviceAdminHomeButtonReceiver;
import com.jalnevo.marshlauncher.LauncherSetting;
import com.jalnevo.marshlauncher.R;
import com.jalnevo.marshlauncher.setting.prefs.SettingsPreferences;
import com.jalnevo.marshlauncher.util.PackageUtils;

public class GestureAndButtonsPrefActivity extends PreferenceActivity {
	private Preference swipeDownPref;
	private Preference swipeUpPref;
	private Preference pinchInPref;
	private Preference pinchOutPref;
	private Preference desktopDoubleTapPref;
	private Preference longPressMenuButtonPref;
	private Preference twoFingersUpPref;
	private Preference twoFingersDownPref;
	private Preference rotateCcwPref;
	private Preference rotateCwPref;
	/**
	 * Package-private, unlike the other entries, so same-package classes can set or read them.
	 */
	CheckBoxPreference homeButtonScreenOffPref;
	CheckBoxPreference doubleTapScreenOffPref;
	/**
	 * Created on first use in setDeviceAdminActive and cleared after the admin is removed.
	 */
	private ComponentName adminComponent;
	private boolean premium = false;
	/**
	 * Starts true; removing the admin sets it false, so request attempts return early until
	 * something sets it true again.
	 */
	boolean adminRequestAllowed = true;

	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.settings_gesture_and_buttons);
		// Each lookup may return null; every listener below is attached only when its entry
		// exists.
		homeButtonScreenOffPref = (CheckBoxPreference) findPreference("pref_guesture_home_button_to_turn_off_screen");
		if (homeButtonScreenOffPref != null)
			homeButtonScreenOffPref.setOnPreferenceClickListener(new GestureToggleListener(this));
		doubleTapScreenOffPref = (CheckBoxPreference) findPreference("pref_guesture_desktop_double_tap_to_turn_off_screen");
		if (doubleTapScreenOffPref != null)
			doubleTapScreenOffPref.setOnPreferenceClickListener(new ButtonToggleListener(this));

		swipeDownPref = (Preference) findPreference("pref_guesture_swipe_down");
		if (swipeDownPref != null)
			swipeDownPref.setOnPreferenceClickListener(new ButtonGuideListener(this));

		swipeUpPref = (Preference) findPreference("pref_guesture_swipe_up");
		if (swipeUpPref != null)
			swipeUpPref.setOnPreferenceClickListener(new SwipeSettingListener(this));

		pinchInPref = (Preference) findPreference("pref_guesture_pinch_in");
		if (pinchInPref != null)
			pinchInPref.setOnPreferenceClickListener(new TapSettingListener(this));

		pinchOutPref = (Preference) findPreference("pref_guesture_pinch_out");
		if (pinchOutPref != null)
			pinchOutPref.setOnPreferenceClickListener(new LongPressSettingListener(this));

		desktopDoubleTapPref = (Preference) findPreference("pref_guesture_desktop_double_tap");
		if (desktopDoubleTapPref != null)
			desktopDoubleTapPref.setOnPreferenceClickListener(new DoubleTapSettingListener(this));

		twoFingersUpPref = (Preference) findPreference("pref_guesture_two_fingers_up");
		if (twoFingersUpPref != null)
			twoFingersUpPref.setOnPreferenceClickListener(new ShortcutSettingListener(this));

		twoFingersDownPref = (Preference) findPreference("pref_guesture_two_fingers_down");
		if (twoFingersDownPref != null)
			twoFingersDownPref.setOnPreferenceClickListener(new HomeKeySettingListener(this));

		rotateCcwPref = (Preference) findPreference("pref_guesture_two_fingers_rotate_ccw");
		if (rotateCcwPref != null)
			rotateCcwPref.setOnPreferenceClickListener(new GestureHelpListener(this));

		rotateCwPref = (Preference) findPreference("pref_guesture_two_fingers_rotate_cw");
		if (rotateCwPref != null)
			rotateCwPref.setOnPreferenceClickListener(new ButtonHelpListener(this));

		longPressMenuButtonPref = (Preference) findPreference("pref_guesture_long_press_menu_button");
		if (longPressMenuButtonPref != null)
			longPressMenuButtonPref.setOnPreferenceClickListener(new GestureGuideListener(this));

		// Read once here; onPreferenceTreeClick and refreshActionSummaries both use the stored
		// value.
		premium = PackageUtils.hasPremiumKey(this, "com.jalnevo.prime", "com.jalnevo.PREMIUN_KEY");
		if (!premium) {
			// Without premium, the home-button checkbox keeps its normal layout when
			// isHomeButtonTurnOffScreenEnabled is true, or when isHomeButtonTurnOffScreen is true.
			// In that second case enableHomeButtonTurnOffScreen is called first; for example,
			// false and true takes that branch and skips the pro layout.
			if (!SettingsPreferences.isHomeButtonTurnOffScreenEnabled(this)) {
				if (SettingsPreferences.isHomeButtonTurnOffScreen(this))
					SettingsPreferences.enableHomeButtonTurnOffScreen(this);
				else {
					homeButtonScreenOffPref.setLayoutResource(R.layout.preference_layout_pro);
					LauncherSetting.setupProPreference(this, homeButtonScreenOffPref);
				}
			}
			// The long-press menu entry is left out of this block and keeps its normal layout.
			doubleTapScreenOffPref.setLayoutResource(R.layout.preference_layout_pro);
			LauncherSetting.setupProPreference(this, doubleTapScreenOffPref);
			pinchInPref.setLayoutResource(R.layout.preference_layout_pro);
			LauncherSetting.setupProPreference(this, pinchInPref);
			pinchOutPref.setLayoutResource(R.layout.preference_layout_pro);
			LauncherSetting.setupProPreference(this, pinchOutPref);
			desktopDoubleTapPref.setLayoutResource(R.layout.preference_layout_pro);
			LauncherSetting.setupProPreference(this, desktopDoubleTapPref);
			twoFingersUpPref.setLayoutResource(R.layout.preference_layout_pro);
			LauncherSetting.setupProPreference(this, twoFingersUpPref);
			twoFingersDownPref.setLayoutResource(R.layout.preference_layout_pro);
			LauncherSetting.setupProPreference(this, twoFingersDownPref);
			rotateCcwPref.setLayoutResource(R.layout.preference_layout_pro);
			LauncherSetting.setupProPreference(this, rotateCcwPref);
			rotateCwPref.setLayoutResource(R.layout.preference_layout_pro);
			LauncherSetting.setupProPreference(this, rotateCwPref);
		}
		// Fills the summaries now; onResume repeats this.
		refreshActionSummaries();
	}

	@Override
	protected void onPause() {
		super.onPause();
		ActivityTracker.onPause(this);
	}
	@Deprecated
	@Override
	public boolean onPreferenceTreeClick(PreferenceScreen preferenceScreen, Preference preference) {
		// Every click is passed to LauncherSetting first.
		LauncherSetting.handlePreferenceClick(preference);
		// Here the pro click is reported only when the premium key is present, and only for the
		// nine entries listed.
		if (premium && (preference == homeButtonScreenOffPref || preference == doubleTapScreenOffPref
				|| preference == pinchInPref || preference == pinchOutPref || preference == desktopDoubleTapPref
				|| preference == twoFingersUpPref || preference == twoFingersDownPref || preference == rotateCcwPref
				|| preference == rotateCwPref)) {
			LauncherSetting.onProPreferenceClick(preference.getKey());
		}
		return super.onPreferenceTreeClick(preferenceScreen, preference);
	}
	@Override
	protected void onResume() {
		super.onResume();
		// Refreshing here means that returning to this screen shows the current stored actions.
		refreshActionSummaries();
		ActivityTracker.onResume(this);
	}
	private void refreshActionSummaries() {
		// Loaded once per refresh and shared by every update call; each call also gets the stored
		// action value and a string preference key.
		String[] actions = getResources().getStringArray(R.array.pref_guesture_action_entries);
		if (swipeDownPref != null) {
			LauncherSetting.updateActionSummary(this, SettingsPreferences.getGestureSwipeDown(this),
					"pref_guesture_swipe_down_string", swipeDownPref,
					actions);
		}
		if (swipeUpPref != null) {
			LauncherSetting.updateActionSummary(this, SettingsPreferences.getGestureSwipeUp(this),
					"pref_guesture_swipe_up_string", swipeUpPref,
					actions);
		}
		// Premium-only entries are refreshed only with the key; without it their summary is left
		// as set elsewhere.
		if (premium && pinchInPref != null) {
			LauncherSetting.updateActionSummary(this, SettingsPreferences.getGesturePinchIn(this),
					"pref_guesture_pinch_in_string", pinchInPref,
					actions);
		}
		if (premium && pinchOutPref != null) {
			LauncherSetting.updateActionSummary(this, SettingsPreferences.getGesturePinchOut(this),
					"pref_guesture_pinch_out_string", pinchOutPref,
					actions);
		}
		if (premium && desktopDoubleTapPref != null) {
			LauncherSetting.updateActionSummary(this, SettingsPreferences.getGestureDesktopDoubleTap(this),
					"pref_guesture_desktop_double_tap_string", desktopDoubleTapPref,
					actions);
		}
		// Refreshed regardless of premium, matching its absence from the pro block.
		if (longPressMenuButtonPref != null) {
			LauncherSetting.updateActionSummary(this, SettingsPreferences.getGestureLongPressMenu(this),
					"pref_guesture_long_press_menu_button_string", longPressMenuButtonPref,
					actions);
		}
		if (premium && twoFingersUpPref != null) {
			LauncherSetting.updateActionSummary(this, SettingsPreferences.getGestureTwoFingersUp(this),
					"pref_guesture_two_fingers_up_string", twoFingersUpPref,
					actions);
		}
		if (premium && twoFingersDownPref != null) {
			LauncherSetting.updateActionSummary(this, SettingsPreferences.getGestureTwoFingersDown(this),
					"pref_guesture_two_fingers_down_string", twoFingersDownPref,
					actions);
		}
		if (premium && rotateCcwPref != null) {
			LauncherSetting.updateActionSummary(this, SettingsPreferences.getGestureTwoFingersRotateCcw(this),
					"pref_guesture_two_fingers_rotate_ccw_string", rotateCcwPref,
					actions);
		}
		if (premium && rotateCwPref != null) {
			LauncherSetting.updateActionSummary(this, SettingsPreferences.getGestureTwoFingersRotateCw(this),
					"pref_guesture_two_fingers_rotate_cw_string", rotateCwPref,
					actions);
		}
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		// 3101 ticks the home-button checkbox and 3102 the double-tap one, only on an OK result;
		// any other code or result changes nothing.
		case 3101: {
			if (resultCode == Activity.RESULT_OK) {
				homeButtonScreenOffPref.setChecked(true);
			}
			break;
		}
		case 3102: {
			if (resultCode == Activity.RESULT_OK) {
				doubleTapScreenOffPref.setChecked(true);
			}
			break;
		}
		}
	}
	/**
	 * Static so same-package classes holding the activity can lift the block that deactivation
	 * sets.
	 */
	static void allowAdminRequest(GestureAndButtonsPrefActivity activity) {
		activity.adminRequestAllowed = true;
	}
	/**
	 * Builds the notice dialog with its message and a got_it button string, passing the activity
	 * and request code on to GestureDialogCallback.
	 */
	static void showHomeButtonNotice(GestureAndButtonsPrefActivity activity, int requestCode) {
		new com.afollestad.materialdialogs.j(activity).a(R.string.notice)
				.b(R.string.pref_guesture_home_button_to_turn_off_screen_dialog_msg).d(null).c(R.string.got_it)
				.a(new GestureDialogCallback(activity, requestCode)).g();
	}
	/**
	 * -1 is passed as the request code, which the removal branch never reads.
	 */
	final synchronized void deactivateDeviceAdmin(Context context) {
		setDeviceAdminActive(context, false, -1);
	}
	static void requestDeviceAdmin(GestureAndButtonsPrefActivity activity, Context context, int requestCode) {
		activity.setDeviceAdminActive(context, true, requestCode);
	}
	/**
	 * Synchronized on the activity, so a request and a removal do not interleave; every exception
	 * on either branch is swallowed silently.
	 */
	final synchronized void setDeviceAdminActive(Context context, boolean isActive, int type) {
		if (isActive) {
			try {
				// A blocked request returns before the component is built or anything is started.
				if (!adminRequestAllowed)
					return;
				adminComponent = new ComponentName(context.getApplicationContext(), DeviceAdminHomeButtonReceiver.class);
				// The add-admin screen reports back through onActivityResult with the given
				// request code; a non-Activity context fails the cast and the exception is
				// swallowed.
				Intent i = new Intent(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN);
				i.putExtra(DevicePolicyManager.EXTRA_DEVICE_ADMIN, adminComponent);
				((Activity) context).startActivityForResult(i, type);
			} catch (Exception e) {
			}
		} else {
			try {
				// The block is set first, so a request made during removal returns early.
				adminRequestAllowed = false;
				if (adminComponent == null)
					adminComponent = new ComponentName(context.getApplicationContext(), DeviceAdminHomeButtonReceiver.class);
				if (adminComponent != null) {
					DevicePolicyManager devicePolicyManager = (DevicePolicyManager) context.getSystemService(Context.DEVICE_POLICY_SERVICE);
					devicePolicyManager.removeActiveAdmin(adminComponent);
				}
				// Cleared so the next request builds a fresh component.
				adminComponent = null;
				// The Handler uses the calling thread's Looper and runs ResetRunnable about 1000
				// ms later.
				new Handler().postDelayed(new ResetRunnable(this), 1000);
			} catch (Exception e) {
			}
		}
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clearing these leaves refreshActionSummaries nothing to update if it is called after
		// destruction.
		swipeDownPref = null;
		swipeUpPref = null;
		pinchInPref = null;
		pinchOutPref = null;
		desktopDoubleTapPref = null;
		longPressMenuButtonPref = null;
		twoFingersUpPref = null;
		twoFingersDownPref = null;
		rotateCcwPref = null;
		rotateCwPref = null;
		homeButtonScreenOffPref = null;
		doubleTapScreenOffPref = null;
	}

	/**
	 * Starts the screen with no extra flags.
	 */
	public static void launch(Context context) {
		Intent i = new Intent(context, GestureAndButtonsPrefActivity.class);
		context.startActivity(i);
	}
}
