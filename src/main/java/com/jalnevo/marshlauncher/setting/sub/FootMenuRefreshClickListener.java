package com.jalnevo.marshlauncher.setting.sub;

import android.view.View;

final class FootMenuRefreshClickListener
  implements View.OnClickListener
{
  final FootMenuPreference preference;
  
  FootMenuRefreshClickListener(FootMenuPreference preference)
  {
    this.preference = preference;
  }
  
  public final void onClick(View view)
  {
    // Opens the Facebook page through the preference's static helper.
    FootMenuPreference.openFacebookPage(this.preference);
  }
}
