/*
 * When its preference changes, enables or disables the activity's transitionEffectPref, sets this
 * preference's summary from SummaryFormatter and returns true to accept the value.
 */
package com.jalnevo.marshlauncher;

import android.preference.Preference;

import com.jalnevo.marshlauncher.util.SummaryFormatter;

final class OrientationChangeListener implements Preference.OnPreferenceChangeListener {
  final DrawerPrefActivity activity;

  OrientationChangeListener(DrawerPrefActivity prefActivity)
  {
    activity = prefActivity;
  }

  @Override
  public final boolean onPreferenceChange(Preference preference, Object newValue) {
    // Only "Horizontal" enables the transition effect preference; any other value disables it.
    activity.transitionEffectPref.setEnabled(newValue.toString().equals("Horizontal"));
    // newValue is cast to String, so the preference must report string values.
    preference.setSummary(SummaryFormatter.formatSummary(activity, (String)newValue));
    return true;
  }
}
