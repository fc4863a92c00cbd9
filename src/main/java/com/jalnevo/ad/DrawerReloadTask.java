/*
 * Timer task that runs two hours after a drawer load. It resets the drawer state to NONE and
 * broadcasts the drawer reload action, which AdReloadReceiver turns into loadDrawerAd.
 */
package com.jalnevo.ad;

import android.content.Intent;

import java.util.TimerTask;

final class DrawerReloadTask extends TimerTask {
    final DrawerAdLoadListener owner;
    
    DrawerReloadTask(DrawerAdLoadListener listener) {
        super();
        owner = listener;
    }

    @Override
    public final void run() {
        owner.owner.drawerState = AdLoadState.NONE;
        owner.owner.appContext.sendBroadcast(new Intent("com.jalnevo.marshlauncher.RELOAD_FACEBOOKAD_DRAWER.ACTION"));
    }
}
