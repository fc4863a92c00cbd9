package com.jalnevo.marshlauncher;

import android.app.Activity;
import android.widget.SeekBar;

import com.afollestad.materialdialogs.f;
import com.afollestad.materialdialogs.k;
import com.jalnevo.marshlauncher.setting.prefs.SettingsPreferences;

/**
 * On confirm, stores the seek bar value as a 0 to 1 fraction and updates the preference summary.
 */
final class OpacityDialogCallback extends k {
    final LauncherSetting setting;
    private final Activity activity;
    private final SeekBar opacity;

    OpacityDialogCallback(LauncherSetting setting2, Activity activity2, SeekBar opacity2) {
        super();
        setting = setting2;
        activity = activity2;
        opacity = opacity2;
    }

    public final void a(f dialog) {
        super.a(dialog);
        // Progress is divided by 100. For example, 70 gives 0.7.
        float folderOpacity = (float) (opacity.getProgress() / 100.0);
        SettingsPreferences.setFolderTextSize(activity, folderOpacity);
        setting.opacityPreference.setSummary((new StringBuilder()).append(opacity.getProgress())
                .append("%").toString());
    }
}
