/*
 * Applies a prepared ItemInfoHolder to the launcher through Launcher.applyItemInfo on its own
 * named thread rather than the caller's.
 */
package com.jalnevo.marshlauncher;

final class LoaderThread extends Thread {
    final Launcher launcher;
    private final ItemInfoHolder task;
    
    LoaderThread(final Launcher launcher, final String s, final ItemInfoHolder task) {
        super(s);
        this.launcher = launcher;
        this.task = task;
    }
    
    @Override
    public final void run() {
        Launcher.applyItemInfo(this.launcher, this.task);
    }
}
