/*
 * Adds the captured items to the current callbacks through addItems. The call is skipped when
 * tryGetCallbacks gives null, and unlike DeliverFilterRunnable no filter is set.
 */
package com.jalnevo.marshlauncher;

import android.os.SystemClock;

import java.util.ArrayList;

final class DeliverItemsRunnable implements Runnable {
    private final AppsPageCallbacks callbacks;
    private final ArrayList items;
    final AppsLoader owner;

    DeliverItemsRunnable(final AppsLoader owner, final AppsPageCallbacks callbacks, final ArrayList items) {
        this.owner = owner;
        this.callbacks = callbacks;
        this.items = items;
    }

    @Override
    public final void run() {
        SystemClock.uptimeMillis();
        final AppsPageCallbacks current = owner.tryGetCallbacks(this.callbacks);
        if (current != null) {
            current.addItems(this.items);
        }
    }
}
