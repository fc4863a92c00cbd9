/*
 * On a ringer broadcast, stores the current ringer mode in the panel's shared ringerMode field and
 * redraws the ringer tile without writing the mode back to the system.
 */
package com.jalnevo.slidingmenu;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.jalnevo.marshlauncher.util.PackageUtils;

final class RingerReceiver extends BroadcastReceiver
{
    final ShortcutPanel panel;

    RingerReceiver(ShortcutPanel shortcutPanel)
    {
        super();
        this.panel = shortcutPanel;
    }

    @Override
    public final void onReceive(Context context, Intent intent)
    {
        // Stored first so that the next tap on the ringer tile cycles from the real mode.
        this.panel.ringerMode = PackageUtils.getRingerMode(context);
        ShortcutPanel.refreshRingerMode(this.panel, this.panel.ringerMode);
    }
}
