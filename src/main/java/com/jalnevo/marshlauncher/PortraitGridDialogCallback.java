/*
 * When a(f) is called, stores the picker values in the activity's gridSettings portrait rows and
 * columns and saves them through SettingsPreferences. It then shows them as the portrait grid
 * preference's summary, so 6 rows and 5 columns read "6 x 5".
 */
package com.jalnevo.marshlauncher;

import android.app.Activity;
import android.widget.NumberPicker;

import com.afollestad.materialdialogs.f;
import com.afollestad.materialdialogs.k;
import com.jalnevo.marshlauncher.setting.prefs.SettingsPreferences;

final class PortraitGridDialogCallback extends k {
  final DrawerPrefActivity activity;
  private final NumberPicker rowsPicker;
  private final NumberPicker columnsPicker;
  private final Activity context;

  PortraitGridDialogCallback(DrawerPrefActivity prefActivity, NumberPicker rP, NumberPicker cP, Activity cCtx)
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
    String tag = "numRows=" + rowsPicker.getValue() + "numColumns=" + columnsPicker.getValue();
    activity.gridSettings.drawerPortraitRows = (rowsPicker.getValue());
    activity.gridSettings.drawerPortraitColumns = (columnsPicker.getValue());
    // The values are saved through the separately passed context, not through the activity holding
    // gridSettings.
    SettingsPreferences.setDrawerGridRowSize(context, rowsPicker.getValue());
    SettingsPreferences.setDrawerGridColumnSize(context, columnsPicker.getValue());
    activity.portraitGridPref.setSummary(rowsPicker.getValue() + " x " + columnsPicker.getValue());
  }
}
