/*
 * On dismiss, takes the entryValues item at selectedIndex as a string and saves it as the
 * preference value. It does so only when an item is selected, entryValues exists, and
 * callChangeListener accepts the change.
 */
package com.jalnevo.marshlauncher.setting.sub;

import android.content.DialogInterface;

final class IconListDismissListener
  implements DialogInterface.OnDismissListener
{
  final IconListPreference preference;
  
  IconListDismissListener(IconListPreference preference)
  {
    this.preference = preference;
  }
  
  public final void onDismiss(DialogInterface dialog)
  {
    if ((this.preference.selectedIndex >= 0) && (this.preference.entryValues != null))
    {
      String value = this.preference.entryValues[this.preference.selectedIndex].toString();
      if ((this.preference.callChangeListener(value)) && (value != null)) {
        this.preference.setValue(value);
      }
    }
  }
}
