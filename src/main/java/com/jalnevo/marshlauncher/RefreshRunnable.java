/*
 * Calls launcher.workspace.refresh(false) when run.
 */
package com.jalnevo.marshlauncher;

final class RefreshRunnable implements Runnable {
    final Launcher launcher;
	
    RefreshRunnable(final Launcher launcher) {
        this.launcher = launcher;
    }
    
    @Override
    public final void run() {
        this.launcher.workspace.refresh(false);
    }
}
