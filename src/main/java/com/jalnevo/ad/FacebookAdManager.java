/*
 * Process-wide singleton that manages two ad slots, drawer and desktop. Each slot has its own ad
 * object, state and reload timer. The constructor starts both loads and registers a receiver for
 * the reload broadcasts. The listeners move a state from LOADING to LOADED or FAILED, timer tasks
 * reset LOADED to NONE after two hours, and handler timeouts reset a stuck LOADING to NONE.
 * getDrawerAds and getDesktopAd return ads only from a LOADED slot, and they start a new load when
 * the slot is NONE or FAILED.
 */
package com.jalnevo.ad;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Message;
import android.preference.PreferenceManager;

import com.squareup.picasso.Picasso;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public final class FacebookAdManager {
    public static com.facebook.ads.z adSize = com.facebook.ads.z.HEIGHT_300;
    Context appContext;
    private AdReloadHandler handler;
    private BroadcastReceiver reloadReceiver;
    com.facebook.ads.ab drawerAds;
    Timer drawerTimer;
    TimerTask drawerTimerTask;
    AdLoadState drawerState;
    private static FacebookAdManager instance;
    /**
     * 1000 and 1001 must match the cases in AdReloadHandler.
     */
    private final int msgDrawerReload;
    private final int msgDesktopReload;
    private final int msgDesktopUpdate;
    private final int msgDesktopRetry;
    com.facebook.ads.ab desktopAds;
    Timer desktopTimer;
    TimerTask desktopTimerTask;
    AdLoadState desktopState;
    
    public static FacebookAdManager getInstance(Context context) {
        // The first call creates the instance and starts both loads; the context passed on later
        // calls is ignored.
        if(instance == null) {
            instance = new FacebookAdManager(context);
        }

        return instance;
    }

    private FacebookAdManager(Context context) {
        super();
        this.drawerState = AdLoadState.NONE;
        this.desktopState = AdLoadState.NONE;
        this.msgDrawerReload = 1000;
        this.msgDesktopReload = 1001;
        this.msgDesktopUpdate = 1002;
        this.msgDesktopRetry = 1003;
        // The application context is kept, so the long-lived singleton does not hold on to an
        // activity.
        this.appContext = context.getApplicationContext();
        // The handler is created before the loads start, because each load posts its timeout
        // message through it.
        this.handler = new AdReloadHandler(this);
        this.loadDrawerAd();
        this.loadDesktopAd(300);
        this.reloadReceiver = new AdReloadReceiver(this);

        // If registration throws, the exception is dropped and reload broadcasts will not restart
        // the loads.
        try {
            this.appContext.registerReceiver(this.reloadReceiver, new IntentFilter("com.jalnevo.marshlauncher.RELOAD_FACEBOOKAD_DRAWER.ACTION"));
            this.appContext.registerReceiver(this.reloadReceiver, new IntentFilter("com.jalnevo.marshlauncher.RELOAD_FACEBOOKAD_DESKTOP.ACTION"));
        }catch(Exception e) {
        	
        }
    }

    final void loadDrawerAd() {
    	// Only a NONE or FAILED slot starts a load, so calls made while loading or loaded do
    	// nothing.
    	if(drawerState == AdLoadState.LOADED || drawerState == AdLoadState.LOADING) {
    		return;
    	}
    	
    	DrawerAdLoadListener lis = new DrawerAdLoadListener(this);
    	// Each load replaces the previous ad object with a new one asking for 5 ads; the desktop
    	// slot asks for 2.
    	drawerAds = new com.facebook.ads.ab(appContext, "YOUR_FB_DRAWER_PLACEMENT_ID", 5);
    	drawerAds.a(lis);
    	this.drawerState = AdLoadState.LOADING;
    	drawerAds.a(com.facebook.ads.u.d);
		
    	// Reset a load that is still pending after five minutes
    	if(this.handler != null) {
    		Message msg = this.handler.obtainMessage();
    		msg.what = this.msgDrawerReload;
    		handler.sendMessageDelayed(msg, 300000L);
    	}
    }

    /**
     * adCount goes only to the listener and to arg1 of the timeout message; it does not change the
     * request made here.
     */
    void loadDesktopAd(int adCount) {
    	if(desktopState == AdLoadState.LOADED || desktopState == AdLoadState.LOADING) {
    		return;
    	}
    	
    	DesktopAdLoadListener lis = new DesktopAdLoadListener(this, adCount);
    	desktopAds = new com.facebook.ads.ab(appContext, "YOUR_FB_DESKTOP_PLACEMENT_ID", 2);
    	desktopAds.a(lis);
    	this.desktopState = AdLoadState.LOADING;
    	desktopAds.a(com.facebook.ads.u.d);

    	if(this.handler != null) {
    		Message msg = this.handler.obtainMessage();
    		msg.what = this.msgDesktopReload;
    		msg.arg1 = adCount;
    		handler.sendMessageDelayed(msg, 300000L);
    	}
    }

    // Intentionally does nothing
    public static void updateDesktopFbAdLoadState() {
    }

    public static void saveUpdateTime(Context context, long timestamp) {
        // commit writes synchronously, so the calling thread waits for the preference write.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putLong("fb_ad_update_time", timestamp).commit();
    }
    
    public static long getUpdateTime(Context context) {
        // Returns -1 if no load time has ever been saved.
        long updateTimestamp = PreferenceManager.getDefaultSharedPreferences(context).getLong("fb_ad_update_time", -1);
        return updateTimestamp;
    }

    public static final ArrayList getDrawerAds(Context context) {
        ArrayList infos = new ArrayList();
        FacebookAdManager manager = FacebookAdManager.getInstance(context);
        com.facebook.ads.ab ads = null;
        // NONE or FAILED starts a load and returns an empty list. LOADING also returns an empty
        // list. Only LOADED fills it.
        if((manager.drawerState == AdLoadState.NONE ||manager.drawerState == AdLoadState.FAILED)) {
            manager.loadDrawerAd();
        }else if(manager.drawerState == AdLoadState.LOADED) {
            ads = manager.drawerAds;
        }else if(manager.drawerState == AdLoadState.LOADING) {

        }

        com.facebook.ads.q ad;
        if(ads != null && ads.a() > 0){
            // The list holds at most two items and takes at most ads.a() passes; null results from
            // b() are skipped, so it may hold fewer.
            for(int index = 0; index < ads.a() && index < 2; ++index) {
                ad = ads.b();
                if(ad != null) {
                    FbAdItem fbItem = new FbAdItem();
                    // The icon loads asynchronously into the item, which is a Picasso Target, so
                    // iconBitmap may still be unset when the list is returned.
                    Picasso.with(context).load(ad.b().a()).into(fbItem);
                    fbItem.title = ad.e();
                    fbItem.intent = new Intent();
                    // Only a weak reference to the ad is kept, so the item does not keep the ad
                    // alive.
                    fbItem.adRef = new WeakReference(ad);
                    infos.add(fbItem);
                }
            }
        }

        return infos;
    }

    public static final FbAdItem getDesktopAd(Context context) {
        com.facebook.ads.ab ads = null;
        FbAdItem fbItem = null;
        FacebookAdManager manager = FacebookAdManager.getInstance(context);
        // Same state rules as getDrawerAds, but this returns one item, or null when the slot is
        // not LOADED.
        if((manager.desktopState == AdLoadState.NONE ||manager.desktopState == AdLoadState.FAILED)) {
            manager.loadDesktopAd(200);
        }else if(manager.desktopState == AdLoadState.LOADED) {
            ads = manager.desktopAds;
        }else if(manager.desktopState == AdLoadState.LOADING) {

        }

        com.facebook.ads.q ad;
        if(ads != null && ads.a() > 0){
            ad = ads.b();
            fbItem = new FbAdItem();
            Picasso.with(context).load(ad.b().a()).into(fbItem);
            fbItem.title = ad.e();
            fbItem.intent = new Intent();
            fbItem.adRef = new WeakReference(ad);
        }
        return fbItem;
    }
}
