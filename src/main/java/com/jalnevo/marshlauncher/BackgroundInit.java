package com.jalnevo.marshlauncher;

import android.content.Context;

/**
 * Start-up work on its own thread, apart from the loader thread. Nothing in the present code needs
 * such work yet, so it only holds the context.
 */
final class BackgroundInit implements Runnable {
    private final Context context;

    BackgroundInit(Context context) {
        this.context = context;
    }

    /**
     * The body is empty, so a thread running this ends at once.
     */
    @Override
    public final void run() {
    }
}
