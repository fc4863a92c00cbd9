/*
 * Reads the saved pattern string from the default shared preferences. It returns null when the key
 * has never been stored.
 */
package com.jalnevo.marshlauncher.locker;

import android.content.Context;
import android.preference.PreferenceManager;

public final class PatternStorage {
	public static String getSavedPattern(Context context) {
		return PreferenceManager.getDefaultSharedPreferences(context).getString("key_private_box_pattern_pwd", null);
	}
}
