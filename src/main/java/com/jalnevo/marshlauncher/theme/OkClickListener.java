package com.jalnevo.marshlauncher.theme;

import android.os.Process;
import android.view.View;

/**
 * OK keeps the edits, which the preferences stored as they were made. When they changed the theme,
 * the process ends, so that the launcher starts again and draws its icons with it.
 */
final class OkClickListener
  implements View.OnClickListener {
  final ColorThemeConfigActivity activity;

  OkClickListener(ColorThemeConfigActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(View v) {
    activity.finish();
    if (activity.changed) {
      Process.killProcess(Process.myPid());
    }
  }
}
