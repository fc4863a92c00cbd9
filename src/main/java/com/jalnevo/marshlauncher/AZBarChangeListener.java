/*
 * Sends the "click_enable_a_z" event to ActivityTracker with the activity's application context
 * whenever the attached preference changes, and returns true so the preference keeps the new
 * value.
 */
package com.jalnevo.marshlauncher;

import android.preference.Preference;

import com.analytics.agent.ActivityTracker;

final class AZBarChangeListener implements Preference.OnPreferenceChangeListener {
  final DrawerPrefActivity activity;

  AZBarChangeListener(DrawerPrefActivity prefActivity)
  {
    activity = prefActivity;
  }

  @Override
  public final boolean onPreferenceChange(Preference preference, Object newValue) {
    ActivityTracker.trackEvent(activity.getApplicationContext(), "click_enable_a_z");
    return true;
  }
}
