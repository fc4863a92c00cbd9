/*
 * Opens the drawer settings' landscape grid dialog for the stored activity whenever the preference
 * is clicked.
 */
package com.jalnevo.marshlauncher;

import android.preference.Preference;

final class LandscapeGridClickListener implements Preference.OnPreferenceClickListener {
  final DrawerPrefActivity activity;

  LandscapeGridClickListener(DrawerPrefActivity prefActivity)
  {
    activity = prefActivity;
  }

  @Override
  public final boolean onPreferenceClick(Preference preference) {
    DrawerPrefActivity.showLandscapeGridDialog(activity, activity);
    // False marks the click as unhandled, so the preference's own click handling still runs.
    return false;
  }
}
