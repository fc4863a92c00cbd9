/*
 * Turns the service off through LOScreenShotActivity.stopScreenshotService when a broadcast with
 * the stop-screenshot action arrives. TextUtils.equals also accepts a null action without
 * throwing, and any other intent is ignored.
 */
package com.jalnevo.loscreenshot;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

final class StopScreenshotReceiver extends BroadcastReceiver {
	
	final LOScreenShotActivity activity;
	
	StopScreenshotReceiver(LOScreenShotActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		if (intent != null
				&& TextUtils.equals("com.jalnevo.util.ACTION_STOP_SCREENSHOT_SERVICE",
						intent.getAction())) {
			activity.stopScreenshotService();
		}
	}

}
