package com.jalnevo.nicewidget.weather;

import android.view.View;

/**
 * Opens the activity's location panel when its view is clicked.
 */
final class ReloadClickListener implements View.OnClickListener {
	
	final WidgetWeatherActivity activity;
	
	ReloadClickListener(WidgetWeatherActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.locationPanel.show();
	}

}
