/*
 * On click, calls DrawerPrefActivity.showIconBgTransparentDialog with the activity for both
 * arguments and returns false, leaving the click unconsumed.
 */
package com.jalnevo.marshlauncher;

import android.preference.Preference;

final class OpenPrefClickListener implements Preference.OnPreferenceClickListener {
	final DrawerPrefActivity activity;

	OpenPrefClickListener(DrawerPrefActivity prefActivity) {
		activity = prefActivity;
	}

	@Override
	public final boolean onPreferenceClick(Preference preference) {
		DrawerPrefActivity.showIconBgTransparentDialog(activity, activity);
		return false;
	}
}
