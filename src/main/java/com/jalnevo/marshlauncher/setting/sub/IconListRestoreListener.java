/*
 * On dismiss, sets the icon-list-changed flag in LauncherSetting to false, whatever item was
 * chosen.
 */
package com.jalnevo.marshlauncher.setting.sub;

import android.content.DialogInterface;

import com.jalnevo.marshlauncher.LauncherSetting;

final class IconListRestoreListener
  implements DialogInterface.OnDismissListener
{
  final IconListPreference preference;
  
  IconListRestoreListener(IconListPreference preference)
  {
    this.preference = preference;
  }
  
  public final void onDismiss(DialogInterface dialog)
  {
    LauncherSetting.setIconListChanged(false);
  }
}
