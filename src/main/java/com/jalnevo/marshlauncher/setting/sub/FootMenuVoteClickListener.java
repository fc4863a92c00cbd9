/*
 * On click, starts ImproveVoteActivity with the preference's context. The clicked view is ignored.
 */
package com.jalnevo.marshlauncher.setting.sub;

import android.view.View;

import com.jalnevo.vote.ImproveVoteActivity;

final class FootMenuVoteClickListener
  implements View.OnClickListener
{
  final FootMenuPreference preference;
  
  FootMenuVoteClickListener(FootMenuPreference preference)
  {
    this.preference = preference;
  }
  
  public final void onClick(View view)
  {
    ImproveVoteActivity.start(this.preference.getContext());
  }
}
