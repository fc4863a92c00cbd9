/*
 * Background task that looks up the advertising ID and stores it both on the reporter and on the
 * application object.
 */
package com.jalnevo.stats;

import android.content.Context;

import com.jalnevo.ad.AdIdResult;
import com.jalnevo.ad.AdvertisingIdProvider;
import com.jalnevo.marshlauncher.LauncherApplication;

final class AdvIdFetcher implements Runnable {
    final StatsReporter owner;
    private final Context context;

    AdvIdFetcher(StatsReporter statsReporter, Context context) {
        this.owner = statsReporter;
        this.context = context;
    }

    public final void run() {
        try {
            // Any failure is printed and swallowed, which leaves advId at the empty string set by
            // the reporter's constructor.
            AdIdResult result = AdvertisingIdProvider.getAdvertisingIdInfo(context);
            LauncherApplication.getInstance().adId = owner.advId = result.getAdId();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
