package com.jalnevo.ad;

import android.content.Intent;

/**
 * Image callback that tells the desktop to refresh its ad once the icon has loaded.
 */
final class DesktopAdImageCallback implements com.a.a.m {
    final DesktopAdLoadListener owner;

    DesktopAdImageCallback(DesktopAdLoadListener listener) {
        super();
        owner = listener;
    }

    @Override
    public final void b() {
    }

    @Override
    public final void a() {
    	owner.owner.appContext.sendBroadcast(new Intent("com.jalnevo.marshlauncher.UPDATE_DEKSTOP_FB_AD_ACTION"));
    }
}
