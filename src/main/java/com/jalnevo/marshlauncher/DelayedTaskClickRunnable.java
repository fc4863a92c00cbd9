/*
 * Runs the deferred task action by calling onTaskClicked on the launcher held by the posting
 * listener.
 */
package com.jalnevo.marshlauncher;

final class DelayedTaskClickRunnable implements Runnable {
    final DelayedTaskClickListener listener;
    
    DelayedTaskClickRunnable(final DelayedTaskClickListener listener) {
        this.listener = listener;
    }
    
    @Override
    public final void run() {
        this.listener.launcher.onTaskClicked();
    }
}
