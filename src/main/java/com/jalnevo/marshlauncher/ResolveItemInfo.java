package com.jalnevo.marshlauncher;

import android.content.pm.ActivityInfo;

/**
 * A shortcut activity from the picker, to be added to the desktop.
 */
class ResolveItemInfo extends ComponentItemInfo {
    /**
     * The picker's ActivityInfo, held as the same object, not a copy.
     */
    final ActivityInfo activityInfo;

    ResolveItemInfo(ActivityInfo activityInfo) {
        this.activityInfo = activityInfo;
    }
}
