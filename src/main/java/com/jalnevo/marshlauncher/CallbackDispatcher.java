/*
 * Runs on the model's main handler after a load and hands the computed AppFilter to the page
 * callbacks, but only to the callbacks object the model holds at that moment.
 */
package com.jalnevo.marshlauncher;

import com.jalnevo.marshlauncher.sort.AppFilter;

final class CallbackDispatcher implements Runnable {
    final ModelLoadTask parent;
    private final AppsPageCallbacks callback;
    private final AppFilter result;

    CallbackDispatcher(final ModelLoadTask parent, final AppsPageCallbacks callback, final AppFilter result) {
        this.parent = parent;
        this.callback = callback;
        this.result = result;
    }

    @Override
    public final void run() {
        AppsPageCallbacks cb = null;

        if (parent.model.callbacks != null) {
            cb = (AppsPageCallbacks) parent.model.callbacks.get();
        }

        // An identity check: a callback from an earlier page, or a cleared reference, gets nothing
        // bound.
        if (callback == cb && cb != null) {
            callback.bindFilter(result);
        }
    }
}
