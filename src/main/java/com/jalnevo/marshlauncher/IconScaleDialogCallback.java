/*
 * When a is invoked, saves the icon scale chosen on a seek bar and shows it as a percentage on the
 * icon scale preference.
 */
package com.jalnevo.marshlauncher;

import android.app.Activity;
import android.widget.SeekBar;

import com.afollestad.materialdialogs.f;
import com.afollestad.materialdialogs.k;
import com.jalnevo.marshlauncher.setting.prefs.SettingsPreferences;

final class IconScaleDialogCallback extends k {

    private final Activity activity;
    final LauncherSetting setting;
    private final SeekBar seekBar;

    IconScaleDialogCallback(LauncherSetting ls, Activity activity1, SeekBar seekbar)
    {
        super();
        setting = ls;
        activity = activity1;
        seekBar = seekbar;
    }

    public final void a(f dialog)
    {
        super.a(dialog);
        // Progress is offset by 50 and divided by 100, so progress 0 saves 0.5 and progress 70
        // saves 1.2.
        SettingsPreferences.setIconScale(activity, (float)((double)(seekBar.getProgress() + 50) / 100D));
        // The summary uses the same offset, so progress 70 shows "120%".
        setting.iconScalePref.setSummary((new StringBuilder()).append(seekBar.getProgress() + 50).append("%").toString());
    }
}
