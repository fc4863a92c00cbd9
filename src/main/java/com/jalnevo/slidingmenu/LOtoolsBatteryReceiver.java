/*
 * Updates the battery percent in the tool list when a battery broadcast arrives. It stores the
 * level on the owner, writes it to the current battery text view and asks the adapter to redraw.
 * Nothing happens until a battery item view has been built.
 */
package com.jalnevo.slidingmenu;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;

final class LOtoolsBatteryReceiver extends BroadcastReceiver {
    final LOtoolsContainerView owner;

    LOtoolsBatteryReceiver(LOtoolsContainerView view) {
        super();
        owner = view;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (owner.titleView == null) return;
        // A broadcast without the level extra reads as 0.
        owner.selectedIndex = intent.getIntExtra(
                BatteryManager.EXTRA_LEVEL, 0);
        owner.titleView.setText(new StringBuilder(String.valueOf(
                owner.selectedIndex)).append("%").toString());
        owner.adapter.notifyDataSetChanged();
    }
}
