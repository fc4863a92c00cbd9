/*
 * Pauses and resumes the clock with the screen. SCREEN_OFF unregisters the time receiver.
 * SCREEN_ON restores it and refreshes the clock, but only while the window is visible. Other
 * actions are ignored.
 */
package com.jalnevo.lowidget.weather;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class ScreenReceiver extends BroadcastReceiver {
    final MainView mainView;

    ScreenReceiver(MainView mainview) {
        super();
        mainView = mainview;
    }

    public final void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if(action.equals("android.intent.action.SCREEN_ON")) {
            // 0 is View.VISIBLE; a hidden widget stays paused until onWindowVisibilityChanged
            // resumes it.
            if(mainView.getWindowVisibility() == 0) {
                if(mainView.handler != null && mainView.updateTask != null) {
                    mainView.handler.post(mainView.updateTask);
                }
                mainView.registerTimeReceiver();
            }
        } else
        if(action.equals("android.intent.action.SCREEN_OFF")) {
            mainView.unregisterTimeReceiver();
        }
    }
}
