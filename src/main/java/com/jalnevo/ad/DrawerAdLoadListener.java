/*
 * Ad listener for the drawer slot. On error it marks the slot FAILED. On load it marks the slot
 * LOADED, replaces any pending two-hour reload timer, records the load time and prefetches every
 * ad icon with Picasso.
 */
package com.jalnevo.ad;

import com.squareup.picasso.Picasso;
import com.jalnevo.marshlauncher.util.TimerUtils;

import java.util.Timer;

final class DrawerAdLoadListener implements com.facebook.ads.ae {
    final FacebookAdManager owner;

    DrawerAdLoadListener(FacebookAdManager manager) {
        super();
        owner = manager;
    }

    @Override
    public final void a(com.facebook.ads.g error) {
    	String msg = "onAdError "+error.a();
        // No update hook is called here. FAILED lets getDrawerAds start a new load on its next
        // call.
        owner.drawerState = AdLoadState.FAILED;
    }

    @Override
    public final void a() {
    	owner.drawerState = AdLoadState.LOADED;
        // Cancelling first keeps a single reload pending. DrawerReloadTask then runs after 7200000
        // ms, which is two hours.
        if((owner.drawerTimer) != null || owner.drawerTimerTask != null) {
        	TimerUtils.cancel(this.owner.drawerTimer, this.owner.drawerTimerTask);
        }
        
        owner.drawerTimer = new Timer();
        this.owner.drawerTimerTask = new DrawerReloadTask(this);
        FacebookAdManager.saveUpdateTime(this.owner.appContext, System.currentTimeMillis());
        this.owner.drawerTimer.schedule(this.owner.drawerTimerTask, 7200000L);
        
        // Prefetch the icons of the loaded ads
        if(this.owner.drawerAds != null && this.owner.drawerAds.a() > 0){
            for(int index = 0; index < this.owner.drawerAds.a(); ++index) {
                com.facebook.ads.q ad = this.owner.drawerAds.b();
                if(ad != null) {
                    Picasso.with(this.owner.appContext).load(ad.b().a()).fetch();
                }
            }
        }
    }
}
