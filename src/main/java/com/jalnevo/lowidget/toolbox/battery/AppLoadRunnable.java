/*
 * Background job body that runs HibernateActivity.appLoad and then posts message code 1, the code
 * HibernateHandler reacts to, on the activity's handler.
 */
package com.jalnevo.lowidget.toolbox.battery;

import android.os.Message;

final class AppLoadRunnable implements Runnable {
    final HibernateActivity activity;

    AppLoadRunnable(HibernateActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        HibernateActivity.appLoad(activity);
        // obtainMessage returns a pooled Message already targeted at that handler.
        Message message = this.activity.handler.obtainMessage();
        message.what = 1;
        this.activity.handler.sendMessage(message);
    }
}
