/*
 * Posts the clock widget's update runnable to its handler on every broadcast received, whatever
 * the action, so the redraw runs on the handler's thread.
 */
package com.jalnevo.lowidget;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class ClockUpdateReceiver extends BroadcastReceiver {

	public ClockUpdateReceiver(ClockWidget clockWidget) {
		super();
		this.widget = clockWidget;
	}

	final ClockWidget widget;

	@Override
	public final void onReceive(Context context, Intent intent) {
		this.widget.handler.post(this.widget.updateRunnable);
	}
}
