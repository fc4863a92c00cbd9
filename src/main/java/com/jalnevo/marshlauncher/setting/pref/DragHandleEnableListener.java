/*
 * Keeps the sidebar-everywhere feature in step with the drag-handle switch, logging and calling
 * LauncherSetting.setEverywhereEnabled only when the switch actually changes state.
 */
package com.jalnevo.marshlauncher.setting.pref;

import android.preference.Preference;

import com.jalnevo.marshlauncher.LauncherSetting;

final class DragHandleEnableListener implements Preference.OnPreferenceChangeListener {
  final SidebarInlauncherAndEverywherePrefActivity activity;

  DragHandleEnableListener(SidebarInlauncherAndEverywherePrefActivity activity) {
    this.activity = activity;
  }

  @Override
  public final boolean onPreferenceChange(Preference preference, Object newValue) {
    boolean checked = (Boolean) newValue;
    // A change listener runs before the switch stores the new value, so isChecked() still holds
    // the old one; comparing the two skips the calls when nothing changes, e.g. true arriving
    // while already checked.
    if (checked) {
      if (!this.activity.dragHandleEnablePreference.isChecked()) {
        LauncherSetting.trackClick(preference);
        LauncherSetting.setEverywhereEnabled(this.activity, true);
      }
    } else {
      if (this.activity.dragHandleEnablePreference.isChecked()) {
        LauncherSetting.trackClick(preference);
        LauncherSetting.setEverywhereEnabled(this.activity, false);
      }
    }

    // Always accepting lets the switch save and display the new value.
    return true;
  }
}
