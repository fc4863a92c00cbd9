/*
 * Passes the flag to setScrollable on the current callbacks, if the loader still yields any. It
 * then marks binding finished in both cases, so the loader's state advances whether or not a page
 * got the flag.
 */
package com.jalnevo.marshlauncher;

final class SetFlagRunnable implements Runnable {
    private final AppsPageCallbacks callbacks;
    private final boolean flag;
    private final long timestamp;
    final AppsLoader owner;

    SetFlagRunnable(final AppsLoader owner, final AppsPageCallbacks callbacks, final boolean flag, final long timestamp) {
        this.owner = owner;
        this.callbacks = callbacks;
        this.flag = flag;
        this.timestamp = timestamp;
    }

    @Override
    public final void run() {
        final AppsPageCallbacks value = owner.tryGetCallbacks(this.callbacks);
        if (value != null) {
            value.setScrollable(this.flag);
        }
        owner.markBindingFinished();
    }
}
