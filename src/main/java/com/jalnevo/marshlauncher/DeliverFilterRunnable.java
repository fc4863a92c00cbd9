/*
 * Delivers a batch of items and then a filter to the current callbacks. Nothing is sent when the
 * loader returns no current callbacks.
 */
package com.jalnevo.marshlauncher;

import android.os.SystemClock;

import com.jalnevo.marshlauncher.sort.AppFilter;

import java.util.ArrayList;

final class DeliverFilterRunnable implements Runnable {
    private final AppsPageCallbacks callbacks;
    private final ArrayList items;
    private final AppFilter filter;
    final AppsLoader owner;

    DeliverFilterRunnable(final AppsLoader owner, final AppsPageCallbacks callbacks, final ArrayList items, final AppFilter filter) {
        this.owner = owner;
        this.callbacks = callbacks;
        this.items = items;
        this.filter = filter;
    }

    @Override
    public final void run() {
        SystemClock.uptimeMillis();
        final AppsPageCallbacks current = owner.tryGetCallbacks(callbacks);
        if (current != null) {
            // The items are added first, so the filter is set once they are present.
            current.addItems(this.items);
            current.setAppFilter(this.filter);
        }
    }
}
