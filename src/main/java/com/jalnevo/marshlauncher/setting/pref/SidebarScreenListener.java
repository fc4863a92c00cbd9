/*
 * Logs a click on a sidebar settings preference, then passes the PreferenceScreen given at
 * construction to LauncherSetting.showPreferenceScreen.
 */
package com.jalnevo.marshlauncher.setting.pref;

import android.preference.Preference;
import android.preference.PreferenceScreen;

import com.jalnevo.marshlauncher.LauncherSetting;

final class SidebarScreenListener implements Preference.OnPreferenceClickListener {
    final SidebarEverywherePrefActivity activity;
    /**
     * Fixed for the listener's life, so every click passes the same screen.
     */
    private final PreferenceScreen screen;

    SidebarScreenListener(SidebarEverywherePrefActivity sidebarEverywherePrefActivity, PreferenceScreen preferenceScreen) {
        this.activity = sidebarEverywherePrefActivity;
        this.screen = preferenceScreen;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        LauncherSetting.logPreferenceClick(preference);
        LauncherSetting.showPreferenceScreen(this.screen);
        // False reports the click as not consumed, so default preference handling still runs.
        return false;
    }
}
