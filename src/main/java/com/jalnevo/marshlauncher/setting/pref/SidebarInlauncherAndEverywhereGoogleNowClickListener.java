package com.jalnevo.marshlauncher.setting.pref;

import android.content.Intent;
import android.preference.CheckBoxPreference;
import android.preference.Preference;

import com.jalnevo.marshlauncher.LauncherSetting;
import com.jalnevo.marshlauncher.setting.prefs.SettingsPreferences;

/**
 * Same behavior as the in-launcher variant, for the combined screen: it broadcasts the checkbox
 * state and, when checked, disables infinite scrolling and checks whether Google Now is allowed.
 */
final class SidebarInlauncherAndEverywhereGoogleNowClickListener implements Preference.OnPreferenceClickListener {
  
  private final CheckBoxPreference checkBox;
  
  final SidebarInlauncherAndEverywherePrefActivity activity;
  
  SidebarInlauncherAndEverywhereGoogleNowClickListener(SidebarInlauncherAndEverywherePrefActivity activity, CheckBoxPreference checkBoxPref) {
    this.activity = activity;
    this.checkBox = checkBoxPref;
  }
  
  @Override
  public final boolean onPreferenceClick(Preference preference) {
    LauncherSetting.trackClick(preference);
    
    boolean checked = false;
    // Broadcast the checkbox state
    Intent intent = new Intent("com.jalnevo.marshlauncherSetting.ACTION_CHANGE_BY_SIDEBAR_GOOGLENOW");
    // The extra holds the state at click time, before any change is saved.
    intent.putExtra("extra_boolean", checkBox.isChecked());
    activity.sendBroadcast(intent);
    if (checkBox.isChecked()) {
      SettingsPreferences.disableInfiniteScrolling(activity);
      checked = LauncherSetting.isGoogleNowAllowed(this.activity, checkBox);
    }
    // This is false whenever the box is unchecked.
    return checked;
  }
}
