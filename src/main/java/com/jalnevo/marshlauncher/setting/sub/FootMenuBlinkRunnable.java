package com.jalnevo.marshlauncher.setting.sub;

import android.os.Handler;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * Drives a repeating highlight animation over a LinearLayout of childCount children. Each run does
 * one step and reposts itself on the handler. The step counter cycles: clear all children, play
 * the first menu animation, play the second vote animation, select each child in turn, then pause.
 * FootMenuStopBlinkListener ends the loop by removing the callbacks.
 */
final class FootMenuBlinkRunnable
  implements Runnable
{
  final FootMenuPreference preference;
  private final int childCount;
  private final LinearLayout layout;
  private final ImageView private_foot_menu_first;
  private final Animation private_foot_menu_first_animation;
  private final ImageView private_foot_menu_second;
  private final Animation private_foot_menu_second_vote_animation;
  private final Animation private_foot_menu_second_my_animation;
  private final Handler handler;
  int step;
  
  FootMenuBlinkRunnable(FootMenuPreference preference, int childCount, LinearLayout layout, ImageView firstView, Animation firstAnimation, ImageView secondView, Animation secondVoteAnimation, Animation secondMyAnimation, Handler handler)
  {
    this.preference = preference;
    this.childCount = childCount;
    this.layout = layout;
    this.private_foot_menu_first = firstView;
    this.private_foot_menu_first_animation = firstAnimation;
    this.private_foot_menu_second = secondView;
    this.private_foot_menu_second_vote_animation = secondVoteAnimation;
    this.private_foot_menu_second_my_animation = secondMyAnimation;
    this.handler = handler;
    // Starting at -1 makes the first run play the vote animation and go straight into the
    // per-child steps, skipping the initial reset.
    this.step = -1;
  }
  
  // Steps -3..-1 reset the row and play the menu animations, then each child is highlighted in turn.
  public final void run()
  {
    // Steps -2 and -1 keep this 200 ms delay.
    int delay = 200;
    if (this.step == -3)
    {
      for (int i = 0; i < this.childCount; i++) {
        this.layout.getChildAt(i).setSelected(false);
      }
      // The longer 600 ms delay leaves the cleared row visible before the animations start.
      delay = 600;
    }
    else if (this.step == -2)
    {
      this.private_foot_menu_first.startAnimation(this.private_foot_menu_first_animation);
    }
    else if (this.step == -1)
    {
      this.private_foot_menu_second.startAnimation(this.private_foot_menu_second_vote_animation);
    }
    else if (this.step == this.childCount)
    {
      delay = 1000;
    }
    else
    {
      this.layout.getChildAt(this.step).setSelected(true);
      // Selecting the fifth child also triggers the second view's other animation. This assumes
      // childCount is greater than 4, otherwise step 4 is never reached here.
      if (this.step == 4) {
        this.private_foot_menu_second.startAnimation(this.private_foot_menu_second_my_animation);
      }
      delay = 100;
    }
    this.step += 1;
    // Example with childCount 5: steps 0 to 4 select children 100 ms apart, and step 5 waits 1000
    // ms. The step then becomes 6, which exceeds 5, so it wraps to -3 and the reset starts again.
    if (this.step > this.childCount) {
      this.step = -3;
    }
    this.handler.postDelayed(this, delay);
  }
}
