/*
 * Shows the sidebar-everywhere settings and wires the background colour, drag-handle switch,
 * transparency, opacity slider and handle adjustment entries to listener classes from this
 * package. A premium-key check puts the background colour entry in the pro layout, and clicks on
 * that entry are reported to LauncherSetting whatever the result. Several fields are
 * package-private so same-package classes can reach the handle controller and handle preferences,
 * and onDestroy clears all of them.
 */
package com.jalnevo.marshlauncher.setting.pref;

import android.app.ActionBar;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceScreen;
import android.preference.SwitchPreference;
import android.view.MenuItem;

import com.android.colorpicker.ColorPickerPreference;
import com.analytics.agent.ActivityTracker;
import com.jalnevo.marshlauncher.LauncherSetting;
import com.jalnevo.marshlauncher.R;
import com.jalnevo.marshlauncher.setting.prefs.SettingsPreferences;
import com.jalnevo.marshlauncher.util.PackageUtils;
import com.jalnevo.sidebar.ui.DragHandleController;
import com.jalnevo.sidebar.ui.SeekBarPreference;

public class SidebarEverywherePrefActivity extends PreferenceActivity {
	private ColorPickerPreference backgroundColorPref;
	private Preference adjustHandlePref;
	/**
	 * Null-checked before use; when it is set and shown, onConfigurationChanged resizes its
	 * handle.
	 */
	DragHandleController handleController;
	SeekBarPreference handleOpacityPref;
	SwitchPreference dragHandleEnablePref;
	CheckBoxPreference transparentHandlePref;
	private boolean premium = false;
	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.settings_sidebar_everywhere);
		// Read before the lookups so the pro setup below can use it.
		this.premium = PackageUtils.hasPremiumKey(this, "com.jalnevo.prime", "com.jalnevo.PREMIUN_KEY");
		backgroundColorPref = (ColorPickerPreference) findPreference("pref_side_bar_background_color");

		PreferenceScreen sidebarSetting = (PreferenceScreen) findPreference("sidebar_drag_handle_setting");
		if (sidebarSetting != null)
			sidebarSetting.setOnPreferenceClickListener(new SidebarScreenListener(this, sidebarSetting));

		transparentHandlePref = (CheckBoxPreference) findPreference("pref_drag_handle_transparent");
		if (transparentHandlePref != null)
			transparentHandlePref.setOnPreferenceClickListener(new SidebarOpacityListener(this));

		dragHandleEnablePref = (SwitchPreference) findPreference("drag_handle_enable");
		if (dragHandleEnablePref != null)
			dragHandleEnablePref.setOnPreferenceChangeListener(new SidebarEverywhereToggleListener(this));

		adjustHandlePref = (Preference) findPreference("adjust_handle");
		if (adjustHandlePref != null)
			adjustHandlePref.setOnPreferenceClickListener(new SidebarEverywhereStartClickListener(this));

		handleOpacityPref = (SeekBarPreference) findPreference("drag_handle_opacity");
		if (handleOpacityPref != null) {
			// The slider starts at the stored handle opacity, which is set before its change
			// listener is attached.
			handleOpacityPref.setProgress(SettingsPreferences.getToucherDragHandleOpacity(this));
			handleOpacityPref.setOnPreferenceChangeListener(new SidebarEverywhereOpacityListener(this));
		}
		if (!premium) {
			// Without the key, only the background colour entry changes layout.
			backgroundColorPref.setLayoutResource(R.layout.preference_layout_pro);
			LauncherSetting.setupProPreference(this, backgroundColorPref);
		}
		// May be null under a theme without an action bar; the up arrow is handled in
		// onOptionsItemSelected.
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
		// The up button closes this screen; other items go to the default handling.
		if (item.getItemId() == android.R.id.home) {
			finish();
			handled = true;
		} else
			handled = super.onOptionsItemSelected(item);
		return handled;
	}
	@Override
	public boolean onPreferenceTreeClick(PreferenceScreen preferenceScreen, Preference preference) {
		// Every click goes to LauncherSetting before the pro check.
		LauncherSetting.handlePreferenceClick(preference);
		if (preference == backgroundColorPref) {
			LauncherSetting.onProPreferenceClick(preference.getKey());
		}
		return super.onPreferenceTreeClick(preferenceScreen, preference);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		if (handleController != null && handleController.isShown())
			handleController.resizeHandle();
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// All fields are null afterwards, so a late onConfigurationChanged finds no controller to
		// resize.
		backgroundColorPref = null;
		adjustHandlePref = null;
		handleController = null;
		handleOpacityPref = null;
		dragHandleEnablePref = null;
		transparentHandlePref = null;
	}

	public static void launch(Context context) {
		// No task flag is added here.
		Intent i = new Intent(context, SidebarEverywherePrefActivity.class);
		context.startActivity(i);
	}
}
