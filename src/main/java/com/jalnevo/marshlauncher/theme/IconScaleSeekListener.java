/*
 * Keeps the dialog's percent label in step with the seek bar while it moves, using progress / 2 +
 * 60.
 */
package com.jalnevo.marshlauncher.theme;

import android.widget.SeekBar;
import android.widget.TextView;

final class IconScaleSeekListener
  implements SeekBar.OnSeekBarChangeListener {
  final IconScaleClickListener parent;

  private final TextView valueText;

  IconScaleSeekListener(IconScaleClickListener parent, TextView tv) {
    this.parent = parent;
    this.valueText = tv;
  }

  @Override
  public final void onStopTrackingTouch(SeekBar seekBar) {}

  @Override
  public final void onStartTrackingTouch(SeekBar seekBar) {}

  @Override
  public final void onProgressChanged(SeekBar seekBar, int progress, boolean arg2) {
    // For example, progress 31 → 15 + 60 = 75%, which matches what IconScaleSaveCallback stores.
    valueText.setText(String.valueOf(progress / 2 + 60) + "%");
  }
}
