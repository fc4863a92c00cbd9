package com.jalnevo.marshlauncher.theme;

import android.view.View;

/**
 * The OK button has no action.
 */
final class OkClickListener
  implements View.OnClickListener {
  final ColorThemeConfigActivity activity;

  OkClickListener(ColorThemeConfigActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(View v) {
  }
}
