/*
 * Calls launcher.runDeferredWork when run, so that work can be posted or scheduled as a Runnable.
 */
package com.jalnevo.marshlauncher;

final class LauncherCallbackRunnable implements Runnable {
    final Launcher launcher;
	
    LauncherCallbackRunnable(final Launcher launcher) {
        this.launcher = launcher;
    }
    
    @Override
    public final void run() {
        this.launcher.runDeferredWork();
    }
}
