package com.jalnevo.marshlauncher;

import android.app.Activity;
import android.widget.SeekBar;

import com.afollestad.materialdialogs.f;
import com.afollestad.materialdialogs.k;
import com.jalnevo.marshlauncher.setting.prefs.SettingsPreferences;

final class OpacityDialogCallback extends k {
  final DrawerPrefActivity activity;
  private final Activity context;
  private final SeekBar seekBar;

  OpacityDialogCallback(DrawerPrefActivity prefActivity, Activity mContext, SeekBar sB)
  {
    activity = prefActivity;
    context = mContext;
    seekBar = sB;
  }

  @Override
  public void a(f dialog) {
    super.a(dialog);
    // The stored value is 255 minus progress, and the summary shows progress as a percent.
    // Example: progress 51 stores 204 and shows 20%.
    SettingsPreferences.setIconBgTransparent(context, 255-seekBar.getProgress());
    activity.iconBgTransparentPref.setSummary(seekBar.getProgress()*100/255 + "%");
  }
}
