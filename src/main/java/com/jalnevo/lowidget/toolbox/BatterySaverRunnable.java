/*
 * Starts the battery-saver activity with the BatteryIcon's context, reaching it through the click
 * listener's icon field.
 */
package com.jalnevo.lowidget.toolbox;

import com.jalnevo.lowidget.toolbox.battery.BatterySaverActivity;

final class BatterySaverRunnable implements Runnable
{
    final BatteryIconClickListener clickListener;

    BatterySaverRunnable(BatteryIconClickListener clickListener)
    {
        this.clickListener = clickListener;
    }

    @Override
    public final void run()
    {
        BatterySaverActivity.start(clickListener.icon.context);
    }
}
