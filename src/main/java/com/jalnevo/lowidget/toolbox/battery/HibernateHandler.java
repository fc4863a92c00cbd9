/*
 * Main-thread handler that, on message 1 as posted by AppLoadRunnable, hides the loading view and
 * attaches the adapter. Every other code is ignored.
 */
package com.jalnevo.lowidget.toolbox.battery;

import android.os.Handler;
import android.os.Message;
import android.view.View;

final class HibernateHandler extends Handler {
    final HibernateActivity activity;

    HibernateHandler(final HibernateActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message message) {
        if (message.what == 1) {
            this.activity.loadingView.setVisibility(View.INVISIBLE);
            // The adapter is attached only here, so the list stays empty until loading finishes.
            this.activity.listView.setAdapter(this.activity.adapter);
        }
        super.handleMessage(message);
    }
}
