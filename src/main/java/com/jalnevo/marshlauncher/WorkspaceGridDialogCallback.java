/*
 * Applies the desktop grid size from two number pickers: a copies rows and columns into
 * setting.profile, saves them through SettingsPreferences, and writes them as the grid size
 * preference summary.
 */
package com.jalnevo.marshlauncher;

import android.app.Activity;
import android.widget.NumberPicker;

import com.afollestad.materialdialogs.f;
import com.afollestad.materialdialogs.k;
import com.jalnevo.marshlauncher.setting.prefs.SettingsPreferences;

final class WorkspaceGridDialogCallback
    extends k
{
    private final Activity activity;
    private final NumberPicker columnsPicker;
    private final NumberPicker rowsPicker;
    final LauncherSetting setting;

    WorkspaceGridDialogCallback(LauncherSetting ls, NumberPicker numberpicker, NumberPicker numberpicker1, Activity activity1)
    {
        super();
        setting = ls;
        
        // The first picker is rows and the second columns.
        rowsPicker = numberpicker;
        columnsPicker = numberpicker1;
        activity = activity1;
    }

    public final void a(f dialog)
    {
        super.a(dialog);
        setting.profile.numRows = rowsPicker.getValue();
        setting.profile.numColumns = columnsPicker.getValue();
        SettingsPreferences.setDesktopGridRowSize(activity, rowsPicker.getValue());
        SettingsPreferences.setDesktopGridColumnSize(activity, columnsPicker.getValue());
        // The summary is built from the profile fields cast to int, so it shows whole numbers,
        // e.g. 5 rows and 4 columns give "5 x 4".
        setting.gridSizePref.setSummary((new StringBuilder()).append((int)setting.profile.numRows).append(" x ").append((int)setting.profile.numColumns).toString());
    }
}
