/*
 * Opens the drag-handle adjuster when its preference is clicked: it logs the click, then builds
 * and shows a new DragHandleController.
 */
package com.jalnevo.marshlauncher.setting.pref;

import android.preference.Preference;

import com.jalnevo.marshlauncher.LauncherSetting;
import com.jalnevo.sidebar.ui.DragHandleController;

final class AdjustHandleClickListener implements Preference.OnPreferenceClickListener {
  final SidebarInlauncherAndEverywherePrefActivity activity;

  AdjustHandleClickListener(SidebarInlauncherAndEverywherePrefActivity activity) {
    this.activity = activity;
  }

  @Override
  public final boolean onPreferenceClick(Preference preference) {
    LauncherSetting.trackClick(preference);
    // The controller is stored on the activity so its onConfigurationChanged can resize the shown
    // handle; each click replaces the previous controller.
    this.activity.sidebarWindow = new DragHandleController(this.activity);
    this.activity.sidebarWindow.show();
    return false;
  }
}
