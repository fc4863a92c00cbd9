/*
 * Rotates the picks and reposts itself 20 seconds later, but only while rotatePicks reports a
 * change; a skipped rotation ends the chain.
 */
package com.jalnevo.lowidget;

final class PicksRotateTask implements Runnable {

	PicksRotateTask(AppPicksWidget widget) {
		this.widget = widget;
	}

	final AppPicksWidget widget;

	@Override
	public final void run() {
		if (widget.rotatePicks())
			widget.handler.postDelayed(widget.rotateTask, 20000L);
	}
}
