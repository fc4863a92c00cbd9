/*
 * On the reset broadcast, which LOtoolsRefreshTask registers it for, hands the refresh to
 * LOtoolsContainerView.refreshItems for its owner view.
 */
package com.jalnevo.slidingmenu;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class LOtoolsResetReceiver extends BroadcastReceiver {
    final LOtoolsContainerView owner;

    LOtoolsResetReceiver(LOtoolsContainerView view) {
        super();
        owner = view;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        LOtoolsContainerView.refreshItems(owner);
    }
}
