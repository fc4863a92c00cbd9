/*
 * Closes the HidenActivity it was created for when a broadcast with the progress-dismiss action
 * arrives; a null intent or any other action is ignored.
 */
package com.jalnevo.loscreenshot;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class HidenActivityReceiver extends BroadcastReceiver {
	
	final HidenActivity activity;
	
	HidenActivityReceiver(HidenActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		if (intent != null
				&& "com.jalnevo.util.ACTION_PROGRESSBAR_DISMISS".equals(intent.getAction())) {
			activity.finish();
		}
	}
	
}
