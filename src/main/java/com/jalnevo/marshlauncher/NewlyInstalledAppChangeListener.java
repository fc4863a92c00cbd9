/*
 * Logs "pref_drawer_enable_newly_installed_app" to ActivityTracker with the application context on
 * every change of its preference, and returns true so the new value is saved.
 */
package com.jalnevo.marshlauncher;

import android.preference.Preference;

import com.analytics.agent.ActivityTracker;

final class NewlyInstalledAppChangeListener implements Preference.OnPreferenceChangeListener {
  final DrawerPrefActivity activity;

  NewlyInstalledAppChangeListener(DrawerPrefActivity prefActivity)
  {
    activity = prefActivity;
  }

  @Override
  public final boolean onPreferenceChange(Preference preference, Object newValue) {
    ActivityTracker.trackEvent(activity.getApplicationContext(),"pref_drawer_enable_newly_installed_app");
    return true;
  }
}
