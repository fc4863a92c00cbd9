/*
 * Cancel button handler: saveSettings writes back the values the activity read on opening, which
 * undoes the edits, and then the activity closes.
 */
package com.jalnevo.marshlauncher.theme;

import android.view.View;

final class CancelClickListener
  implements View.OnClickListener {
  final ColorThemeConfigActivity activity;

  CancelClickListener(ColorThemeConfigActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(View v) {
    activity.saveSettings();
    activity.finish();
  }
}
