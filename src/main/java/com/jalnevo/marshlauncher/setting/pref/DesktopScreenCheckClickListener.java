/*
 * Reacts to a click on a desktop-screen checkbox: it records the preference key, and when the box
 * ends up checked, it stores the desktop as not unlocked through SettingsPreferences.
 */
package com.jalnevo.marshlauncher.setting.pref;

import android.preference.CheckBoxPreference;
import android.preference.Preference;

import com.jalnevo.marshlauncher.setting.prefs.SettingsPreferences;

final class DesktopScreenCheckClickListener implements Preference.OnPreferenceClickListener {
  private final CheckBoxPreference checkBox;
  final DesktopScreenManagementPrefActivity activity;

  DesktopScreenCheckClickListener(DesktopScreenManagementPrefActivity activity, CheckBoxPreference preference) {
    this.activity = activity;
    this.checkBox = preference;
  }

  @Override
  public final boolean onPreferenceClick(Preference preference) {
    DesktopScreenManagementPrefActivity.touchPreferenceKey(preference);
    // A CheckBoxPreference toggles itself before its click listener runs, so this reads the state
    // the user just chose; unchecking writes nothing.
    if (this.checkBox.isChecked()) {
      SettingsPreferences.setDesktopUnlocked(this.activity, false);
    }

    return true;
  }
}
