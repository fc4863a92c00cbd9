/*
 * On click, hands the preference's context to PackageUtils.openAppDetails. The clicked view is not
 * used.
 */
package com.jalnevo.marshlauncher.setting.sub;

import android.view.View;

import com.jalnevo.marshlauncher.util.PackageUtils;

final class FootMenuUtilClickListener
  implements View.OnClickListener
{
  final FootMenuPreference preference;
  
  FootMenuUtilClickListener(FootMenuPreference preference)
  {
    this.preference = preference;
  }
  
  public final void onClick(View view)
  {
    PackageUtils.openAppDetails(this.preference.getContext());
  }
}
