/*
 * Stand-in for the YeahMobi offer service. It has no offers: the cache is never stale, a sync
 * fetches nothing and the cached offers are an empty list.
 */
package com.jalnevo.ad;

import android.content.Context;

import java.util.ArrayList;

import org.json.JSONException;

public final class YeahMobiService {

    public static boolean isCacheStale(Context context) {
        return false;
    }

    public static void startSync(Context context) {
    }

    public static ArrayList loadCachedOffers(Context context) throws JSONException {
        return new ArrayList();
    }
}
