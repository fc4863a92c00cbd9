/*
 * Preference click handler tied to a PreferenceScreen given at construction; each click is logged
 * and that screen, not the clicked preference, goes to LauncherSetting.initSubScreen before false
 * returns for default handling.
 */
package com.jalnevo.marshlauncher;

import android.preference.Preference;
import android.preference.PreferenceScreen;

final class SubScreenClickListener6 implements Preference.OnPreferenceClickListener {
    private final PreferenceScreen screen;
    final LauncherSetting settings;
    SubScreenClickListener6(LauncherSetting settings0, PreferenceScreen screen0){
        settings = settings0;
        screen = screen0;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference){
        LauncherSetting.logPreferenceClick(preference);
        LauncherSetting.initSubScreen(screen);
        return false;
    }
}
