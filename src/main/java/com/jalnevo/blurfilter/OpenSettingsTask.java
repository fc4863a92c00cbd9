package com.jalnevo.blurfilter;

import com.jalnevo.marshlauncher.LauncherSetting;

/**
 * Turns the drag-handle setting off for the launcher. TeachingView.stopGuide posts this task one
 * second after exit when the stored preference reads disabled.
 */
final class OpenSettingsTask implements Runnable {
    final TeachingView view;

    OpenSettingsTask(TeachingView teachingView) {
        this.view = teachingView;
    }

    @Override
    public final void run() {
        LauncherSetting.setDragHandleEnabled(this.view.launcher, false);
    }
}
