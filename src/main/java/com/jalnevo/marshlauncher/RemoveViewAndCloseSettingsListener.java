/*
 * On click removes the held view from the window manager and then opens LauncherSetting; any
 * exception from removeView, such as for a view no longer attached, is ignored, so settings still
 * open.
 */
package com.jalnevo.marshlauncher;

import android.view.View;
import android.view.WindowManager;

final class RemoveViewAndCloseSettingsListener implements View.OnClickListener {
    final Launcher launcher;
    private final WindowManager windowManager;
    private final View view;
    
    RemoveViewAndCloseSettingsListener(final Launcher launcher, final WindowManager windowManager, final View view) {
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
        LauncherSetting.launch(this.launcher);
    }
}
