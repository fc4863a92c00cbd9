package com.jalnevo.notificationtoolbar;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Keeps the toolbar's wifi and mobile data icons current: the mobile state broadcast carries the
 * data state, a connectivity change is read from ConnectivityManager.
 */
final class StateChangeReceiver extends BroadcastReceiver {
    final NotificationToolbarService service;

    StateChangeReceiver(NotificationToolbarService service) {
        this.service = service;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // Any broadcast other than this action counts as a connectivity change and is read from
        // ConnectivityManager.
        if ("con.lo.launcher.ACTION_MOBILE_STATE".equals(intent.getAction())) {
            service.mobileDataEnabled = intent.getBooleanExtra("mobile_state", false);
        } else {
            NetworkInfo wifi = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
                    .getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            // No wifi NetworkInfo counts as off. Connecting counts as on.
            service.wifiEnabled = wifi != null && wifi.isConnectedOrConnecting();
            service.mobileDataEnabled = service.isMobileDataEnabled();
        }
        // Runs for every broadcast, even when neither flag changed.
        service.updateNotification();
    }
}
