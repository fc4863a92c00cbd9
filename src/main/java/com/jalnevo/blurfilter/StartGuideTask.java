/*
 * Starts the guide by scheduling its stages from one point: the edit-mode title at once, the
 * edit-mode step at 2.6 s, the sidebar step at 9.6 s and the closing text at 17.2 s. It does
 * nothing while guideStarted is set. Each scheduled runnable is stored in a TeachingView field so
 * that stopGuide can remove it.
 */
package com.jalnevo.blurfilter;

import com.jalnevo.marshlauncher.Launcher;
import com.jalnevo.marshlauncher.R;

final class StartGuideTask implements Runnable {
    final TeachingView view;

    StartGuideTask(TeachingView paramTeachingView) {
        view = paramTeachingView;
    }

    @Override
    public final void run() {
        if (!view.guideStarted) {
            if (Launcher.isTeaching) {
                // showTitle sets guideStarted, so a second run of this task during the same guide
                // is skipped.
                view.showTitle(R.string.user_guide_editmode);
                view.titleTask = new EditModeStepTask(view);
                view.postDelayed(view.titleTask, 2600L);
            }

            if (Launcher.isTeaching) {
                view.longClickTask = new StartSlideTask(view);
                view.slideTask = new SidebarStepTask(view);
                view.postDelayed(view.slideTask, 9600L);
            }

            if (Launcher.isTeaching) {
                view.completeTask = new ShowFinalTextTask(view);
                view.postDelayed(view.completeTask, 17200L);
            }
        }

    }
}
