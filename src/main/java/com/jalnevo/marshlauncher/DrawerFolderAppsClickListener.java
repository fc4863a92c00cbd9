/*
 * On a preference click, starts ChoseAppsActivity for a result with an empty app list, the
 * drawer-folder title and request code 34. The result comes back to the activity's
 * onActivityResult under that code, and the click is left unconsumed.
 */
package com.jalnevo.marshlauncher;

import android.preference.Preference;

import java.util.ArrayList;

final class DrawerFolderAppsClickListener implements
		Preference.OnPreferenceClickListener {

	final DrawerPrefActivity activity;

	DrawerFolderAppsClickListener(DrawerPrefActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onPreferenceClick(Preference preference) {
		ArrayList<String> appList = new ArrayList<String>();
		ChoseAppsActivity.startForResult(activity, appList,
				activity.getString(R.string.select_drawer_folder_apps_title), 34);
		return false;
	}

}
