/*
 * Reacts only to the first draw it sees: it schedules launcher.postDrawRunnable 500 ms later and
 * arranges its own removal. Later draws, and a first draw with no workspace, do nothing.
 */
package com.jalnevo.marshlauncher;

import android.view.ViewTreeObserver;

final class FirstDrawListener implements ViewTreeObserver.OnDrawListener {
    final Launcher launcher;
    private boolean drawn;
    
    FirstDrawListener(final Launcher launcher) {
        this.launcher = launcher;
        this.drawn = false;
    }
    
    @Override
    public final void onDraw() {
        if (!this.drawn) {
            this.drawn = true;
            if (this.launcher.workspace != null) {
                this.launcher.workspace.postDelayed(this.launcher.postDrawRunnable, 500L);
                // Removal is posted rather than done here, because a draw listener cannot be
                // removed from inside onDraw.
                this.launcher.workspace.post((Runnable)new RemoveDrawListenerRunnable(this, this));
            }
        }
    }
}
