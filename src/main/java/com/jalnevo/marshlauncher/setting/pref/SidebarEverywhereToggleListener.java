/*
 * Enables or disables the sidebar everywhere when its switch changes, logging and calling
 * setEverywhereEnabled only if the new value differs from the current state of
 * dragHandleEnablePref.
 */
package com.jalnevo.marshlauncher.setting.pref;

import android.preference.Preference;

import com.jalnevo.marshlauncher.LauncherSetting;

final class SidebarEverywhereToggleListener implements Preference.OnPreferenceChangeListener {
  final SidebarEverywherePrefActivity activity;

  SidebarEverywhereToggleListener(SidebarEverywherePrefActivity activity) {
    this.activity = activity;
  }

  @Override
  public final boolean onPreferenceChange(Preference preference, Object newValue) {
    boolean checked = (Boolean) newValue;
    // isChecked() still holds the old value inside a change listener, so e.g. false arriving while
    // checked is a real switch-off.
    if (checked) {
      if (!activity.dragHandleEnablePref.isChecked()) {
        LauncherSetting.trackClick(preference);
        LauncherSetting.setEverywhereEnabled(activity, true);
      }
    } else {
      if (activity.dragHandleEnablePref.isChecked()) {
        LauncherSetting.trackClick(preference);
        LauncherSetting.setEverywhereEnabled(activity, false);
      }
    }

    return true;
  }
}
