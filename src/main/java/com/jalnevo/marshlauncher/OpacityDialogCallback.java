/*
 * Built by one of two constructors, each setting exactly one of activity and setting, and a(f)
 * branches on which one is non-null. The seek bar's progress is read when a(f) runs, so the saved
 * value is wherever the bar was left.
 */
package com.jalnevo.marshlauncher;

import android.app.Activity;
import android.widget.SeekBar;

import com.afollestad.materialdialogs.f;
import com.afollestad.materialdialogs.k;
import com.jalnevo.marshlauncher.setting.prefs.SettingsPreferences;

/**
 * On confirm, stores the seek bar's value: the drawer's icon background transparency
 * (DrawerPrefActivity), or the folder opacity as a 0 to 1 fraction (LauncherSetting); then updates
 * the preference summary.
 */
final class OpacityDialogCallback extends k {
  final DrawerPrefActivity activity;
  final LauncherSetting setting;
  private final Activity context;
  private final SeekBar seekBar;

  OpacityDialogCallback(DrawerPrefActivity prefActivity, Activity mContext, SeekBar sB)
  {
    activity = prefActivity;
    // Null here tells a(f) to take the icon background path.
    setting = null;
    context = mContext;
    seekBar = sB;
  }

  OpacityDialogCallback(LauncherSetting setting2, Activity activity2, SeekBar opacity2)
  {
    activity = null;
    setting = setting2;
    context = activity2;
    seekBar = opacity2;
  }

  @Override
  public void a(f dialog) {
    super.a(dialog);
    if (setting != null) {
      // Progress 75 is saved as 0.75 and shown as "75%".
      float folderOpacity = (float) (seekBar.getProgress() / 100.0);
      SettingsPreferences.setFolderOpacity(context, folderOpacity);
      setting.opacityPreference.setSummary((new StringBuilder()).append(seekBar.getProgress())
          .append("%").toString());
      return;
    }
    // The stored value is inverted: progress 55 stores 200, and the summary shows 55 × 100 / 255 =
    // 21%, truncated by integer division.
    SettingsPreferences.setIconBgTransparent(context, 255-seekBar.getProgress());
    activity.iconBgTransparentPref.setSummary(seekBar.getProgress()*100/255 + "%");
  }
}
