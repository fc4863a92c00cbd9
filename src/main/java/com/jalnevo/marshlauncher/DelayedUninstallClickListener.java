/*
 * Handles a click by posting a new DelayedUninstallClickRunnable to the window decor view's
 * handler, so its state-dependent action runs Launcher.clickDelay milliseconds after the click.
 */
package com.jalnevo.marshlauncher;

import android.view.View;

final class DelayedUninstallClickListener implements View.OnClickListener {
    final Launcher launcher;
    
    DelayedUninstallClickListener(final Launcher launcher) {
        this.launcher = launcher;
    }
    
    @Override
    public final void onClick(final View view) {
        final DelayedUninstallClickRunnable runnable = new DelayedUninstallClickRunnable(this);
        this.launcher.getWindow().getDecorView().getHandler().removeCallbacks(runnable);
        this.launcher.getWindow().getDecorView().getHandler().postDelayed(runnable, Launcher.clickDelay);
    }
}
