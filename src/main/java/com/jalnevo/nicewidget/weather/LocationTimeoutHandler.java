/*
 * Runs on the main looper so that a timeout raised on a Timer thread can end a location attempt.
 * Any message, whatever its code, stops pending location work and shows a long toast.
 */
package com.jalnevo.nicewidget.weather;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

final class LocationTimeoutHandler extends Handler {
	final SettingsPanel panel;

	LocationTimeoutHandler(SettingsPanel panel, Looper mainLooper) {
		super(mainLooper);
		this.panel = panel;
	}

	@Override
	public final void handleMessage(Message msg) {
		panel.cancelPending();
		Toast.makeText(panel.activity,
					"Can not auto get location, please click \"Change location\" to set",
					Toast.LENGTH_LONG).show();
	}

}
