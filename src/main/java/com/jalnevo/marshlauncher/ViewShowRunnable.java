/*
 * A task that makes a view visible and then runs an optional follow-up action, so that action
 * finds the view already shown.
 */
package com.jalnevo.marshlauncher;

import android.view.View;

final class ViewShowRunnable implements Runnable {
	final DragLayer layer;
	private final View view;
	private final Runnable endAction;

	ViewShowRunnable(DragLayer dragLayer, View view, Runnable endAction) {
		this.layer = dragLayer;
		this.view = view;
		this.endAction = endAction;

	}

	@Override
	public final void run() {
		view.setVisibility(View.VISIBLE);
		if (endAction != null) {
			endAction.run();
		}
	}
}
