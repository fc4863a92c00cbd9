/*
 * Makes an ad view react to touch. A press logs a click event, records a stat for the ad id and
 * dims the view. A release or cancel restores full opacity and opens the ad with its title,
 * package and click callback URL.
 */
package com.jalnevo.lowidget;

import android.view.MotionEvent;
import android.view.View;

import com.analytics.agent.ActivityTracker;
import com.jalnevo.ad.AdAppRecommendActivity;
import com.jalnevo.stats.AdManager;

import java.util.Map;

final class ClearAdTouchListener implements View.OnTouchListener {

    final ClearAdDialogActivity activity;

    private final String packageName;
    private final String adId;
    private final Map clickParams;
    private final String title;

    ClearAdTouchListener(ClearAdDialogActivity activity, String adId, String title,
                         String packageName, Map clickParams) {
        this.activity = activity;
        this.adId = adId;
        this.title = title;
        this.packageName = packageName;
        this.clickParams = clickParams;
    }

    public final boolean onTouch(View o, MotionEvent motionEvent) {
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                ActivityTracker.logEvent(activity.getApplicationContext(), "cleaner_popup_ad_click_go");
                AdManager.getInstance(activity.getApplicationContext()).recordStat(adId, 6);
                o.setAlpha(0.8f);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                o.setAlpha(1f);
                // This also runs on ACTION_CANCEL, so a cancelled gesture still opens the ad.
                AdAppRecommendActivity.openAd(activity, title, packageName, (String) clickParams.get("click_callback_url"), 0);
                break;
            default:
                break;
        }

        // Returning true consumes every event, so no click listener on the view fires.
        return true;
    }
}
