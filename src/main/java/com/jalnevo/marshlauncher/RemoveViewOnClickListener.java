/*
 * On click removes the held view, not the clicked one, from the window manager; any exception from
 * removeView, such as for a view that is no longer attached, is ignored.
 */
package com.jalnevo.marshlauncher;

import android.view.View;
import android.view.WindowManager;

final class RemoveViewOnClickListener implements View.OnClickListener {
    final Launcher launcher;
    private final WindowManager windowManager;
    private final View view;
    
    RemoveViewOnClickListener(final Launcher launcher, final WindowManager windowManager, final View view) {
        this.launcher = launcher;
        this.windowManager = windowManager;
        this.view = view;
    }
    
    @Override
    public final void onClick(final View view) {
        try {
            this.windowManager.removeView(this.view);
        }
        catch (Exception ex) {}
    }
}
