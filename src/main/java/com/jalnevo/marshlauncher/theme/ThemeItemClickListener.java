/*
 * Handles a click on a row of the theme picker list. It normally closes the dialog and passes the
 * ThemeItem at that position to the ThemeCallback; items is the same list that IconThemePicker
 * gave its adapter.
 */
package com.jalnevo.marshlauncher.theme;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

import com.afollestad.materialdialogs.f;
import com.jalnevo.marshlauncher.util.PackageUtils;

import java.util.ArrayList;

final class ThemeItemClickListener
  implements AdapterView.OnItemClickListener {
  final IconThemePicker parent;

  private final Context context;
  private final f dialog;
  private final ThemeCallback callback;
  private final ArrayList items;

  ThemeItemClickListener(IconThemePicker parent, Context context, f dialog, ThemeCallback callback, ArrayList items) {
    this.parent = parent;
    this.context = context;
    this.dialog = dialog;
    this.callback = callback;
    this.items = items;
  }

  @Override
  public final void onItemClick(AdapterView adapterview, View view, int position, long id) {
    if (position > Integer.MAX_VALUE - 1
        && !PackageUtils.hasPackageKey(context, "com.jalnevo.prime", "com.jalnevo.PREMIUN_KEY")) {
      parent.showPremiumDialog(context);
    } else {
      // The dialog is dismissed before the callback runs, and position indexes the same list the
      // adapter shows.
      this.dialog.dismiss();
      int flags = IconThemePicker.defaultFlags;
      callback.onThemeSelected(items.get(position));
    }
  }
}
