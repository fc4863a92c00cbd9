/*
 * When the sidebar style changes to a value different from the stored one, picks the default
 * background color resource for that style and passes it to the activity's in-launcher color
 * preference.
 */
package com.jalnevo.marshlauncher.setting.pref;

import android.preference.Preference;
import android.text.TextUtils;

import com.jalnevo.marshlauncher.LauncherSetting;
import com.jalnevo.marshlauncher.R;
import com.jalnevo.marshlauncher.setting.prefs.SettingsPreferences;

final class SidebarStyleChangeListener implements Preference.OnPreferenceChangeListener {
  final SidebarInlauncherAndEverywherePrefActivity activity;

  SidebarStyleChangeListener(SidebarInlauncherAndEverywherePrefActivity activity) {
    this.activity = activity;
  }

  @Override
  public final boolean onPreferenceChange (Preference preference, Object newValue) {
    LauncherSetting.trackChange(preference, newValue);
    
    String value = newValue.toString();
    // Reselecting the stored style leaves the color as it is.
    if (!TextUtils.equals(value, SettingsPreferences.getSideBarStyle(this.activity))) {
      int color = 0;
      // Only the exact string "not full screen" picks the not-full-screen color; every other
      // value, including unknown ones, gets the full-screen color.
      if (TextUtils.equals(value, "not full screen")) {
        color = this.activity.getResources()
            .getColor(R.color.sidebar_background_color_not_full_screen);
        this.activity.inLauncherColorPreference.a(color);
      } else {
        color = this.activity.getResources().getColor(R.color.sidebar_background_color_full_screen);
        this.activity.inLauncherColorPreference.a(color);
      }
    }
    return true;
  }
}
