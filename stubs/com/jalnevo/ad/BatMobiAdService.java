/*
 * Stand-in for the BatMobi ad network service. This network has no ads to give: nothing is
 * loaded, cached or downloaded, and nothing goes over the network.
 */
package com.jalnevo.ad;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.IBinder;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

public class BatMobiAdService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public static boolean shouldReloadAds(Context context) {
        return false;
    }

    public static void startAdLoad(Context context, String userAgent) {
    }

    /**
     * The cached ad config; null, since nothing is ever loaded.
     */
    public static String getCachedAdConfig() {
        return null;
    }

    /**
     * Pre-resolved redirects as "url;;target"; null, since none are kept.
     */
    public static Set getRedirects(Context context) {
        return null;
    }

    /**
     * Would cache a resolved redirect ("url;;target"); nothing is kept.
     */
    public static void addParseUrl(Context context, String redirect) {
    }

    /**
     * Would add the ads of config to picks; there are none.
     */
    public static void parseAds(List picks, JSONObject config, Map redirects) {
    }

    /**
     * Would fill adInfo with one ad; leaves it empty and returns null.
     */
    public static String loadAd(Context context, Map adInfo) {
        return null;
    }

    /**
     * Would add the game offers to offers; there are none.
     */
    public static void loadOffers(Context context, List offers) {
    }

    public static boolean shouldUpdate(Context context) {
        return false;
    }

    public static void updateAds(Context context, DeviceInfo deviceInfo) {
    }

    /**
     * Downloads nothing and returns null.
     */
    public static Bitmap downloadIcon(String url, String path) {
        return null;
    }

    /**
     * Path of an ad's cached icon; null, since no icon is cached.
     */
    public static String getIconPath(String appId) {
        return null;
    }

    public static List<String> getGameAppIds() {
        return Collections.emptyList();
    }

    public static List<String> getCachedAppIds() {
        return Collections.emptyList();
    }
}
