package com.jalnevo.marshlauncher.widget;

import android.appwidget.AppWidgetHostView;
import android.appwidget.AppWidgetProviderInfo;

import com.jalnevo.marshlauncher.ComponentItemInfo;

/**
 * A system app widget that is about to be added to the desktop, before it has an app widget id.
 */
public class PendingAddWidgetInfo extends ComponentItemInfo {
	public final AppWidgetProviderInfo providerInfo;
	/** The view made while the widget is bound ahead of the drop. */
	public AppWidgetHostView hostView;

	/**
	 * providerInfo must not be null; its provider becomes the item's component.
	 */
	public PendingAddWidgetInfo(AppWidgetProviderInfo providerInfo) {
		this.providerInfo = providerInfo;
		// 4 is the app widget item type of the favorites table.
		this.itemType = 4;
		this.componentName = providerInfo.provider;
	}
}
