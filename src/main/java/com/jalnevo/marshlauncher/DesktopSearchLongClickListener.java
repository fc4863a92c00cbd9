/*
 * Starts DesktopSearchActivity with the application context on a long click and returns false,
 * reporting the long click as not consumed.
 */
package com.jalnevo.marshlauncher;

import android.view.View;

final class DesktopSearchLongClickListener implements View.OnLongClickListener {
    final Launcher launcher;
    
    DesktopSearchLongClickListener(final Launcher launcher) {
        this.launcher = launcher;
    }
    
    @Override
    public final boolean onLongClick(final View view) {
        DesktopSearchActivity.start(this.launcher.getApplicationContext());
        return false;
    }
}
