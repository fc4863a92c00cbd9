package com.jalnevo.ad;

/**
 * Looks up the advertising ID off the main thread and stores it on the activity.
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
            this.activity.cachedConfig = adInfo.getAdId();
        } catch(Exception e) {
            e.printStackTrace();
        }
    }
}
