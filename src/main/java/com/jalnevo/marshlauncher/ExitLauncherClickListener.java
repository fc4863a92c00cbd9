/*
 * Broadcasts the custom exit-launcher action, calls resetDefaultLauncher only when
 * settings.isDefaultLauncher() is true, then finishes the settings activity; false leaves the
 * click to the framework's default handling.
 */
package com.jalnevo.marshlauncher;

import android.content.Intent;
import android.preference.Preference;

final class ExitLauncherClickListener implements Preference.OnPreferenceClickListener {
    final LauncherSetting settings;

    ExitLauncherClickListener(LauncherSetting s) {
        super();
        settings = s;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        LauncherSetting.logPreferenceClick(preference);
        Intent intent = new Intent("com.jalnevo.broadcast.action_exit_launcher");
        settings.sendBroadcast(intent);
        if (settings.isDefaultLauncher()) {
            LauncherSetting.resetDefaultLauncher(settings);
        }
        settings.finish();
        return false;
    }

}
