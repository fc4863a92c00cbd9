/*
 * Logs a drawer sorting choice and rewrites the preference summary from the chosen sort method
 * string via SummaryFormatter.
 */
package com.jalnevo.marshlauncher.setting.pref;

import android.preference.Preference;

import com.jalnevo.marshlauncher.LauncherSetting;
import com.jalnevo.marshlauncher.util.SummaryFormatter;

final class DrawerSortingChangeListener implements Preference.OnPreferenceChangeListener {
  final DrawerSortingPrefActivity activity;

  DrawerSortingChangeListener(DrawerSortingPrefActivity activity) {
    this.activity = activity;
  }

  @Override
  public final boolean onPreferenceChange(Preference preference, Object newValue) {
    LauncherSetting.trackChange(preference, newValue);
    String sortMethod = (String)newValue;
    preference.setSummary(SummaryFormatter.formatSummary(this.activity, sortMethod));
    // Returning true lets the list preference save the new value after the summary is set.
    return true;
  }
}
