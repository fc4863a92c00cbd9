/*
 * Preference click handler that logs the click and then runs LauncherSetting.handleContextAction
 * with the settings activity cast to its Context.
 */
package com.jalnevo.marshlauncher;

import android.content.Context;
import android.preference.Preference;

final class ContextActionClickListener implements Preference.OnPreferenceClickListener {
    final LauncherSetting settings;

    ContextActionClickListener(LauncherSetting s) {
        super();
        settings = s;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        LauncherSetting.logPreferenceClick(preference);
        LauncherSetting.handleContextAction((Context) settings);
        // False leaves the click to the framework's default handling.
        return false;
    }
}
