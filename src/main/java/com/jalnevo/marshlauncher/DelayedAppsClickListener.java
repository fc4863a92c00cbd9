/*
 * Handles a click by posting a new DelayedAppsClickRunnable to the window decor view's handler, so
 * launcher.showApps runs Launcher.clickDelay milliseconds later rather than inside the click.
 */
package com.jalnevo.marshlauncher;

import android.view.View;

final class DelayedAppsClickListener implements View.OnClickListener {
    final Launcher launcher;
    
    DelayedAppsClickListener(final Launcher launcher) {
        this.launcher = launcher;
    }
    
    @Override
    public final void onClick(final View view) {
        final DelayedAppsClickRunnable runnable = new DelayedAppsClickRunnable(this);
        this.launcher.getWindow().getDecorView().getHandler().removeCallbacks(runnable);
        this.launcher.getWindow().getDecorView().getHandler().postDelayed(runnable, Launcher.clickDelay);
    }
}
