/*
 * Immutable pair of an advertising ID and a limit-tracking flag; only the ID has a getter.
 */
package com.jalnevo.ad;

public final class AdIdResult {
    private final String adId;
    private final boolean limitTracking;
    
    AdIdResult(String adId, boolean limitTracking) {
        super();
        this.adId = adId;
        this.limitTracking = limitTracking;
    }

    public final String getAdId() {
        return this.adId;
    }
}
