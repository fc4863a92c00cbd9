package com.jalnevo.ad;

import com.jalnevo.marshlauncher.LauncherApplication;

/**
 * Looks up the advertising ID off the main thread and stores it on the activity and the application.
 */
final class AdIdFetcher implements Runnable {
    final AdAppRecommendActivity activity;
    
    AdIdFetcher(AdAppRecommendActivity this0) {
        super();
        this.activity = this0;
    }

    @Override
    public final void run() {
        // Any failure is only printed, so cachedConfig keeps its previous value.
        try {
        	AdIdResult adInfo = AdvertisingIdProvider.getAdvertisingIdInfo(this.activity.getApplicationContext());
            LauncherApplication.getInstance().adId = this.activity.cachedConfig = adInfo.getAdId();
        } catch(Exception e) {
            e.printStackTrace();
        }
    }
}
