/*
 * Starts a cleaning run when the widget's button is clicked and ignores the click while the
 * widget's busy flag is set.
 */
package com.jalnevo.lowidget;

import android.view.View;

final class CleanerClickListener implements View.OnClickListener {

	CleanerClickListener(CleanerWidgetView view) {
		widget = view;
	}

	final CleanerWidgetView widget;

	@Override
	public final void onClick(View view) {
		if (!widget.busy)
			widget.startCleaning();
	}
}
