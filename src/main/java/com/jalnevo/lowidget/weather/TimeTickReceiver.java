/*
 * Runs on each registered time broadcast and posts the view's clock update to its handler.
 */
package com.jalnevo.lowidget.weather;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class TimeTickReceiver extends BroadcastReceiver {
    final MainView mainView;

    TimeTickReceiver(MainView mainview) {
        super();
        mainView = mainview;
    }

    public final void onReceive(Context context, Intent intent) {
        mainView.handler.post(mainView.updateTask);
    }
}
