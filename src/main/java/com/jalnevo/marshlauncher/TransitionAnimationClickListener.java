/*
 * On click, syncs two settings to the show-pages-as-cards checkbox. The transition animation list
 * becomes "Circle" when it is checked and "Zoom" otherwise. The stored icon label color becomes
 * black or white in the same way. Each step runs only if its preference exists, and the click is
 * not marked handled.
 */
package com.jalnevo.marshlauncher;

import android.preference.Preference;

import com.jalnevo.marshlauncher.setting.prefs.SettingsPreferences;

final class TransitionAnimationClickListener implements Preference.OnPreferenceClickListener {
  final DrawerPrefActivity activity;

  TransitionAnimationClickListener(DrawerPrefActivity prefActivity)
  {
    activity = prefActivity;
  }

  @Override
  public final boolean onPreferenceClick(Preference preference) {
    if (activity.transitionAnimationPref != null) {
      String transitionAnimationValue = activity.showPagesAsCardsPref.isChecked() ? "Circle" : "Zoom";
      activity.transitionAnimationPref.setValue(transitionAnimationValue);
    }

    if (activity.colorPref != null) {
      // The color is saved through SettingsPreferences; colorPref is only checked for null and is
      // not updated.
      int accentColor = (activity.showPagesAsCardsPref.isChecked())?activity.getResources().getColor(android.R.color.black):activity.getResources().getColor(android.R.color.white);
      SettingsPreferences.setIconLabelColor(activity, accentColor);
    }
    return false;
  }
}
