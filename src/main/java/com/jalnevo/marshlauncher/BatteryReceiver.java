/*
 * Copies the battery level and charging state from a battery broadcast into the launcher and then
 * asks the launcher to refresh its battery display.
 */
package com.jalnevo.marshlauncher;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class BatteryReceiver extends BroadcastReceiver {
	
    final Launcher launcher;

    BatteryReceiver(Launcher launcher) {
        this.launcher = launcher;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        this.launcher.batteryLevel = intent.getIntExtra("level", 0);
        // Status 2 is BatteryManager.BATTERY_STATUS_CHARGING, and every other status, including
        // full, clears charging. A missing level reads as 0.
        switch (intent.getIntExtra("status", 0)) {
            case 2:
                this.launcher.charging = true;
                break;
            default:
                this.launcher.charging = false;
                break;
        }
        Launcher.updateBatteryStatus(this.launcher);
    }
}
