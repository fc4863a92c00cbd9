package com.jalnevo.marshlauncher;

import android.widget.SeekBar;
import android.widget.TextView;

/**
 * Shows the live seek bar value as a percent: of 255 for the drawer's icon background
 * (DrawerPrefActivity), or offset by 50 for the scales of LauncherSetting, so progress 0 displays
 * "50%".
 */
final class PercentSeekBarListener implements SeekBar.OnSeekBarChangeListener {
  final DrawerPrefActivity activity;
  final LauncherSetting setting;
  private final TextView summaryView;

  PercentSeekBarListener(DrawerPrefActivity prefActivity, TextView sV)
  {
    activity = prefActivity;
    setting = null;
    summaryView = sV;
  }

  PercentSeekBarListener(LauncherSetting ls, TextView textview)
  {
    activity = null;
    setting = ls;
    summaryView = textview;
  }

  @Override
  public void onStartTrackingTouch(SeekBar seekBar) {
  }

  @Override
  public void onProgressChanged(SeekBar seekbar, int progress, boolean fromUser) {
    if (setting != null) {
      // Progress 40 shows "90%".
      summaryView.setText((new StringBuilder()).append(progress + 50).append("%").toString());
      return;
    }
    // Maps 0–255 progress to a whole percent by integer division. Example: 128 shows 50%, 255
    // shows 100%.
    summaryView.setText(progress*100/255 + "%");
  }

  @Override
  public void onStopTrackingTouch(SeekBar seekBar) {
  }
}
