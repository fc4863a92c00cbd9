/*
 * Clears a load timeout that FacebookAdManager posts when it starts a load. A slot that is still
 * LOADING is put back to NONE, so a later request can load it again.
 */
package com.jalnevo.ad;

import android.os.Handler;
import android.os.Message;

final class AdReloadHandler extends Handler {
    final FacebookAdManager owner;
    
    AdReloadHandler(FacebookAdManager manager) {
        super();
        owner = manager;
    }

    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Code 1000 is the drawer timeout and 1001 the desktop timeout; any other code is ignored.
        switch(msg.what) {
        case 1000:
        	if(owner.drawerState == AdLoadState.LOADING) {
        		owner.drawerState = AdLoadState.NONE;
        	}
            break;
        case 1001: {
        	if(owner.desktopState == AdLoadState.LOADING) {
        		owner.desktopState = AdLoadState.NONE;
                FacebookAdManager.updateDesktopFbAdLoadState();
        	}
             
            break;
        }
        }
    }
}
