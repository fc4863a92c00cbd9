/*
 * Tells the current callbacks, if the loader still yields any for the captured ones, to show page
 * number index; a null lookup skips the call.
 */
package com.jalnevo.marshlauncher;

final class BindIndexRunnable implements Runnable {
    private final AppsPageCallbacks callbacks;
    private final int index;
    final AppsLoader owner;

    BindIndexRunnable(final AppsLoader owner, final AppsPageCallbacks callbacks, final int index) {
        this.owner = owner;
        this.callbacks = callbacks;
        this.index = index;
    }

    @Override
    public final void run() {
        final AppsPageCallbacks current = owner.tryGetCallbacks(this.callbacks);
        if (current != null) {
            current.setPage(this.index);
        }
    }
}
