/*
 * Saves the drag-handle opacity chosen in the sidebar-everywhere settings, and unticks the
 * transparent-handle checkbox when the new opacity is nonzero.
 */
package com.jalnevo.marshlauncher.setting.pref;

import android.preference.Preference;

import com.jalnevo.marshlauncher.LauncherSetting;
import com.jalnevo.marshlauncher.setting.prefs.SettingsPreferences;

final class SidebarEverywhereOpacityListener implements Preference.OnPreferenceChangeListener {
  final SidebarEverywherePrefActivity activity;

  SidebarEverywhereOpacityListener(SidebarEverywherePrefActivity activity) {
    this.activity = activity;
  }

  @Override
  public final boolean onPreferenceChange(Preference preference, Object newValue) {
    LauncherSetting.trackChange(preference, newValue);
    // The string may carry a fraction that the cast drops, e.g. "55.9" becomes 55; zero leaves the
    // transparent box as it is.
    int value = (int)Float.parseFloat((String) newValue);
    SettingsPreferences.setToucherDragHandleOpacity(this.activity, value);
    if (value != 0 && activity.transparentHandlePref != null) {
      activity.transparentHandlePref.setChecked(false);
    }
    return true;
  }
}
