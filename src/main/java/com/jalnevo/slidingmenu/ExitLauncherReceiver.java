/*
 * Holds the activity it was built for and finishes it on any broadcast it gets, without checking
 * the action.
 */
package com.jalnevo.slidingmenu;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Closes the activity on com.jalnevo.broadcast.action_exit_launcher.
 */
final class ExitLauncherReceiver extends BroadcastReceiver {
    final BaseActivity activity;

    ExitLauncherReceiver(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        activity.finish();
    }
}
