/*
 * Gives haptic feedback and starts voice search through the widget's startVoiceSearch.
 */
package com.jalnevo.lowidget;

import android.view.View;

final class VoiceClickListener implements View.OnClickListener {

	VoiceClickListener(SearchBarWidget widgetView) {
		this.widget = widgetView;
	}

	final SearchBarWidget widget;

	@Override
	public final void onClick(View view) {

		view.performHapticFeedback(1);
		this.widget.startVoiceSearch();
	}
}
