/*
 * Finishes a pending item add when run, passing true to finishAddItem for any nonzero flag, e.g. 1
 * or -1, and false for 0.
 */
package com.jalnevo.marshlauncher;

final class FlagAnimateRunnable implements Runnable {
    final Launcher launcher;
    private final int flag;
    
    FlagAnimateRunnable(final Launcher launcher, final int flag) {
        this.launcher = launcher;
        this.flag = flag;
    }
    
    @Override
    public final void run() {
        this.launcher.finishAddItem(this.flag != 0, false);
    }
}
