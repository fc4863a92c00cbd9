package com.jalnevo.nicewidget.weather;

import com.afollestad.materialdialogs.f;
import com.afollestad.materialdialogs.k;

/**
 * Dialog callback that opens the location panel after the base behaviour runs.
 */
final class ReloadDialogCallback extends k {
	
	final WidgetWeatherActivity activity;
	
	ReloadDialogCallback(WidgetWeatherActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void a(f dialog) {
		// The base handler runs first, then the panel is opened.
		super.a(dialog);
		activity.locationPanel.show();
	}

}
