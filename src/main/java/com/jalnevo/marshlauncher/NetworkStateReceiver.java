/*
 * Keeps the service's wifi and mobile-data flags in line with incoming broadcasts and refreshes
 * the service's notification after each update. The custom mobile-state action carries the new
 * state as an extra. Any other action makes the receiver query the connectivity service instead.
 */
package com.jalnevo.marshlauncher;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

final class NetworkStateReceiver extends BroadcastReceiver {
    final LauncherService service;

    NetworkStateReceiver(LauncherService service) {
        super();
        this.service = service;
    }

    public final void onReceive(Context context, Intent intent) {
        if (intent != null) {
            String intentAction = intent.getAction();
            if (intentAction != null) {
                if ("con.lo.launcher.ACTION_MOBILE_STATE".equals(intentAction)) {
                    // If the extra is missing, mobile data counts as off.
                    service.mobileDataOn = intent.getBooleanExtra("mobile_state", false);
                    service.updateNotification();
                } else {
                    // Any exception from the lookups below is swallowed, so a failed query skips
                    // the notification refresh.
                    try {
                        ConnectivityManager cm = (ConnectivityManager) context
                                .getSystemService("connectivity");
                        // The mobile info is fetched but not used; the mobile state comes from
                        // isMobileDataEnabled.
                        cm.getNetworkInfo(0); // type 0 = mobile, result unused
                        // Type 1 is ConnectivityManager.TYPE_WIFI; wifi counts as on while it is
                        // connecting as well as once connected.
                        NetworkInfo wifiState = cm.getNetworkInfo(1);
                        service.wifiOn = wifiState.isConnectedOrConnecting();
                        service.mobileDataOn = service.isMobileDataEnabled();
                        service.updateNotification();
                    } catch (Exception ex) {
                    }
                }
            }
        }
    }
}
