/*
 * Runs the deferred drawer action by calling showApps on the launcher held by the posting
 * listener.
 */
package com.jalnevo.marshlauncher;

final class DelayedAppsClickRunnable implements Runnable {
    final DelayedAppsClickListener listener;
    
    DelayedAppsClickRunnable(final DelayedAppsClickListener listener) {
        this.listener = listener;
    }
    
    @Override
    public final void run() {
        this.listener.launcher.showApps();
    }
}
