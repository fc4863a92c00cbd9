/*
 * Receives the reload broadcasts sent by the two-hour timer tasks and restarts the load of the
 * matching slot on the manager.
 */
package com.jalnevo.ad;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class AdReloadReceiver extends BroadcastReceiver {
    final FacebookAdManager owner;

    AdReloadReceiver(FacebookAdManager manager) {
        super();
        owner = manager;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // The load methods return at once when the slot is LOADED or LOADING, so a repeated
        // broadcast starts no second load.
        if("com.jalnevo.marshlauncher.RELOAD_FACEBOOKAD_DRAWER.ACTION".equals(intent.getAction())) {
        	owner.loadDrawerAd();
        }else if("com.jalnevo.marshlauncher.RELOAD_FACEBOOKAD_DESKTOP.ACTION".equals(intent.getAction())) {
        	owner.loadDesktopAd(100);
        }
    }
}
