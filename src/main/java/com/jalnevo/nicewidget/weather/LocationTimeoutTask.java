/*
 * Runs on a Timer thread and forwards the timeout to the panel's main-thread handler.
 */
package com.jalnevo.nicewidget.weather;

import java.util.TimerTask;

final class LocationTimeoutTask extends TimerTask {
	final SettingsPanel panel;

	LocationTimeoutTask(SettingsPanel panel) {
		this.panel = panel;
	}

	@Override
	public final void run() {
		panel.handler.sendEmptyMessage(1);
	}

}
