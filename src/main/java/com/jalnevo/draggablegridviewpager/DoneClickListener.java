/*
 * Done button handler: writes queued drawer rows through flushPending, clears then sets the apps
 * sort preference to 3, returns RESULT_OK (-1) and closes the activity.
 */
package com.jalnevo.draggablegridviewpager;

import android.view.View;

import com.jalnevo.marshlauncher.setting.prefs.SettingsPreferences;

final class DoneClickListener implements View.OnClickListener {
  final DraggableGridViewPagerTestActivity activity;

  DoneClickListener(DraggableGridViewPagerTestActivity a) {
    activity = a;
  }

  @Override
  public final void onClick(View v) {
    activity.flushPending();
    SettingsPreferences.clearAppsSortSecond(activity);
    SettingsPreferences.setAppsSortSecond(activity, 3);
    activity.setResult(-1);
    activity.finish();
  }
}
