/*
 * Singleton that collects device identifiers once and sends named events as GET requests to the
 * server's /log path. The constructor reads the Android ID and country code synchronously and
 * starts a thread that fills in advId.
 */
package com.jalnevo.stats;

import android.content.Context;
import android.os.Bundle;

import com.jalnevo.ad.DeviceInfo;
import com.jalnevo.marshlauncher.util.TextFetcher;

import java.io.IOException;

public final class StatsReporter {
    private static StatsReporter instance;
    private String aid;
    String advId;
    private String localeCode;
    private String projectName;
    private int partnerId;
    private Context context;
    

    private StatsReporter(Context context) {
        // Fixed partner ID and project name, sent with every event.
        this.partnerId = 1001600;
        this.projectName = "so_launcher";
        this.aid = "";
        this.advId = "";

        this.context = context;
        this.aid = DeviceInfo.getAndroidId(context);
        this.localeCode = DeviceInfo.getCountryCode(context);

        // The advertising ID lookup runs off the calling thread; until it finishes, events carry
        // an empty adv_id.
        new Thread(new AdvIdFetcher(this, context)).start();
    }

    public static StatsReporter getInstance(Context context) {
        if (instance == null) {
            instance = new StatsReporter(context);
        }
        return instance;
    }

    public final void reportEvent(String eventName) {
        Bundle bundle = new Bundle();
        bundle.putString("partner_id", this.partnerId + "");
        bundle.putString("p_name", this.projectName);         //pname
        bundle.putString("f_name", eventName);
        bundle.putString("aid",this.aid);                     //设备信息
        bundle.putString("adv_id", this.advId);
        bundle.putString("local",this.localeCode);//用户所在的国家
        String url = TextFetcher.serverUrl(this.context) + "/log";
        try {
            AdLinkOpener.sendGet(this.context, url, bundle);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
