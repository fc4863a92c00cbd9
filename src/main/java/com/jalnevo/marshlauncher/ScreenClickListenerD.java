/*
 * On a click, logs the preference and refreshes the screen passed in as theme. Returning false
 * lets the preference continue with its default click handling.
 */
package com.jalnevo.marshlauncher;

import android.preference.Preference;
import android.preference.PreferenceScreen;

final class ScreenClickListenerD implements Preference.OnPreferenceClickListener {
    ScreenClickListenerD(LauncherSetting pref, PreferenceScreen theme) {
        super();
        this.setting = pref;
        this.screen = theme;
    }

    public final boolean onPreferenceClick(Preference preference) {
      LauncherSetting.logClick(preference);
      LauncherSetting.refreshScreen(screen);
      return false;
    }

    final LauncherSetting setting;
    private final PreferenceScreen screen;
}
