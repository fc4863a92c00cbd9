package com.jalnevo.marshlauncher.setting.pref;

import android.preference.Preference;

/**
 * Tracks the click, then refreshes the desktop screens.
 */
final class DesktopScreenResetClickListener implements Preference.OnPreferenceClickListener {
  final DesktopScreenManagementPrefActivity activity;

  DesktopScreenResetClickListener(DesktopScreenManagementPrefActivity activity) {
    this.activity = activity;
  }

  @Override
  public final boolean onPreferenceClick(Preference preference) {
    DesktopScreenManagementPrefActivity.touchPreferenceKey(preference);
    DesktopScreenManagementPrefActivity.refreshDesktopScreens(this.activity);
    // Returning true consumes the click.
    return true;
  }
}
