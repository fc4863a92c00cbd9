package com.jalnevo.sidebar;

import android.os.Handler;

/**
 * Asks the sidebar's handler for a refresh of the panel once the config is not ready yet.
 */
public final class SidebarRefresher {

    /** Message code posted to the sidebar handler. */
    public static final int MSG_REFRESH = 1;

    private SidebarRefresher() {
    }

    public static void refresh(Handler handler) {
        // Each call queues its own message, with what 1 and no data.
        handler.sendEmptyMessage(MSG_REFRESH);
    }
}
