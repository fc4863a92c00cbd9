/*
 * Reloads the clock view's theme through updateTheme on each broadcast it receives; the intent's
 * action and extras are not examined.
 */
package com.jalnevo.lowidget.clock;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class RefreshReceiver extends BroadcastReceiver {
    
    final ClockView clockView;
    
    RefreshReceiver(final ClockView clockView) {
        super();
        this.clockView = clockView;
    }
    
    @Override
    public final void onReceive(final Context context, final Intent intent) {
        this.clockView.updateTheme();
    }
}
