/*
 * Tracks screen state for the launcher: SCREEN_OFF marks the user absent and tidies pending and
 * lock state, USER_PRESENT marks the user present, and both then update the running state; other
 * actions are ignored.
 */
package com.jalnevo.marshlauncher;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.jalnevo.marshlauncher.data.FavoriteStore;
import com.jalnevo.marshlauncher.setting.prefs.SettingsPreferences;

final class ScreenStateReceiver extends BroadcastReceiver {
    final Launcher launcher;
	
    ScreenStateReceiver(final Launcher launcher) {
        super();
        this.launcher = launcher;
    }
    
    @Override
	public final void onReceive(final Context context, final Intent intent) {
        final String action = intent.getAction();
        if ("android.intent.action.SCREEN_OFF".equals(action)) {
            this.launcher.userPresent = false;
            this.launcher.idleMonitor.reset();
            this.launcher.updateRunningState();
            // A pending add is cleared only when a pending view exists and its container is -1.
            if (this.launcher.pendingView != null && this.launcher.pendingAddInfo.container == -1L) {
                this.launcher.clearPendingState();
            }
            // Runs only when the lock preference is set; afterwards the stored unlock flag and
            // lockState[0] are both false.
            if (SettingsPreferences.isDesktopLocked(this.launcher)) {
                SettingsPreferences.setDesktopUnlocked(this.launcher, false);
                this.launcher.lockState[0] = false;
            }
            if (this.launcher.workspace != null) {
                this.launcher.workspace.onScreenOff();
            }
            // Pending favorites are flushed only when favorites are enabled.
            if (this.launcher.favoritesEnabled) {
                FavoriteStore.getInstance(this.launcher).flushPending();
            }
        }
        else if ("android.intent.action.USER_PRESENT".equals(action)) {
            this.launcher.userPresent = true;
            this.launcher.updateRunningState();
        }
    }
}
