/*
 * Stand-in for the native ads manager of the Facebook Audience Network SDK (obfuscated name ab).
 * This network has no ads to give: a load fetches nothing and reports an error to the listener
 * right away, and the batch stays empty.
 */
package com.facebook.ads;

import android.content.Context;

public final class ab {
    private ae a;

    public ab(Context context, String placementId, int count) {
    }

    public final void a(ae listener) {
        this.a = listener;
    }

    /**
     * Starts a load; the listener is told at once that there is no ad.
     */
    public final void a(u cacheFlag) {
        if (this.a != null) {
            // Called before a(u) returns; the SDK reports later.
            this.a.a(new g("No fill"));
        }
    }

    /**
     * Number of loaded ads.
     */
    public final int a() {
        return 0;
    }

    /**
     * The next ad of the batch, null when there is none.
     */
    public final q b() {
        return null;
    }
}
