/*
 * A click listener for the swipe-up button that opens the app chooser with type 3, matching the
 * dialog's up records.
 */
package com.jalnevo.marshlauncher;

import android.view.View;

import com.jalnevo.marshlauncher.gesture.AppChooserActivity;

final class SwipeUpClickListener implements View.OnClickListener {
	final DockGestureDialog owner;

	SwipeUpClickListener(DockGestureDialog dialog) {
		this.owner = dialog;
	}

	@Override
	public final void onClick(View v) {
		AppChooserActivity.startWithType(owner.launcher, 3);
	}
}
