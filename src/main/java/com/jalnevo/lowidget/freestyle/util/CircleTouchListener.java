/*
 * Gives ring items a press effect on their icon child. A down event plays the down animation once
 * and blocks replays until a runnable is posted 100 ms after the up event, which also plays the up
 * animation. Returning false leaves the events to the view's other listeners.
 */
package com.jalnevo.lowidget.freestyle.util;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.jalnevo.marshlauncher.R;

final class CircleTouchListener
  implements View.OnTouchListener
{
	
final CircleAppAdapter adapter;
/**
 * True while a new down animation may start; each animated down clears it.
 */
boolean bResetEnable;
  CircleTouchListener(CircleAppAdapter adapter)
  {
    this.adapter = adapter;
    bResetEnable = true;
  }

  @Override
  public final boolean onTouch(View view, MotionEvent event)
  {
    View iconView = view.findViewById(R.id.icon);
    if (iconView != null)
    {
      if ((event.getAction() == 0) && (bResetEnable))
      {
        Animation downAnimation = AnimationUtils.loadAnimation(adapter.context, R.anim.menu_customize_icon_down);
        downAnimation.setFillAfter(true);
        iconView.startAnimation(downAnimation);
        bResetEnable = false;
      }
      else if (event.getAction() == 1)
      {
        Animation upAnimation = AnimationUtils.loadAnimation(adapter.context, R.anim.menu_customize_icon_up);
        upAnimation.setFillAfter(true);
        // The handler comes from the decor view of adapter.context, so that context must be an
        // Activity.
        FreeStyleRunnable resetRunnable = new FreeStyleRunnable(this);
        iconView.startAnimation(upAnimation);
        ((Activity)adapter.context).getWindow().getDecorView().getHandler().removeCallbacks(resetRunnable);
        ((Activity)adapter.context).getWindow().getDecorView().getHandler().postDelayed(resetRunnable, 100L);
      }
    }
    return false;
  }
}
