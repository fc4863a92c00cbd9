/*
 * Logs the click and then kills the app's own process through Process.killProcess on its own pid,
 * which ends everything running in that process.
 */
package com.jalnevo.marshlauncher;

import android.preference.Preference;

final class RestartAppClickListener implements Preference.OnPreferenceClickListener {
    final LauncherSetting settings;

    RestartAppClickListener(LauncherSetting s) {
        super();
        settings = s;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        LauncherSetting.logPreferenceClick(preference);
        android.os.Process.killProcess(android.os.Process.myPid());
        return false;
    }
}
