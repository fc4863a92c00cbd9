package com.jalnevo.lowidget.toolbox;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;

/**
 * Passes each ACTION_BATTERY_CHANGED broadcast to the battery icon: the level in percent of the
 * broadcast's scale, and the status (BatteryManager.BATTERY_STATUS_*).
 */
final class BatteryChangeReceiver extends BroadcastReceiver {
    final BatteryIcon icon;

    BatteryChangeReceiver(BatteryIcon icon) {
        this.icon = icon;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
        // Converts the level to percent of the broadcast's scale; a missing or zero scale counts
        // as 100 so the division can't fail. For example, level 40 of scale 50 gives 80.
        int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0) * 100 / (scale > 0 ? scale : 100);
        icon.setBatteryLevel(level, intent.getIntExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_UNKNOWN));
    }
}
