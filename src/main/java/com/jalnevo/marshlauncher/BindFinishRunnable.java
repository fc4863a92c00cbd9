/*
 * Asks the loader for the callbacks still current for the captured ones and, if there are any,
 * calls onDataChanged; otherwise it does nothing.
 */
package com.jalnevo.marshlauncher;

final class BindFinishRunnable implements Runnable {
    private final AppsPageCallbacks callbacks;
    final AppsLoader owner;

    BindFinishRunnable(final AppsLoader owner, final AppsPageCallbacks callbacks) {
        this.owner = owner;
        this.callbacks = callbacks;
    }

    @Override
    public final void run() {
        final AppsPageCallbacks current = owner.tryGetCallbacks(this.callbacks);
        if (current != null) {
            current.onDataChanged();
        }
    }
}
