/*
 * Turns the transparent checkbox into an opacity value, 0 when ticked and 100 when unticked; the
 * value is saved to SettingsPreferences and mirrored onto the opacity seek bar if it exists.
 */
package com.jalnevo.marshlauncher.setting.pref;

import android.preference.Preference;

import com.jalnevo.marshlauncher.setting.prefs.SettingsPreferences;

final class DragHandleTransparentClickListener implements Preference.OnPreferenceClickListener {
  
  final SidebarInlauncherAndEverywherePrefActivity activity;
  
  DragHandleTransparentClickListener(SidebarInlauncherAndEverywherePrefActivity activity) {
    this.activity = activity;
  }
  
  @Override
  public boolean onPreferenceClick(Preference preference) {
    int progress;
    // The checkbox has already toggled when this runs, so this is the new state.
    if (this.activity.dragHandleTransparentPreference.isChecked()) {
      progress = 0;
    } else {
      progress = 100;
    }
    SettingsPreferences.setToucherDragHandleOpacity(this.activity, progress);
    if (this.activity.dragHandleOpacityPreference != null) {
      // Updating the seek bar keeps it matching the saved value, e.g. ticking the box shows 0.
      this.activity.dragHandleOpacityPreference.setProgress(progress);
    }
    return false;
  }
}
