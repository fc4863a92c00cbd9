/*
 * On click, calls AppsDrawerGroupsActivity.openGroups with the activity and returns false, so the
 * click is not reported as handled.
 */
package com.jalnevo.marshlauncher;

import android.preference.Preference;

final class GroupsClickListener implements Preference.OnPreferenceClickListener {
  final DrawerPrefActivity activity;

  GroupsClickListener(DrawerPrefActivity prefActivity)
  {
    activity = prefActivity;
  }

  @Override
  public final boolean onPreferenceClick(Preference preference) {
    AppsDrawerGroupsActivity.openGroups(activity);
    return false;
  }
}
