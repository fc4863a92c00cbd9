package com.jalnevo.blurfilter;

import com.jalnevo.marshlauncher.Launcher;

/**
 * The guide's sidebar step: its title, then, as in the edit-mode step, the demonstration (the
 * swipe that StartGuideTask keeps in longClickTask) 2.6 s later.
 */
final class SidebarStepTask implements Runnable {
    final TeachingView view;

    SidebarStepTask(TeachingView view) {
        this.view = view;
    }

    @Override
    public final void run() {
        // If the guide has ended, neither the title nor the later demonstration is posted.
        if (Launcher.isTeaching) {
            view.showSidebarTitle();
            view.postDelayed(view.longClickTask, 2600L);
        }
    }
}
