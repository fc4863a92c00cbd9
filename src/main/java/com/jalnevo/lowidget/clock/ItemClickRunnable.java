/*
 * Handles a click on a grid position. The "more" entry opens the theme package's store page. Any
 * other entry that is not already applied is saved as the widget theme and marked applied, the
 * previously applied item is unmarked, clockViewState is updated and the grid refreshes. For
 * example, if item 0 is applied and item 2 is clicked, only item 2 ends up applied.
 */
package com.jalnevo.lowidget.clock;

import android.content.Context;
import android.text.TextUtils;

import com.jalnevo.marshlauncher.setting.prefs.SettingsPreferences;
import com.jalnevo.marshlauncher.util.PackageUtils;

final class ItemClickRunnable implements Runnable {
 
	private final int position;
 
	final ClockSettingActivity activity;
 
	ItemClickRunnable(final ClockSettingActivity activity, final int position) {
		this.activity = activity;
		this.position = position;
	}
 
	public final void run() {
		ClockItem item = (ClockItem) activity.items.get(position);
		if(TextUtils.equals(item.key, ClockSettingActivity.CLOCK_THEME_DEFAULT_MORE)){
			PackageUtils.openPackageInStore((Context) activity, ClockSettingActivity.kKClockWidgetThemePackage);
		} else {
			if (position != activity.clockViewState) {
				SettingsPreferences.setWidgetClockTheme(activity, item.key);
				item.applied = true;
				if (activity.clockViewState != -1) {
					((ClockItem) activity.items.get(activity.clockViewState)).applied = false;
				}
 
				activity.clockViewState = position;
				if (activity.adapter != null) {
					activity.adapter.notifyDataSetChanged();
				}
			}
		}
	}
}
