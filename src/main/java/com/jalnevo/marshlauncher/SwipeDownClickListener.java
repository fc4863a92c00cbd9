/*
 * A click listener for the swipe-down button that opens the app chooser with type 4, the code the
 * dialog stores for down records.
 */
package com.jalnevo.marshlauncher;

import android.view.View;

import com.jalnevo.marshlauncher.gesture.AppChooserActivity;

final class SwipeDownClickListener implements View.OnClickListener {
	final DockGestureDialog owner;

	SwipeDownClickListener(DockGestureDialog dialog) {
		this.owner = dialog;
	}

	@Override
	public final void onClick(View v) {
		AppChooserActivity.startWithType(owner.launcher, 4);
	}
}
