/*
 * Wakes all threads waiting on this runnable's monitor, then calls bindUnreadModel while still
 * holding that monitor.
 */
package com.jalnevo.marshlauncher;

final class ModelNotifyRunnable implements Runnable {
    final LauncherModel model;

    ModelNotifyRunnable(final LauncherModel launchermodel) {
        this.model = launchermodel;
    }

    @Override
    public final void run() {
        synchronized (this) {
            this.notifyAll();
            this.model.bindUnreadModel();
        }
    }
}
