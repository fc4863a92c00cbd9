/*
 * Binds one range of items to the current callbacks through bindPage, and does nothing when the
 * loader returns no current callbacks.
 */
package com.jalnevo.marshlauncher;

import java.util.ArrayList;

final class BindRangeRunnable implements Runnable {
    private final AppsPageCallbacks callbacks;
    private final ArrayList items;
    private final int start;
    private final int count;
    final AppsLoader owner;

    BindRangeRunnable(final AppsLoader owner, final AppsPageCallbacks callbacks, final ArrayList items, final int start, final int count) {
        this.owner = owner;
        this.callbacks = callbacks;
        this.items = items;
        this.start = start;
        this.count = count;
    }

    @Override
    public final void run() {
        final AppsPageCallbacks current = owner.tryGetCallbacks(this.callbacks);
        if (current != null) {
            // Any exception thrown by bindPage is caught and dropped, so a failed range gives no
            // sign.
            try {
                // The third argument is an end index: start 20 with count 10 passes 20 and 30,
                // then false.
                current.bindPage(this.items, this.start, this.start + this.count, false);
            }
            catch (Exception ex) {}
        }
    }
}
