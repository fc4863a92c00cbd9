/*
 * Removes the given draw listener from the workspace's view tree observer when run, outside any
 * draw pass, and skips the removal when the launcher has no workspace or the observer is null.
 */
package com.jalnevo.marshlauncher;

import android.view.ViewTreeObserver;

final class RemoveDrawListenerRunnable implements Runnable {
    final FirstDrawListener outer;
    private final ViewTreeObserver.OnDrawListener listener;
    
    RemoveDrawListenerRunnable(final FirstDrawListener outer, final ViewTreeObserver.OnDrawListener listener) {
        this.outer = outer;
        this.listener = listener;
    }
    
    @Override
    public final void run() {
        if (this.outer.launcher.workspace != null && this.outer.launcher.workspace.getViewTreeObserver() != null) {
            this.outer.launcher.workspace.getViewTreeObserver().removeOnDrawListener(this.listener);
        }
    }
}
