package com.jalnevo.marshlauncher;

import android.content.Context;

/**
 * First job on the loader thread at start: builds the fallback icon, so the first icon lookup
 * does not have to.
 */
final class StartupTask implements Runnable {
    private final Context context;

    StartupTask(Context context) {
        this.context = context;
    }

    @Override
    public final void run() {
        // Only the side effect matters; the returned icon is discarded.
        LauncherApp.getInstance().getIconCache().getDefaultIcon();
    }
}
