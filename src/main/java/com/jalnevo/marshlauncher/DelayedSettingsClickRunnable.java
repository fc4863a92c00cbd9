/*
 * Runs the deferred settings action by calling onSettingsClicked on the launcher held by the
 * posting listener.
 */
package com.jalnevo.marshlauncher;

final class DelayedSettingsClickRunnable implements Runnable {
    final DelayedSettingsClickListener listener;
    
    DelayedSettingsClickRunnable(final DelayedSettingsClickListener listener) {
        this.listener = listener;
    }
    
    @Override
    public final void run() {
        this.listener.launcher.onSettingsClicked();
    }
}
