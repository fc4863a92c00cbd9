package com.jalnevo.marshlauncher.setting.pref;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Closes the drawer sorting screen when the screen turns off (DrawerSortingPrefActivity registers
 * it for ACTION_SCREEN_OFF while it is open).
 */
final class ScreenOffReceiver extends BroadcastReceiver {
    final DrawerSortingPrefActivity activity;

    ScreenOffReceiver(DrawerSortingPrefActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // Any broadcast this receiver gets ends the activity; the action filter decides which
        // broadcasts arrive.
        this.activity.finish();
    }
}
