/*
 * Listens for two app-picks broadcasts on behalf of PicksShowAllActivity: one reloads the
 * activity's items and refreshes its adapter, the other moves the top view on by one page. A null
 * intent and any other action are ignored.
 */
package com.jalnevo.lowidget;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

final class PicksUpdateReceiver extends BroadcastReceiver {
    
    final PicksShowAllActivity activity;
    
    PicksUpdateReceiver(PicksShowAllActivity activity) {
        super();
        this.activity = activity;
    }
    
    @Override
    public final void onReceive(final Context context, final Intent it) {
        if (it != null) {
            if (TextUtils.equals(it.getAction(), "com.jalnevo.ACTION_UPDATE_APP_PICKS")) {
                // reload picks and refresh the list.
                if (activity.adapter != null) {
                    activity.reloadItems();
                    activity.adapter.notifyDataSetChanged();
                }
            } else if (TextUtils.equals(it.getAction(), "com.jalnevo.ACTION_UPDATE_PICKS_TOP_ITEM")) {
                // update picks to top view.
                if (activity.firstView != null) {
                    // The page wraps around: with 4 top items, page 3 becomes (3 + 1) % 4 = 0.
                    activity.firstView.setCurrentPage((activity.firstView.getCurrentPage() + 1) % activity.topItems.size());
                }
            }
        }
    }
}
