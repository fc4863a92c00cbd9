/*
 * Listens for the "com.jalnevo.ACTION_APP_PICKS_IS_NEW" broadcast and asks the store tab host
 * activity to refresh the apps tab icon; null intents and other actions are ignored.
 */
package com.jalnevo.marshlauncher.theme.store;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.RadioButton;

import com.jalnevo.marshlauncher.R;

final class AppPicksNewReceiver extends BroadcastReceiver {
	final LOStoreTabHostActivity activity;

	AppPicksNewReceiver(final LOStoreTabHostActivity storeTabHostActivity) {
		activity = storeTabHostActivity;
	}

	public final void onReceive(final Context context, final Intent intent) {
		if (intent != null && TextUtils.equals(intent.getAction(), "com.jalnevo.ACTION_APP_PICKS_IS_NEW")) {
			// Looks the apps tab button up here if the activity has not set it yet, so
			// updateAppsTabIcon has a view to change.
			if (activity.appsTab == null) {
				activity.appsTab = (RadioButton) activity.findViewById(R.id.apps_tab);
			}
			activity.updateAppsTabIcon();
		}
	}
}
