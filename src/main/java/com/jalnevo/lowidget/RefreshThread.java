/*
 * Sends the top-item update broadcast every three seconds while the activity's running flag is
 * set; an interrupted sleep is swallowed, so one more broadcast follows.
 */
package com.jalnevo.lowidget;

import android.content.Intent;

final class RefreshThread extends Thread {
	final PicksShowAllActivity activity;

	RefreshThread(PicksShowAllActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void run() {
		while (this.activity.running) {
			try {
				sleep(3000);
			} catch (Exception e) {
			}

			activity.sendBroadcast(new Intent(
					"com.jalnevo.ACTION_UPDATE_PICKS_TOP_ITEM"));
		}
	}
}
