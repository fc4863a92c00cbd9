/*
 * Click handler that flips the drawer app-suggestions setting. It marks settings as changed, reads
 * the current value, then shows and stores the opposite, so the checkbox and the preference always
 * end up equal.
 */
package com.jalnevo.marshlauncher;

import android.view.View;

import com.jalnevo.marshlauncher.setting.prefs.SettingsPreferences;

final class RecentAppsToggleListener implements View.OnClickListener {
    final EnableRencetAndNewInstalledApps apps;
    RecentAppsToggleListener(EnableRencetAndNewInstalledApps enableApps) {
        apps = enableApps;
    }

    public final void onClick(View arg0) {
        LauncherSetting.setSettingChanged(true);
        boolean enabled = SettingsPreferences.isDrawerAppSuggestions(apps.getApplicationContext());
        apps.recentAppsCheck.setChecked(!enabled);
        SettingsPreferences.setDrawerAppSuggestions(apps.getApplicationContext(), !enabled);
    }
}
