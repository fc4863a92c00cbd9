/*
 * On dismiss, turns the chosen LaunchKey into its key string and saves it as the preference value.
 * It does so only when an item is selected and callChangeListener accepts the new value.
 */
package com.jalnevo.marshlauncher.setting.sub;

import android.content.DialogInterface;

import com.jalnevo.marshlauncher.data.LaunchKey;

final class FontListDismissListener
  implements DialogInterface.OnDismissListener
{
  final FontListPreference preference;
  
  FontListDismissListener(FontListPreference preference)
  {
    this.preference = preference;
  }
  
  public final void onDismiss(DialogInterface dialog)
  {
    // A negative selectedIndex means nothing was picked, and with no entries there is nothing to
    // look up, so the stored value stays unchanged.
    if ((this.preference.selectedIndex >= 0) && (this.preference.entries != null) && (!this.preference.entries.isEmpty()) && (this.preference.entries.size() != 0))
    {
      String value = ((LaunchKey)this.preference.entries.get(this.preference.selectedIndex)).toKeyString();
      String message = "setValue: " + value;
      if ((this.preference.callChangeListener(value)) && (value != null)) {
        this.preference.setValue(value);
      }
    }
  }
}
