/*
 * On click, starts IconAndLabelSet with an extra marking the drawer as the target and another
 * carrying the activity's workspaceHeight. It then returns false, so the click is not reported as
 * consumed.
 */
package com.jalnevo.marshlauncher;

import android.content.Intent;
import android.preference.Preference;

final class IconLabelClickListener implements Preference.OnPreferenceClickListener {
  final DrawerPrefActivity activity;

  IconLabelClickListener(DrawerPrefActivity prefActivity)
  {
    activity = prefActivity;
  }

  @Override
  public final boolean onPreferenceClick(Preference preference) {
    Intent set = new Intent(activity, IconAndLabelSet.class);
    set.putExtra("isDesktopOrDrawer", "isDrawer");
    String tag = "mWorkspaceNormalHeight = " + activity.workspaceHeight;
    set.putExtra("extra_workspace_height", activity.workspaceHeight);
    activity.startActivity(set);
    return false;
  }
}
