/*
 * Posts the activity's pendingRunnable to its handler with a 600 ms delay, but only when the menu
 * fragment is a SidebarFragment; ActivityHideCallback removes it again if it has not run yet.
 */
package com.jalnevo.slidingmenu;

final class ActivityShowCallback implements com.jalnevo.slidingmenu.lib.k {

    final BaseActivity activity;
    
    ActivityShowCallback(BaseActivity activity) {
        this.activity = activity;
    }
    @Override
    public final void a() {
        if (activity.menuFragment != null && activity.menuFragment instanceof SidebarFragment) {
            activity.getHandler().postDelayed(((BaseActivity) activity).pendingRunnable, 600);
        }
    }
}
