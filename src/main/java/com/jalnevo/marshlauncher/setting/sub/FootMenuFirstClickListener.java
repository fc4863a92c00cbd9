package com.jalnevo.marshlauncher.setting.sub;

import android.view.View;

final class FootMenuFirstClickListener
  implements View.OnClickListener
{
  final FootMenuPreference preference;
  
  FootMenuFirstClickListener(FootMenuPreference preference)
  {
    this.preference = preference;
  }
  
  public final void onClick(View view)
  {
    // Opens the first foot menu for this preference using its own context.
    FootMenuPreference.showFirstMenu(this.preference, this.preference.getContext());
  }
}
