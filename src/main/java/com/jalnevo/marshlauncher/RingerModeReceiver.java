/*
 * Shows or hides the launcher's ringer-mode icon whenever a broadcast arrives, reading the current
 * mode from AudioManager rather than from the intent.
 */
package com.jalnevo.marshlauncher;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;

final class RingerModeReceiver extends BroadcastReceiver {
    final Launcher	   launcher;

    RingerModeReceiver(Launcher launcher) {
        this.launcher = launcher;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // Silent (0) and vibrate (1) make the icon VISIBLE (0), and normal (2) makes it GONE (8).
        // Any other value leaves the icon unchanged.
        switch (((AudioManager)launcher.getApplicationContext().getSystemService("audio")).getRingerMode()) {
            case 0:
                this.launcher.ringerModeIcon.setVisibility(0);
                break;
            case 1:
                this.launcher.ringerModeIcon.setVisibility(0);
                break;
            case 2:
                this.launcher.ringerModeIcon.setVisibility(8);
                break;
            default:
                break;
        }
    }
}
