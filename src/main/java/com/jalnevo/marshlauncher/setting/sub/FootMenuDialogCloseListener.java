package com.jalnevo.marshlauncher.setting.sub;

import android.view.View;

import com.afollestad.materialdialogs.f;

/**
 * Click listener that dismisses the dialog it was built with. The clicked view is ignored.
 */
final class FootMenuDialogCloseListener
  implements View.OnClickListener
{
  final FootMenuPreference preference;
  private final f dialog;
  
  FootMenuDialogCloseListener(FootMenuPreference preference, f dialog)
  {
    this.preference = preference;
    this.dialog = dialog;
  }
  
  public final void onClick(View view)
  {
    this.dialog.dismiss();
  }
}
