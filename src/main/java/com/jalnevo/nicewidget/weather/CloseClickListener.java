/*
 * Click handler that finishes the WidgetWeatherActivity it was built with, closing that screen.
 */
package com.jalnevo.nicewidget.weather;

import android.view.View;

final class CloseClickListener implements View.OnClickListener {
	
	final WidgetWeatherActivity activity;
	
	CloseClickListener(WidgetWeatherActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.finish();
	}

}
