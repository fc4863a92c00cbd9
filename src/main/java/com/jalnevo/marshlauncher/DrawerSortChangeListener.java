/*
 * Handles a change of the drawer sort preference. It logs the raw value as an analytics event,
 * parses it as an integer sort mode, stores it on the activity and enables the quick A–Z bar only
 * for mode 0.
 */
package com.jalnevo.marshlauncher;

import android.preference.Preference;

import com.analytics.agent.ActivityTracker;
import com.jalnevo.draggablegridviewpager.DraggableGridViewPagerTestActivity;

import java.util.HashMap;

final class DrawerSortChangeListener implements Preference.OnPreferenceChangeListener {

	final DrawerPrefActivity activity;

	DrawerSortChangeListener(DrawerPrefActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onPreferenceChange(Preference preference,
									  Object newValue) {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("type", (String) newValue);
		ActivityTracker.onEvent(activity.getApplicationContext(),
				"click_drawer_setting_sorting_para", map);
		int position = Integer.parseInt((String) newValue);
		// Mode 3 opens the draggable grid screen. The change is refused, and the preference keeps
		// its old value, unless mode 3 was already active; e.g. going from 0 to 3 returns false.
		if (position == 3) {
			DraggableGridViewPagerTestActivity.startForResult(activity);
			if (activity.sortMode != 3) {
				return false;
			}
		}
		activity.sortMode = position;
		activity.quickAZBarPref
				.setEnabled((activity.sortMode == 0 ? true : false));
		return true;
	}

}
