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
    // Opens the like-us dialog for this preference using its own context.
    FootMenuPreference.showLikeUsDialog(this.preference, this.preference.getContext());
  }
}
