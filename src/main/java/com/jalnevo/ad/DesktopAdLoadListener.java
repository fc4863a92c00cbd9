/*
 * Ad listener for the desktop slot. On error it marks the slot FAILED. On load it marks the slot
 * LOADED and replaces any pending reload timer with one that fires after two hours. It also saves
 * the load time to preferences and prefetches the ad icons with Picasso.
 */
package com.jalnevo.ad;

import com.squareup.picasso.Picasso;
import com.jalnevo.marshlauncher.util.TimerUtils;

import java.util.Timer;

final class DesktopAdLoadListener implements com.facebook.ads.ae {
    final FacebookAdManager owner;
    private final int adIndex;
    
    DesktopAdLoadListener(FacebookAdManager manager, int index) {
        super();
        owner = manager;
        adIndex = index;
    }

    @Override
    public final void a(com.facebook.ads.g error) {
    	String msg = "onAdError "+error.a();
    	// Only an error that arrives while LOADING calls the update hook. The state becomes FAILED
    	// either way, and FAILED lets getDesktopAd start a new load.
    	if(owner.desktopState == AdLoadState.LOADING) {
    	    FacebookAdManager.updateDesktopFbAdLoadState();
    	}
    	
        owner.desktopState = AdLoadState.FAILED;
    }

    @Override
    public final void a() {
    	owner.desktopState = AdLoadState.LOADED;
        FacebookAdManager.updateDesktopFbAdLoadState();
        // The previous timer is cancelled first, so only one reload stays pending.
        if((owner.desktopTimer) != null || owner.desktopTimerTask != null) {
        	TimerUtils.cancel(this.owner.desktopTimer, this.owner.desktopTimerTask);
        }
        
        owner.desktopTimer = new Timer();
        this.owner.desktopTimerTask = new DesktopReloadTask(this);
        FacebookAdManager.saveUpdateTime(this.owner.appContext, System.currentTimeMillis());
        // 7200000 ms is two hours. After that, DesktopReloadTask resets the state and broadcasts a
        // reload.
        this.owner.desktopTimer.schedule(this.owner.desktopTimerTask, 7200000L);
        
        // Prefetch the icons; the last one notifies the desktop when it is loaded
        if(this.owner.desktopAds != null && this.owner.desktopAds.a() > 0){
            // The loop makes desktopAds.a() passes, calls b() once per pass and skips null
            // results.
            for(int index = 0; index < this.owner.desktopAds.a(); ++index) {
                com.facebook.ads.q ad = this.owner.desktopAds.b();
                if(ad != null) {
                    if(index == this.owner.desktopAds.a()-1) {
                        Picasso.with(this.owner.appContext).load(ad.b().a()).fetch(new DesktopAdImageCallback(this));
                    }else{
                        Picasso.with(this.owner.appContext).load(ad.b().a()).fetch();
                    }
                }
            }
        }
    }
}
