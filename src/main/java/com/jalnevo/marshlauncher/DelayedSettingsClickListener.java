/*
 * Handles a click by posting a new DelayedSettingsClickRunnable to the window decor view's
 * handler, so launcher.onSettingsClicked runs Launcher.clickDelay milliseconds after the click.
 */
package com.jalnevo.marshlauncher;

import android.view.View;

final class DelayedSettingsClickListener implements View.OnClickListener {
    final Launcher launcher;
    
    DelayedSettingsClickListener(final Launcher launcher) {
        this.launcher = launcher;
    }
    
    @Override
    public final void onClick(final View view) {
        final DelayedSettingsClickRunnable runnable = new DelayedSettingsClickRunnable(this);
        this.launcher.getWindow().getDecorView().getHandler().removeCallbacks(runnable);
        this.launcher.getWindow().getDecorView().getHandler().postDelayed(runnable, Launcher.clickDelay);
    }
}
