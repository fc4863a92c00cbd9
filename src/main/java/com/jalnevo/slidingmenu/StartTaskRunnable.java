/*
 * Pauses the containers of the activity's menu fragment; run requires that fragment to be a
 * non-null SidebarFragment.
 */
package com.jalnevo.slidingmenu;

final class StartTaskRunnable implements Runnable {

    final BaseActivity activity;
    
    StartTaskRunnable(BaseActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void run() {
        ((SidebarFragment)activity.menuFragment).pauseContainers();
    }

}
