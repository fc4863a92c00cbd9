package com.jalnevo.marshlauncher;

import android.widget.SeekBar;
import android.widget.TextView;

final class PercentSeekBarListener implements SeekBar.OnSeekBarChangeListener {
  final DrawerPrefActivity activity;
  private final TextView summaryView;

  PercentSeekBarListener(DrawerPrefActivity prefActivity, TextView sV)
  {
    activity = prefActivity;
    summaryView = sV;
  }

  @Override
  public void onStartTrackingTouch(SeekBar seekBar) {
  }

  @Override
  public void onProgressChanged(SeekBar seekbar, int progress, boolean fromUser) {
    // Maps 0–255 progress to a whole percent by integer division. Example: 128 shows 50%, 255
    // shows 100%.
    summaryView.setText(progress*100/255 + "%");
  }

  @Override
  public void onStopTrackingTouch(SeekBar seekBar) {
  }
}
