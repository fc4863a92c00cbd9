package com.jalnevo.marshlauncher;

final class LauncherIdleRunnable implements Runnable {
    final Launcher	   launcher;

    LauncherIdleRunnable(Launcher launcher) {
        this.launcher = launcher;
    }

    @Override
    public final void run() {
        // Does nothing while pageContent is null.
        if (this.launcher.pageContent != null) {
            this.launcher.pageContent.refreshPageLayouts();
        }
    }
}
