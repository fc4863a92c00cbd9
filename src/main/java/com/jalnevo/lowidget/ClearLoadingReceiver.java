/*
 * Listens for the com.jalnevo.ACTION_LO_BOOST_CLEAR_UPDATA broadcast and has ClearLoadingView
 * recompute its progress from current memory. The view registers it while its window is visible.
 */
package com.jalnevo.lowidget;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

final class ClearLoadingReceiver extends BroadcastReceiver {

    final ClearLoadingView view;

    ClearLoadingReceiver(ClearLoadingView view) {
        this.view = view;
    }

    public final void onReceive(final Context context, final Intent intent) {
        String action = intent.getAction();
        if (TextUtils.equals(action, "com.jalnevo.ACTION_LO_BOOST_CLEAR_UPDATA")) {
            view.updateProgress();
        }
    }


}
