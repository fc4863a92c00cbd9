package com.jalnevo.marshlauncher;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Closes the hidden-apps screen when the screen turns off, so it is not left open behind the lock.
 */
final class HideAppsScreenOffReceiver extends BroadcastReceiver {
    final HideAppsShowActivity activity;

    HideAppsScreenOffReceiver(HideAppsShowActivity hideAppsShowActivity) {
        this.activity = hideAppsShowActivity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // Finishes whatever the intent's action, so register this only for the screen-off
        // broadcast.
        this.activity.finish();
    }
}
