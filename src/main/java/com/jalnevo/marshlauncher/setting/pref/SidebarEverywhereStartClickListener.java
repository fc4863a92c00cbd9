/*
 * Builds and shows a fresh DragHandleController for the sidebar-everywhere activity when its
 * preference is clicked, keeps it in the activity's handleController field, and logs the click.
 */
package com.jalnevo.marshlauncher.setting.pref;

import android.preference.Preference;

import com.jalnevo.marshlauncher.LauncherSetting;
import com.jalnevo.sidebar.ui.DragHandleController;

final class SidebarEverywhereStartClickListener implements Preference.OnPreferenceClickListener {
  final SidebarEverywherePrefActivity activity;

  SidebarEverywhereStartClickListener(SidebarEverywherePrefActivity activity) {
    this.activity = activity;
  }

  @Override
  public final boolean onPreferenceClick(Preference preference) {
    LauncherSetting.trackClick(preference);
    activity.handleController = new DragHandleController(this.activity);
    activity.handleController.show();
    // False leaves the click unconsumed for default handling.
    return false;
  }
}
