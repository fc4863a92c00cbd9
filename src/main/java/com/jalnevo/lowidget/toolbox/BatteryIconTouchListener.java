/*
 * Forwards each touch on the inflated content to Launcher.handleItemTouch and returns false, so
 * the event is not consumed and other handling still runs.
 */
package com.jalnevo.lowidget.toolbox;

import android.view.MotionEvent;
import android.view.View;

import com.jalnevo.marshlauncher.Launcher;

final class BatteryIconTouchListener implements View.OnTouchListener
{
    final BatteryIcon icon;

    BatteryIconTouchListener(BatteryIcon icon)
    {
        this.icon = icon;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event)
    {
        Launcher.handleItemTouch(icon.getContext(), view, event);
        return false;
    }

}
