/*
 * Refreshes the launcher's all-apps pages when run, if an all-apps view exists at that time.
 */
package com.jalnevo.marshlauncher;

final class LauncherIdleRunnable implements Runnable {
    final Launcher	   launcher;

    LauncherIdleRunnable(Launcher launcher) {
        this.launcher = launcher;
    }

    @Override
    public final void run() {
        // Does nothing while allAppsView is null.
        if (this.launcher.allAppsView != null) {
            this.launcher.allAppsView.refreshPages();
        }
    }
}
