/*
 * Posts the clock view's updateRunnable to its handler on each broadcast without any null checks,
 * so both must be set whenever this receiver can be called.
 */
package com.jalnevo.lowidget.clock;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class TimeTickReceiver extends BroadcastReceiver {
    
    final ClockView clockView;
    
    TimeTickReceiver(final ClockView clockView) {
        super();
        this.clockView = clockView;
    }
    
    @Override
    public final void onReceive(final Context context, final Intent intent) {
        this.clockView.handler.post(this.clockView.updateRunnable);
    }
}
