/*
 * Handles a long click by posting a new DelayedLongClickRunnable to the window decor view's
 * handler, delayed by Launcher.clickDelay milliseconds, and returns true so the long click counts
 * as consumed.
 */
package com.jalnevo.marshlauncher;

import android.view.View;

final class DelayedLongClickListener implements View.OnLongClickListener {
    final Launcher launcher;
    
    DelayedLongClickListener(final Launcher launcher) {
        this.launcher = launcher;
    }
    
    @Override
    public final boolean onLongClick(final View view) {
        final DelayedLongClickRunnable runnable = new DelayedLongClickRunnable(this);
        this.launcher.getWindow().getDecorView().getHandler().removeCallbacks(runnable);
        this.launcher.getWindow().getDecorView().getHandler().postDelayed(runnable, Launcher.clickDelay);
        return true;
    }
}
