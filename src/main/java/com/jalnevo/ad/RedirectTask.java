/*
 * AsyncTask that resolves an ad click URL through redirects while a wait dialog is shown, then
 * opens the result. The background step keeps the second argument in lastUrl, asks
 * RedirectResolver for the final URL and records the original and final pair with
 * BatMobiAdService. If resolution fails, it falls back to the click URL. onPostExecute opens the
 * link, dismisses the dialog and cancels the timer that was passed in.
 */
package com.jalnevo.ad;

import android.content.Context;
import android.os.AsyncTask;

import com.afollestad.materialdialogs.f;
import com.analytics.agent.ActivityTracker;

import java.io.IOException;
import java.net.URISyntaxException;
import java.util.Timer;

import org.apache.http.client.ClientProtocolException;

public final class RedirectTask extends AsyncTask {
    f dialog;
    Context context;
    String lastUrl;
    Timer timer;
    String adTag;
    
    public RedirectTask(f dialog, Context context, Timer timer, String adTag) {
        super();
        this.dialog = dialog;
        this.context = context;
        this.timer = timer;
        this.adTag = adTag;
    }

    @Override
    protected final Object doInBackground(Object[] params) {
    	// execute() hands its strings over as an Object[], which cannot be cast to String[].
    	return this.resolveRedirect((String) params[0], (String) params[1]);
    }

    @Override
    protected final void onPostExecute(Object result) {
        String url = (String)result;
        if(url.contains("play.google.com") || url.startsWith("market://")) {
            ActivityTracker.trackEvent(this.context, "click_ad_opening_please_wait_then_with_playstore");
        }

        AdAppRecommendActivity.openLink(this.context, url, this.lastUrl);
        if(this.dialog != null) {
            this.dialog.dismiss();
        }

        // The timer must be non-null; it is cancelled after the link opens.
        this.timer.cancel();
        super.onPostExecute(url);
    }

    private String resolveRedirect(String... urls) {
        String url = null;
        this.lastUrl = urls[1];
        try{
            // The unreachable throws make the catch clauses for these checked exceptions legal,
            // since Java rejects catching a checked exception that the try body cannot throw.
            if(false) {
                throw new ClientProtocolException();
            }

            if(false) {
                throw new URISyntaxException(null, null);
            }

            url = RedirectResolver.resolveFinalUrl(urls[0], this.adTag);
        }
        catch (ClientProtocolException e) {}
        catch (IOException | URISyntaxException e) {}
        catch (Exception e) {}
        
        if(url != null) {
            BatMobiAdService.addParseUrl(this.context, urls[0] + ";;" + url);
        }

        // Any failure leaves url null, so the unresolved click URL is opened instead. Only a
        // resolved URL is recorded with the service.
        if(url == null) {
            url = urls[0];
        }

        return url;
    }
}
