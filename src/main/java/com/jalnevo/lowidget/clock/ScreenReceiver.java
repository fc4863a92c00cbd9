/*
 * Starts and stops the clock's ticking along with the screen. On screen-on, a clock whose window
 * is visible is updated at once through updateRunnable, so the hands jump to the current time, and
 * ticking then starts; a hidden clock is left alone. Screen-off stops ticking, and other actions
 * are ignored.
 */
package com.jalnevo.lowidget.clock;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

final class ScreenReceiver extends BroadcastReceiver {

    final ClockView clockView;
 
    ScreenReceiver(final ClockView clockView) {
        super();
        this.clockView = clockView;
    }
 
    @Override
    public final void onReceive(final Context context, final Intent intent) {
        String action = intent.getAction();
        if (action.equals("android.intent.action.SCREEN_ON")) {
            if (this.clockView.getWindowVisibility() != View.VISIBLE) {
                // do nothing
            } else {
                if ((this.clockView.updateRunnable != null) && (this.clockView.handler != null)) {
                    this.clockView.handler.post(this.clockView.updateRunnable);
                }
 
                this.clockView.startTicking();
            }
        } else if (action.equals("android.intent.action.SCREEN_OFF")) {
            this.clockView.stopTicking();
        }
    }
}
