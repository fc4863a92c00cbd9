package com.jalnevo.marshlauncher.setting.sub;

import android.view.View;

final class FootMenuSecondClickListener
  implements View.OnClickListener
{
  final FootMenuPreference preference;
  
  FootMenuSecondClickListener(FootMenuPreference preference)
  {
    this.preference = preference;
  }
  
  public final void onClick(View view)
  {
    // Opens the rate dialog for this preference using its own context.
    FootMenuPreference.showRateDialog(this.preference, this.preference.getContext());
  }
}
