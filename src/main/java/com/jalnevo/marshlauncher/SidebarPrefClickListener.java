/*
 * Logs the click and starts the sidebar preference activity from the application context.
 * FLAG_ACTIVITY_NEW_TASK is required because Android only allows a non-activity context to start
 * an activity when that flag is set.
 */
package com.jalnevo.marshlauncher;

import android.content.Intent;
import android.preference.Preference;

import com.jalnevo.marshlauncher.setting.pref.SidebarInlauncherAndEverywherePrefActivity;

final class SidebarPrefClickListener implements Preference.OnPreferenceClickListener {
    SidebarPrefClickListener(LauncherSetting setting) {
    super();
    this.setting = setting;
  }

    public final boolean onPreferenceClick(Preference preference) {
	  LauncherSetting.logClick(preference);
	  Intent intent = new Intent(setting.getApplicationContext(),
        SidebarInlauncherAndEverywherePrefActivity.class);
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	  setting.getApplicationContext().startActivity(intent);
	  // Returning false keeps the preference's default click handling.
	  return false;
    }

  final LauncherSetting setting;
}
