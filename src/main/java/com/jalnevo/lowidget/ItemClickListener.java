/*
 * Opens the PicksItem stored as the clicked row's tag through PicksShowAllActivity.openItem. It
 * then records a "clickInsideItem" event with the item title, unless the activity's switchCreate
 * is 101.
 */
package com.jalnevo.lowidget;

import android.view.View;

import com.jalnevo.marshlauncher.LauncherSetting;

final class ItemClickListener implements View.OnClickListener {
	final PicksAdapter adapter;

	ItemClickListener(PicksAdapter picksAdapter) {
		this.adapter = picksAdapter;
	}

	@Override
	public final void onClick(View view) {
		PicksItem item = (PicksItem) view.getTag();
		PicksShowAllActivity.openItem(adapter.activity, item);

		String execute;
		switch (adapter.activity.switchCreate) {
		case 101:
			execute = "appPicks:" + item.title;
			break;
		default:
			execute = "clickInsideItem";
			LauncherSetting.recordEvent(execute, item.title);
			break;
		}
	}

}
