/*
 * Handles a change to a drawer list preference by reading the current drawer icon label color,
 * writing that same color back, and setting the summary from the new string value through
 * SummaryFormatter.
 */
package com.jalnevo.marshlauncher.setting.pref;

import android.preference.Preference;
import android.text.TextUtils;

import com.jalnevo.marshlauncher.setting.prefs.SettingsPreferences;
import com.jalnevo.marshlauncher.util.SummaryFormatter;

final class DrawerSortingZoomListener implements Preference.OnPreferenceChangeListener {
  final DrawerSortingPrefActivity activity;

  DrawerSortingZoomListener(DrawerSortingPrefActivity activity) {
    this.activity = activity;
  }

  @Override
  public final boolean onPreferenceChange(Preference preference, Object newValue) {
    String message = "newValue = " + newValue;
    String value = (String)newValue;
    int currentColor = SettingsPreferences.getDrawerIconLabelColor(this.activity.getApplicationContext());
    TextUtils.equals(value, "Zoom");
    SettingsPreferences.setDrawerIconLabelColor(this.activity, currentColor);
    preference.setSummary(SummaryFormatter.formatSummaryValue(this.activity, value));
    // Returning true lets the preference persist the new value.
    return true;
  }
}
