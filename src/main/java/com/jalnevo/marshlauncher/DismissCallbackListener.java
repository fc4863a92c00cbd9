/*
 * Removes every pending post of one runnable from a handler when a dialog is dismissed, so a
 * runnable that keeps re-posting itself stops with the dialog.
 */
package com.jalnevo.marshlauncher;

import android.content.DialogInterface;
import android.os.Handler;

final class DismissCallbackListener implements DialogInterface.OnDismissListener {
	
    private final Handler handler;
    private final Runnable runnable;

    DismissCallbackListener(Handler handler, Runnable runnable) {
        this.handler = handler;
        this.runnable = runnable;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface ) {
        this.handler.removeCallbacks(this.runnable);
    }
}
