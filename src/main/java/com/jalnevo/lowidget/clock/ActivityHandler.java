/*
 * Handler built by ClockSettingActivity in onCreate, used there to post delayed click runnables;
 * messages get only the default Handler handling.
 */
package com.jalnevo.lowidget.clock;

import android.os.Handler;
import android.os.Message;

final class ActivityHandler extends Handler {

    final ClockSettingActivity activity;

    ActivityHandler(final ClockSettingActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void handleMessage(final Message msg) {
        super.handleMessage(msg);
    }
}
