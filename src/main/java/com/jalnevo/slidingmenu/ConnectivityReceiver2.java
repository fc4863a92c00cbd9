/*
 * Keeps the panel's airplane tile in step with the system: on any broadcast it re-reads airplane
 * mode and marks the tile selected when the mode is on.
 */
package com.jalnevo.slidingmenu;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.jalnevo.marshlauncher.util.PackageUtils;

final class ConnectivityReceiver2 extends BroadcastReceiver
{
    final ShortcutPanel panel;

    ConnectivityReceiver2(ShortcutPanel shortcutPanel)
    {
        super();
        this.panel = shortcutPanel;
    }

    @Override
    public final void onReceive(Context context, Intent intent)
    {
    	// Exceptions are swallowed, so a failed read keeps the tile's previous selection.
    	try
        {
    		this.panel.airplaneLayout.setSelected(PackageUtils.isAirplaneModeOn(this.panel.context));
        }
        catch (Exception e)
        {
        }
    }
}
