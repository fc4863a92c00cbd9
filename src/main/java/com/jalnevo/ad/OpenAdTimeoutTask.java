/*
 * Timer task that gives up waiting on a redirect. If the task was not cancelled, it dismisses the
 * wait dialog, cancels the task, opens the original URL with its tag directly and logs a timeout
 * event.
 */
package com.jalnevo.ad;

import android.content.Context;

import com.afollestad.materialdialogs.f;
import com.analytics.agent.ActivityTracker;

import java.util.TimerTask;

final class OpenAdTimeoutTask extends TimerTask {
    private final RedirectTask task;
    private final f dialog;
    private final Context context;
    private final String url;
    private final String tag;
    
    OpenAdTimeoutTask(RedirectTask task, f materialDialog, Context context, String url, String tag) {
        super();
        this.task = task;
        this.dialog = materialDialog;
        this.context = context;
        this.url = url;
        this.tag = tag;
    }

    @Override
    public final void run() {
        // A cancelled AsyncTask skips onPostExecute, so the link is not opened again there.
        if(!this.task.isCancelled()) {
            this.dialog.dismiss();
            this.task.cancel(true);
            AdAppRecommendActivity.openLink(this.context, this.url, this.tag);
            ActivityTracker.trackEvent(this.context, "click_ad_opening_please_wait_then_time_out");
        }
    }
}
