/*
 * Hands the captured map to bindIcons on the callbacks that the loader's tryGetCallbacks still
 * reports as current; a null result drops the map.
 */
package com.jalnevo.marshlauncher;

import java.util.HashMap;

final class BindMapRunnable implements Runnable {
    private final AppsPageCallbacks callbacks;
    private final HashMap map;
    final AppsLoader owner;

    BindMapRunnable(final AppsLoader owner, final AppsPageCallbacks callbacks, final HashMap map) {
        this.owner = owner;
        this.callbacks = callbacks;
        this.map = map;
    }

    @Override
    public final void run() {
        final AppsPageCallbacks current = owner.tryGetCallbacks(this.callbacks);
        if (current != null) {
            current.bindIcons(this.map);
        }
    }
}
