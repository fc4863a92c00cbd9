/*
 * Handles a change of the drawer transition animation. It saves the new value, logs it as the
 * "type" parameter of an analytics event, and checks showPagesAsCardsPref only for "Circle" or
 * "CircleSpeedy". It disables cardColorPref when the saved value is "Zoom". The drawer icon label
 * color is read first and written back last, so the change leaves that color as it was.
 */
package com.jalnevo.marshlauncher;

import android.preference.Preference;
import android.text.TextUtils;

import com.analytics.agent.ActivityTracker;
import com.jalnevo.marshlauncher.setting.prefs.SettingsPreferences;

import java.util.HashMap;
import java.util.Map;

final class TransitionEffectChangeListener implements Preference.OnPreferenceChangeListener {
  final DrawerPrefActivity activity;

  TransitionEffectChangeListener(DrawerPrefActivity prefActivity)
  {
    activity = prefActivity;
  }

  @Override
  public final boolean onPreferenceChange(Preference preference, Object newValue) {
    int previousLabelColor = SettingsPreferences.getDrawerIconLabelColor(activity.getApplicationContext());
    // newValue is cast to String here and to CharSequence below, so it must be a String.
    SettingsPreferences.setDrawerTransitionAnimation(activity, (String) newValue);
    Map<String, String> eventParams = new HashMap<String, String>();
    eventParams.put("type", (String) newValue);
    ActivityTracker.trackEvent(activity.getApplicationContext(), "click_drawer_setting_trans_ani_para", eventParams);
    boolean isCirlce = TextUtils.equals((CharSequence) newValue, "Circle") || TextUtils.equals((CharSequence) newValue, "CircleSpeedy");

    if (activity.showPagesAsCardsPref != null) activity.showPagesAsCardsPref.setChecked(isCirlce);

    if (activity.cardColorPref != null) {
      // Checks the stored value rather than newValue, so it relies on the save above having taken
      // effect.
      if (TextUtils.equals(SettingsPreferences.getDrawerTransitionAnimation(activity), "Zoom")) activity.cardColorPref.setEnabled(false);
      else activity.cardColorPref.setEnabled(true);
    }

    boolean isZoom = TextUtils.equals((String) newValue, "Zoom");
    // Restores the color read at the start, undoing any change made by the steps in between.
    SettingsPreferences.setDrawerIconLabelColor(activity, previousLabelColor);
    return true;
  }
}
