/*
 * When a(f) is called, stores the row and column picker values in the activity's gridSettings
 * landscape fields. It also saves both through SettingsPreferences and shows them as the landscape
 * grid preference's summary. The in-memory fields and the saved values come from the same pickers,
 * so they match; 5 rows and 4 columns give the summary "5 x 4".
 */
package com.jalnevo.marshlauncher;

import android.app.Activity;
import android.widget.NumberPicker;

import com.afollestad.materialdialogs.f;
import com.afollestad.materialdialogs.k;
import com.jalnevo.marshlauncher.setting.prefs.SettingsPreferences;

final class LandscapeGridDialogCallback extends k {
  final DrawerPrefActivity activity;
  private final NumberPicker rowsPicker;
  private final NumberPicker columnsPicker;
  private final Activity context;

  LandscapeGridDialogCallback(DrawerPrefActivity prefActivity, NumberPicker rP, NumberPicker cP, Activity cCtx)
  {
    activity = prefActivity;
    rowsPicker = rP;
    columnsPicker = cP;
    context = cCtx;
  }

  @Override
  public void a(f dialog) {
    // The superclass's a(f) runs first, before any picker value is read.
    super.a(dialog);
    String tag = "numLandscapeRows=" + rowsPicker.getValue() + "numLandscapeColumns=" + columnsPicker.getValue();
    activity.gridSettings.drawerLandscapeRows = (rowsPicker.getValue());
    activity.gridSettings.drawerLandscapeColumns = (columnsPicker.getValue());
    // Saving goes through context, which is passed separately and need not be the activity holding
    // gridSettings.
    SettingsPreferences.setDrawerLandscapeGridRowSize(context, rowsPicker.getValue());
    SettingsPreferences.setDrawerLandscapeGridColumnSize(context, columnsPicker.getValue());
    activity.landscapeGridPref.setSummary(rowsPicker.getValue() + " x " + columnsPicker.getValue());
  }
}
