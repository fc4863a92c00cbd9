/*
 * Opens the clock widget's clockIntent on click and does nothing if that intent is null.
 */
package com.jalnevo.lowidget;

import android.view.View;

final class ClockClickListener implements View.OnClickListener {

	ClockClickListener(ClockWidget clockWidget) {
		this.widget = clockWidget;
	}

	final ClockWidget widget;

	@Override
	public final void onClick(View view) {

		if (this.widget.clockIntent != null){
			this.widget.getContext().startActivity(this.widget.clockIntent);
		}
	}
}
