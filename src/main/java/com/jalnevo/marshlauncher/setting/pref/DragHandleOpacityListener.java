/*
 * Saves the drag-handle opacity chosen on the seek bar, and unticks the transparent checkbox
 * whenever the opacity is nonzero so the two controls agree.
 */
package com.jalnevo.marshlauncher.setting.pref;

import android.preference.Preference;

import com.jalnevo.marshlauncher.LauncherSetting;
import com.jalnevo.marshlauncher.setting.prefs.SettingsPreferences;

final class DragHandleOpacityListener implements Preference.OnPreferenceChangeListener {
  final SidebarInlauncherAndEverywherePrefActivity activity;

  DragHandleOpacityListener(SidebarInlauncherAndEverywherePrefActivity activity) {
    this.activity = activity;
  }

  @Override
  public final boolean onPreferenceChange(Preference preference, Object newValue) {
    LauncherSetting.trackChange(preference, newValue);
    // The value arrives as a string and may hold a fraction; the cast truncates, so "37.8" is
    // stored as 37.
    int value = (int)Float.parseFloat((String) newValue);
    SettingsPreferences.setToucherDragHandleOpacity(this.activity, value);
    // Zero is left alone because DragHandleTransparentClickListener itself writes 0 when the box
    // is ticked.
    if (value != 0 && this.activity.dragHandleTransparentPreference != null) {
      this.activity.dragHandleTransparentPreference.setChecked(false);
    }
    return true;
  }
}
