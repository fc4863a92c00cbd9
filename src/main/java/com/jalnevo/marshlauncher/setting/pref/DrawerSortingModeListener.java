/*
 * Checks a drawer sorting mode change: mode 3 first launches DraggableGridViewPagerTestActivity,
 * and any accepted mode is stored on the activity and enables the quick A-Z bar checkbox only for
 * mode 0.
 */
package com.jalnevo.marshlauncher.setting.pref;

import android.preference.CheckBoxPreference;
import android.preference.Preference;

import com.jalnevo.draggablegridviewpager.DraggableGridViewPagerTestActivity;
import com.jalnevo.marshlauncher.LauncherSetting;

final class DrawerSortingModeListener implements Preference.OnPreferenceChangeListener {
  final DrawerSortingPrefActivity activity;

  DrawerSortingModeListener(DrawerSortingPrefActivity activity) {
    this.activity = activity;
  }

  @Override
  public final boolean onPreferenceChange(Preference preference, Object newValue) {
    LauncherSetting.trackChange(preference, newValue);
    // A value that is not an integer throws NumberFormatException here.
    int mode = Integer.parseInt((String) newValue);
    if (mode == 3) {
      DraggableGridViewPagerTestActivity.startForResult(this.activity);
      // Switching to 3 from another mode is rejected, so the list keeps its old value; e.g.
      // sortMode 0 and the new value "3" start the activity and return false. Reselecting 3 while
      // already at 3 falls through.
      if (this.activity.sortMode != 3) {
        return false;
      }
    }
    this.activity.sortMode = mode;
    CheckBoxPreference cp = this.activity.quickAzBarPref;
    if (this.activity.sortMode == 0) {
      cp.setEnabled(true);
    } else {
      cp.setEnabled(false);
    }
    return true;
  }
}
