/*
 * Opens settings through GestureActions.openSettings, using the launcher from the posting listener
 * as the context.
 */
package com.jalnevo.marshlauncher;

import android.content.Context;

final class DelayedLongClickRunnable implements Runnable {
    final DelayedLongClickListener listener;
    
    DelayedLongClickRunnable(final DelayedLongClickListener listener) {
        this.listener = listener;
    }
    
    @Override
    public final void run() {
        com.jalnevo.marshlauncher.util.GestureActions.openSettings((Context)this.listener.launcher);
    }
}
