/*
 * When the screen turns off, pauses the clock widget's updates. When the screen turns on while the
 * widget's window is visible, redraws at once and resumes them. Other actions are ignored.
 */
package com.jalnevo.lowidget;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

final class ScreenStateReceiver extends BroadcastReceiver {

	public ScreenStateReceiver(ClockWidget clockWidget) {
		super();
		this.widget = clockWidget;
	}

	final ClockWidget widget;

	@Override
	public final void onReceive(Context context, Intent intent) {

		String action = intent.getAction();

		if (action.equals(Intent.ACTION_SCREEN_ON)) {
			if (this.widget.getWindowVisibility() == View.VISIBLE) {
				if (this.widget.updateRunnable != null && this.widget.handler != null) {
					this.widget.handler.post(this.widget.updateRunnable);
				}
				this.widget.resumeUpdates();
			}
		} else if (action.equals(Intent.ACTION_SCREEN_OFF)) {
			this.widget.pauseUpdates();
		}
	}
}
