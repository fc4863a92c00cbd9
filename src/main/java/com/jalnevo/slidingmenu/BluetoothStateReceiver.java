/*
 * Refreshes the Bluetooth toggle's selected state from PackageUtils whenever a broadcast arrives;
 * QuickToggleShortcutView registers it for Bluetooth adapter state changes.
 */
package com.jalnevo.slidingmenu;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.jalnevo.marshlauncher.util.PackageUtils;

final class BluetoothStateReceiver extends BroadcastReceiver {
    final QuickToggleShortcutView page;
    
    BluetoothStateReceiver(QuickToggleShortcutView page) {
        this.page = page;
    }

    @Override
    public final void onReceive(Context arg0, Intent arg1) {
        try {
            // Any exception is swallowed, so a failed query leaves the previous selection as it
            // was.
            page.bluetoothLayout.setSelected(PackageUtils.isBluetoothEnabled());
        } catch (Exception e) {
            
        }
    }

}
