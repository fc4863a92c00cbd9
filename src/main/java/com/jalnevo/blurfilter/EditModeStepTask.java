package com.jalnevo.blurfilter;

/**
 * The guide's edit-mode step, once its title has shown: the hand's long press on the desktop.
 */
final class EditModeStepTask implements Runnable {
    final TeachingView view;

    EditModeStepTask(TeachingView view) {
        this.view = view;
    }

    @Override
    public final void run() {
        // Unlike SidebarStepTask, this step runs without checking Launcher.isTeaching.
        view.playLongClickGuide();
    }
}
