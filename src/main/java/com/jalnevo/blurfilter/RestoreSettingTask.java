/*
 * Final step of the overlay demo. If the drag handle was off before StartSlideTask switched it on,
 * this turns it off again; if it was already on, the setting is left as it is.
 */
package com.jalnevo.blurfilter;

import com.jalnevo.marshlauncher.LauncherSetting;

final class RestoreSettingTask implements Runnable {
    final HideOverlayDelayTask parent;
    private final boolean restore;

    RestoreSettingTask(HideOverlayDelayTask hideTask, boolean paramBoolean) {
        this.parent = hideTask;
        this.restore = paramBoolean;
    }

    @Override
    public final void run() {
        if (!this.restore) {
            LauncherSetting.setDragHandleEnabled(this.parent.parent.view.launcher, false);
        }

    }
}
