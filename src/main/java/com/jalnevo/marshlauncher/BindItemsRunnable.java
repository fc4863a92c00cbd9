/*
 * Hands the captured list to bindItems on the callbacks the loader still reports as current, and
 * does nothing when the loader returns null.
 */
package com.jalnevo.marshlauncher;

import java.util.ArrayList;

final class BindItemsRunnable implements Runnable {
    private final AppsPageCallbacks callbacks;
    private final ArrayList items;
    final AppsLoader owner;

    BindItemsRunnable(final AppsLoader owner, final AppsPageCallbacks callbacks, final ArrayList items) {
        this.owner = owner;
        this.callbacks = callbacks;
        this.items = items;
    }

    @Override
    public final void run() {
        final AppsPageCallbacks current = owner.tryGetCallbacks(this.callbacks);
        if (current != null) {
            current.bindItems(this.items);
        }
    }
}
