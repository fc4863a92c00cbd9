/*
 * Applies a folder grid size taken from two number pickers: a copies rows and columns into
 * setting.profile, saves them through SettingsPreferences, and shows them as the folder grid
 * preference summary.
 */
package com.jalnevo.marshlauncher;

import android.app.Activity;
import android.widget.NumberPicker;

import com.afollestad.materialdialogs.f;
import com.afollestad.materialdialogs.k;
import com.jalnevo.marshlauncher.setting.prefs.SettingsPreferences;

final class FolderGridDialogCallback
    extends k
{
    private final Activity activity;
    private final NumberPicker columnsPicker;
    private final NumberPicker rowsPicker;
    final LauncherSetting setting;

    FolderGridDialogCallback(LauncherSetting ls, NumberPicker numberpicker, NumberPicker numberpicker1, Activity activity2)
    {
        super();
        setting = ls;
        // The first picker is read as rows and the second as columns; swapping constructor
        // arguments swaps the saved sizes.
        rowsPicker = numberpicker;
        columnsPicker = numberpicker1;
        activity = activity2;
    }

    public final void a(f dialog)
    {
        super.a(dialog);
        (new StringBuilder()).append("folderNumRows=").append(rowsPicker.getValue()).append("folderNumColumns=").append(columnsPicker.getValue()).toString();
        // The profile fields are set before the summary is built, because the summary reads them
        // rather than the pickers.
        setting.profile.numFolderRows = rowsPicker.getValue();
        setting.profile.numFolderColumns = columnsPicker.getValue();
        // Saving uses the activity passed to the constructor as the context, not setting.
        SettingsPreferences.setMaxFolderGridRowSize(activity, rowsPicker.getValue());
        SettingsPreferences.setMaxFolderGridColumnSize(activity, columnsPicker.getValue());
        // Summary reads rows x columns, e.g. 4 rows and 3 columns show "4 x 3".
        setting.folderGridPref.setSummary((new StringBuilder()).append(setting.profile.numFolderRows).append(" x ").append(setting.profile.numFolderColumns).toString());
    }
}
