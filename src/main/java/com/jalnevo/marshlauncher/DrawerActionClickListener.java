/*
 * Preference click handler that opens the icon editor of its DrawerPrefActivity, passing the
 * activity as both arguments, and returns false so the click is not consumed.
 */
package com.jalnevo.marshlauncher;

import android.preference.Preference;

final class DrawerActionClickListener implements
		Preference.OnPreferenceClickListener {

	final DrawerPrefActivity activity;

	DrawerActionClickListener(DrawerPrefActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onPreferenceClick(Preference preference) {
		activity.openIconEditor(activity, activity);
		return false;
	}

}
