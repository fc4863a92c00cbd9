/*
 * On click, opens the portrait grid dialog through DrawerPrefActivity.showPortraitGridDialog,
 * passing the activity for both arguments, and returns false.
 */
package com.jalnevo.marshlauncher;

import android.preference.Preference;

final class LaunchPrefClickListener implements Preference.OnPreferenceClickListener {
  final DrawerPrefActivity activity;

  LaunchPrefClickListener(DrawerPrefActivity prefActivity)
  {
    activity = prefActivity;
  }

  @Override
  public final boolean onPreferenceClick(Preference preference) {
    DrawerPrefActivity.showPortraitGridDialog(activity, activity);
    return false;
  }
}
