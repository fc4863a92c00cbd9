/*
 * Responds to a click on the swipe-left checkbox in the in-launcher sidebar settings by
 * broadcasting its state; when it is now ticked, it also turns off infinite scrolling and asks
 * LauncherSetting whether the option may stay on.
 */
package com.jalnevo.marshlauncher.setting.pref;

import android.content.Intent;
import android.preference.CheckBoxPreference;
import android.preference.Preference;

import com.jalnevo.marshlauncher.LauncherSetting;
import com.jalnevo.marshlauncher.setting.prefs.SettingsPreferences;

final class SidebarInLauncherGoogleNowClickListener implements Preference.OnPreferenceClickListener {
  
  private final CheckBoxPreference checkBox;
  
  final SidebarInLauncherPrefActivity activity;
  
  SidebarInLauncherGoogleNowClickListener(SidebarInLauncherPrefActivity activity, CheckBoxPreference checkBoxPref) {
    this.activity = activity;
    this.checkBox = checkBoxPref;
  }
  
  @Override
  public final boolean onPreferenceClick(Preference preference) {
    LauncherSetting.trackClick(preference);
    
    boolean checked = false;
    // Broadcast the checkbox state
    Intent intent = new Intent("com.jalnevo.marshlauncherSetting.ACTION_CHANGE_BY_SIDEBAR_GOOGLENOW");
    // The checkbox has toggled before the listener runs, so the extra carries the state just
    // chosen.
    intent.putExtra("extra_boolean", checkBox.isChecked());
    activity.sendBroadcast(intent);
    if (checkBox.isChecked()) {
      SettingsPreferences.disableInfiniteScrolling(activity);
      checked = LauncherSetting.isGoogleNowAllowed(this.activity, checkBox);
    }
    // Stays false when unticked, leaving the click unconsumed; when ticked, the result of
    // isGoogleNowAllowed decides.
    return checked;
  }
}
