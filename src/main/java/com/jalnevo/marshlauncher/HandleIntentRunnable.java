/*
 * Holds an intent captured at construction and hands it to launcher.handleIntent only when the
 * runnable is run.
 */
package com.jalnevo.marshlauncher;

import android.content.Intent;

final class HandleIntentRunnable implements Runnable {
    final Launcher launcher;
    private final Intent intent;
    
    HandleIntentRunnable(final Launcher launcher, final Intent intent) {
        this.launcher = launcher;
        this.intent = intent;
    }
    
    @Override
    public final void run() {
        this.launcher.handleIntent(this.intent);
    }
}
