/*
 * When the wait dialog is cancelled, this cancels the redirect task unless it is null or already
 * cancelled. cancel(true) may interrupt work that is running.
 */
package com.jalnevo.ad;

import android.content.DialogInterface;

final class CancelRedirectListener implements DialogInterface.OnCancelListener {
    private final RedirectTask task;
    
    CancelRedirectListener(RedirectTask task) {
        super();
        this.task = task;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        if(this.task != null && !this.task.isCancelled()) {
            this.task.cancel(true);
        }
    }
}
