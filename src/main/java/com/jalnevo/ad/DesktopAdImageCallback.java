/*
 * Picasso fetch callback for the last desktop ad icon. On success it broadcasts the desktop-ad
 * update action through the manager's context; errors are ignored.
 */
package com.jalnevo.ad;

import android.content.Intent;

final class DesktopAdImageCallback implements com.squareup.picasso.Callback {
    final DesktopAdLoadListener owner;

    DesktopAdImageCallback(DesktopAdLoadListener listener) {
        super();
        owner = listener;
    }

    @Override
    public final void onError() {
    }

    @Override
    public final void onSuccess() {
    	owner.owner.appContext.sendBroadcast(new Intent("com.jalnevo.marshlauncher.UPDATE_DEKSTOP_FB_AD_ACTION"));
    }
}
