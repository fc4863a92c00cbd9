/*
 * Logs a click on the drag-handle sub-screen, both as a preference click and as a screen click,
 * without changing how the screen opens.
 */
package com.jalnevo.marshlauncher.setting.pref;

import android.preference.Preference;
import android.preference.PreferenceScreen;

import com.jalnevo.marshlauncher.LauncherSetting;

final class DragHandleSettingClickListener implements Preference.OnPreferenceClickListener {
  
  private final PreferenceScreen screen;
  
  final SidebarInlauncherAndEverywherePrefActivity activity;
  
  DragHandleSettingClickListener(SidebarInlauncherAndEverywherePrefActivity activity, PreferenceScreen screen) {
    this.activity = activity;
    this.screen = screen;
  }
  
  @Override
  public boolean onPreferenceClick(Preference preference) {
    LauncherSetting.trackClick(preference);
    LauncherSetting.trackScreenClick(screen);
    // Returning false leaves the click unconsumed, so the default handling of the PreferenceScreen
    // still runs.
    return false;
  }
}
