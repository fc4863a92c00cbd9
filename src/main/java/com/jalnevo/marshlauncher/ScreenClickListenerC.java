/*
 * On a click, logs the preference and refreshes the screen passed in as home. Returning false
 * leaves the preference's own default click handling in effect.
 */
package com.jalnevo.marshlauncher;

import android.preference.Preference;
import android.preference.PreferenceScreen;

final class ScreenClickListenerC implements Preference.OnPreferenceClickListener {
    ScreenClickListenerC(LauncherSetting pref, PreferenceScreen home) {
        super();
        this.setting = pref;
        this.screen = home;
    }

    public final boolean onPreferenceClick(Preference preference) {
        LauncherSetting.logClick(preference);
        LauncherSetting.refreshScreen(screen);
        return false;
    }

    final LauncherSetting setting;
    private final PreferenceScreen screen;
}
