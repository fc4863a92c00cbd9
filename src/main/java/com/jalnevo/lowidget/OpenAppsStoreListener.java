/*
 * Opens the store screen on its APPS tab, using the widget's context, when the picks widget's more
 * button is clicked.
 */
package com.jalnevo.lowidget;

import android.view.View;

import com.jalnevo.marshlauncher.theme.store.LOStoreTabHostActivity;

final class OpenAppsStoreListener implements View.OnClickListener {

	OpenAppsStoreListener(AppPicksWidget widget) {
		this.widget = widget;
	}

	final AppPicksWidget widget;

	@Override
	public final void onClick(View v) {
		LOStoreTabHostActivity.launch(this.widget.context, "APPS");
	}
}
