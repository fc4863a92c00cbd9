package com.jalnevo.switchwidget;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Repaints a wifi or mobile data switch icon when the network state changes.
 */
final class SwitchStateReceiver extends BroadcastReceiver {
    final SwitchViewImageView switchView;

    SwitchStateReceiver(SwitchViewImageView switchView) {
        super();
        this.switchView = switchView;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // The intent is not read. The state is queried anew, so wifi and connectivity broadcasts
        // take the same path.
        switchView.updateState();
    }
}
