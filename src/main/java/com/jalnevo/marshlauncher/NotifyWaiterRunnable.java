/*
 * Holding the loader's monitor, marks one load step finished and wakes one thread waiting on the
 * loader.
 */
package com.jalnevo.marshlauncher;

final class NotifyWaiterRunnable implements Runnable {
    final AppsLoader owner;

    NotifyWaiterRunnable(final AppsLoader owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        synchronized (owner) {
            owner.markLoadStepFinished();
            owner.notify();
        }
    }
}
