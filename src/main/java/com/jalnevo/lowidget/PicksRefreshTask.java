/*
 * Runs rotatePicks once on the handler without rescheduling; it is posted after the pick list is
 * reloaded.
 */
package com.jalnevo.lowidget;

final class PicksRefreshTask implements Runnable {
	final AppPicksWidget widget;
	PicksRefreshTask(AppPicksWidget widget) {
		this.widget = widget;
	}

	@Override
	public final void run() {
		this.widget.rotatePicks();
	}
}
