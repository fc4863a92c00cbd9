/*
 * Handles a tap on an app-pick row. It reads the AppPick from the row's ViewHolder tag and opens
 * it as a link or through openAd, depending on adType. It then records a stat for the item's
 * package name and logs click events for two of the types.
 */
package com.jalnevo.ad;

import android.view.View;

import com.jalnevo.stats.AdManager;
import com.jalnevo.analytics.EventLogger;
import com.analytics.agent.ActivityTracker;

final class AppPickClickListener implements View.OnClickListener {
    final AppPicksAdapter adapter;

    AppPickClickListener(AppPicksAdapter adapter) {
        super();
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View view) {
        // The tag is set in AppPicksAdapter.getView, so this listener only works on rows built
        // there.
        AppPick item = ((ViewHolder)view.getTag()).item;
        String packageName = item.clickUrl;
        String adTag = item.adTag;
        // Type 4 opens clickUrl directly and records stat 8. Every other type goes through openAd
        // with the activity's channel and records stat 0.
        if(item.adType == 4) {
            AdAppRecommendActivity.openLink(this.adapter.activity.getApplicationContext(), item.clickUrl, null);
            AdManager.getInstance(this.adapter.activity.getApplicationContext()).recordStat(item.packageName, 8);
        }else{
        	AdAppRecommendActivity.openAd(this.adapter.activity, this.adapter.activity.channel, packageName, adTag, item.adType);
            AdManager.getInstance(this.adapter.activity.getApplicationContext()).recordStat(item.packageName, 0);
        }

        EventLogger eventTracker = EventLogger.getInstance(this.adapter.activity);
        // Types 0 and 1 each send one event name to both the event logger and the tracker; other
        // types log nothing.
        switch(item.adType) {
        case 0: {
            eventTracker.logEvent("click_app_picks_kk");
            ActivityTracker.trackEvent(this.adapter.activity.getApplicationContext(), "click_app_picks_kk");
            break;
        }
        case 1: {
            eventTracker.logEvent("click_app_picks_bat_ad");
            ActivityTracker.trackEvent(this.adapter.activity.getApplicationContext(), "click_app_picks_bat_ad");
            break;
        }
        }

        switch(this.adapter.activity.switchCreate) {
        case 101: {
            String ad = "appPicks:" + item.title;
            break;
        }
        }
    }
}
