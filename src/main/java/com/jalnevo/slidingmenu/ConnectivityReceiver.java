/*
 * Updates the mobile-data and Wi-Fi toggles of a ShortcutPanel from ConnectivityManager each time
 * a broadcast carrying an action arrives.
 */
package com.jalnevo.slidingmenu;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

final class ConnectivityReceiver extends BroadcastReceiver {
    
    final ShortcutPanel page;
    
    ConnectivityReceiver(ShortcutPanel page) {
        this.page = page;
    }
    
    @Override
    public final void onReceive(Context arg0, Intent arg1) {
        // Broadcasts without an intent or an action are ignored, and both toggles keep their
        // state.
        if (arg1 == null || arg1.getAction() == null) {
            return;
        }

        ConnectivityManager connManager = null;
        
        try {
            connManager = (ConnectivityManager) page.context.getSystemService(Context.CONNECTIVITY_SERVICE);
            // On devices without a mobile radio this returns null; data is then shown as off.
            NetworkInfo dataChannel = connManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            NetworkInfo wifiChannel = connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            // Data counts as on while it is still connecting, whereas Wi-Fi is selected only when
            // fully connected; any exception in this block is swallowed and leaves the toggles as
            // they were.
            page.dataLayout.setSelected(dataChannel != null && dataChannel.isConnectedOrConnecting()); 
            page.wifiLayout.setSelected(wifiChannel.isConnected()); 
        } catch (Exception e) {
        }
    }

}
