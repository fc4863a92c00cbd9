/*
 * Saves one of three scales from a seek bar, chosen by which preference the callback was built
 * for: text, dock icon, or widget scale, each stored as (progress + 50) / 100, then updates that
 * preference's summary.
 */
package com.jalnevo.marshlauncher;

import android.app.Activity;
import android.preference.Preference;
import android.widget.SeekBar;

import com.afollestad.materialdialogs.f;
import com.afollestad.materialdialogs.k;
import com.jalnevo.marshlauncher.setting.prefs.SettingsPreferences;

final class SeekBarDialogCallback extends k {

    private final Activity activity;
    final LauncherSetting setting;
    private final SeekBar seekBar;
    private final Preference preference;

    SeekBarDialogCallback(LauncherSetting ls, Preference preference1, Activity activity1, SeekBar seekbar)
    {
        super();
        setting = ls;
        preference = preference1;
        activity = activity1;
        seekBar = seekbar;
    }

    public final void a(f dialog)
    {
        super.a(dialog);
        // Preferences are matched by reference against LauncherSetting's fields; one matching none
        // of them saves nothing but still gets a new summary.
        if(preference == setting.textScalePref)
            SettingsPreferences.setDesktopTextSize(activity, (float)((double)(seekBar.getProgress() + 50) / 100D));
        else
        if(preference == setting.dockIconScalePref)
            SettingsPreferences.setDockIconSize(activity, (float)((double)(seekBar.getProgress() + 50) / 100D));
        else
        if(preference == setting.widgetScalePref)
            SettingsPreferences.setWidgetScale(activity, (float)((double)(seekBar.getProgress() + 50) / 100D));
        // E.g. progress 30 stores 0.8 and shows "80%".
        preference.setSummary((new StringBuilder()).append(seekBar.getProgress() + 50).append("%").toString());
    }
}
