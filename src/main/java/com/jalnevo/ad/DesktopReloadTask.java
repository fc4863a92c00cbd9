/*
 * Timer task that runs two hours after a desktop load. It resets the desktop state to NONE so
 * loadDesktopAd will go ahead, then broadcasts the desktop reload action.
 */
package com.jalnevo.ad;

import android.content.Intent;

import java.util.TimerTask;

final class DesktopReloadTask extends TimerTask {
    final DesktopAdLoadListener owner;
    
    DesktopReloadTask(DesktopAdLoadListener listener) {
        super();
        owner = listener;
    }

    @Override
    public final void run() {
        this.owner.owner.desktopState = AdLoadState.NONE;
        this.owner.owner.appContext.sendBroadcast(new Intent("com.jalnevo.marshlauncher.RELOAD_FACEBOOKAD_DESKTOP.ACTION"));
    }
}
