/*
 * Cancels any delayed run of the activity's pendingRunnable on its handler, then resumes the menu
 * fragment's containers if that fragment is a SidebarFragment; ActivityShowCallback is what
 * schedules that runnable.
 */
package com.jalnevo.slidingmenu;

final class ActivityHideCallback implements com.jalnevo.slidingmenu.lib.j {

    final BaseActivity activity;
    
    ActivityHideCallback(BaseActivity activity) {
        this.activity = activity;
    }
    @Override
    public final void a() {
        activity.getHandler().removeCallbacks(((BaseActivity) activity).pendingRunnable);
        if (activity.menuFragment != null && activity.menuFragment instanceof SidebarFragment) {
            ((SidebarFragment) activity.menuFragment).resumeContainers();
        }
    }
}
