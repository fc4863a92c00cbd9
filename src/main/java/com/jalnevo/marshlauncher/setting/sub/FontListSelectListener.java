/*
 * On item choice, records the position as selectedIndex, then calls the preference's onClick with
 * -1 and dismisses the dialog. selectedIndex must be set before dismiss(), because
 * FontListDismissListener reads it when the dialog closes.
 */
package com.jalnevo.marshlauncher.setting.sub;

import com.afollestad.materialdialogs.f;
import com.afollestad.materialdialogs.n;

final class FontListSelectListener
  implements n
{
  final FontListPreference preference;
  
  FontListSelectListener(FontListPreference preference)
  {
    this.preference = preference;
  }
  
  public final void a(f dialog, int position)
  {
    this.preference.selectedIndex = position;
    this.preference.onClick(dialog, -1);
    dialog.dismiss();
  }
}
