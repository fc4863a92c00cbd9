/*
 * On item choice, stores the position as selectedIndex, then calls onClick with -1 and dismisses
 * the dialog. The index is set first so that IconListDismissListener reads the new choice.
 */
package com.jalnevo.marshlauncher.setting.sub;

import com.afollestad.materialdialogs.f;
import com.afollestad.materialdialogs.n;

final class IconListSelectListener
  implements n
{
  final IconListPreference preference;
  
  IconListSelectListener(IconListPreference preference)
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
