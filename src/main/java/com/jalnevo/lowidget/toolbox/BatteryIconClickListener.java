/*
 * On a click, a BatterySaverRunnable is posted on the Activity decor view's handler with a delay
 * of Launcher.clickDelay, so the battery-saver screen opens after that delay. The context must be
 * an Activity, since it is cast to one, and the runnable reaches the icon through the icon field.
 */
package com.jalnevo.lowidget.toolbox;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.jalnevo.marshlauncher.Launcher;

final class BatteryIconClickListener implements View.OnClickListener
{
    final BatteryIcon icon;
    private final Context context;

    BatteryIconClickListener(BatteryIcon icon, Context context)
    {
        this.icon = icon;
        this.context = context;
    }

    @Override
    public final void onClick(View view)
    {
        BatterySaverRunnable r = new BatterySaverRunnable(this);
        ((Activity) context).getWindow().getDecorView().getHandler().removeCallbacks(r);
        ((Activity) context).getWindow().getDecorView().getHandler().postDelayed(r, Launcher.clickDelay);
    }

}
