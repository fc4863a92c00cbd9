/*
 * Handles a click by posting a new DelayedTaskClickRunnable to the window decor view's handler, so
 * launcher.onTaskClicked runs Launcher.clickDelay milliseconds later.
 */
package com.jalnevo.marshlauncher;

import android.view.View;

final class DelayedTaskClickListener implements View.OnClickListener {
    final Launcher launcher;
    
    DelayedTaskClickListener(final Launcher launcher) {
        this.launcher = launcher;
    }
    
    @Override
    public final void onClick(final View view) {
        final DelayedTaskClickRunnable runnable = new DelayedTaskClickRunnable(this);
        this.launcher.getWindow().getDecorView().getHandler().removeCallbacks(runnable);
        this.launcher.getWindow().getDecorView().getHandler().postDelayed(runnable, Launcher.clickDelay);
    }
}
