/*
 * Forwards touches on the battery view to Launcher.handleItemTouch, reporting them against
 * contentView when it exists and against the touched view otherwise. Returning false leaves the
 * event unconsumed, so the battery view's click listener still fires.
 */
package com.jalnevo.lowidget.toolbox;

import android.view.MotionEvent;
import android.view.View;

import com.jalnevo.marshlauncher.Launcher;

final class BatteryIconViewTouchListener implements View.OnTouchListener
{
    final BatteryIcon icon;
    private final View contentView;

    BatteryIconViewTouchListener(BatteryIcon icon, View contentView)
    {
        this.icon = icon;
        this.contentView = contentView;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event)
    {
        if(contentView == null){
            Launcher.handleItemTouch(icon.getContext(), view, event);
        }else{
            Launcher.handleItemTouch(icon.getContext(), contentView, event);
        }
        return false;
    }

}
