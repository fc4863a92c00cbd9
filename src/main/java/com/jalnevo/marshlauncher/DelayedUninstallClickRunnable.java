/*
 * Runs the deferred action of DelayedUninstallClickListener, choosing it by launcher.state at run
 * time: states 2 and 4 open settings through GestureActions.openSettings, and every other state
 * calls launcher.showApps.
 */
package com.jalnevo.marshlauncher;

import android.content.Context;

final class DelayedUninstallClickRunnable implements Runnable {
    final DelayedUninstallClickListener listener;
    
    DelayedUninstallClickRunnable(final DelayedUninstallClickListener listener) {
        this.listener = listener;
    }
    
    @Override
    public final void run() {
        if (this.listener.launcher.state == 2 || this.listener.launcher.state == 4) {
            com.jalnevo.marshlauncher.util.GestureActions.openSettings((Context)this.listener.launcher);
        }
        else {
            this.listener.launcher.showApps();
        }
    }
}
