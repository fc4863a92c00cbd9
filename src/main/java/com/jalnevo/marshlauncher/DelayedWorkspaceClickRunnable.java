/*
 * Runs the deferred workspace action by calling onWorkspaceClicked on the launcher held by the
 * posting listener.
 */
package com.jalnevo.marshlauncher;

final class DelayedWorkspaceClickRunnable implements Runnable {
    final DelayedWorkspaceClickListener listener;
    
    DelayedWorkspaceClickRunnable(final DelayedWorkspaceClickListener listener) {
        this.listener = listener;
    }
    
    @Override
    public final void run() {
        this.listener.launcher.onWorkspaceClicked();
    }
}
