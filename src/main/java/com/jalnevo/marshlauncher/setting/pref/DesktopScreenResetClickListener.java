/*
 * Click listener for the desktop screen management page that hands both steps to static helpers on
 * DesktopScreenManagementPrefActivity, passing the stored activity as the dialog's context.
 */
package com.jalnevo.marshlauncher.setting.pref;

import android.preference.Preference;

/**
 * Tracks the click, then shows how to add a desktop screen.
 */
final class DesktopScreenResetClickListener implements Preference.OnPreferenceClickListener {
  final DesktopScreenManagementPrefActivity activity;

  DesktopScreenResetClickListener(DesktopScreenManagementPrefActivity activity) {
    this.activity = activity;
  }

  @Override
  public final boolean onPreferenceClick(Preference preference) {
    DesktopScreenManagementPrefActivity.touchPreferenceKey(preference);
    DesktopScreenManagementPrefActivity.showHowToAddDesktopDialog(this.activity);
    // True consumes the click, so no further default click handling follows.
    return true;
  }
}
