/*
 * Keeps an activity's recommendation list in step with broadcasts. Only the offers-update action
 * reloads the cached offers into the activity; every broadcast then rebuilds the picks and
 * notifies the adapter, in that order.
 */
package com.jalnevo.ad;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import org.json.JSONException;

/**
 * Rebuilds the activity's list when the picks config or the cached offers are updated.
 */
final class AppPicksReceiver extends BroadcastReceiver {
    final AdAppRecommendActivity activity;

    AppPicksReceiver(AdAppRecommendActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // Other actions skip the reload and go straight to the rebuild.
        if ("com.ljh.YEAH_UPDATE_ACTION".equals(intent.getAction())) {
            try {
                activity.yeahMobiPicks = YeahMobiService.loadCachedOffers(context.getApplicationContext());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // The adapter is notified only after refreshPicks has run.
        activity.refreshPicks();
        activity.adapter.notifyDataSetChanged();
    }
}
