/*
 * View click handler that calls LauncherSetting.resetDefaultLauncher with the settings activity,
 * regardless of which view was clicked.
 */
package com.jalnevo.marshlauncher;

import android.view.View;

final class SettingsButtonClickListener implements View.OnClickListener {
    final LauncherSetting settings;

    SettingsButtonClickListener(LauncherSetting s) {
        super();
        settings = s;
    }

    @Override
    public final void onClick(View v) {
        LauncherSetting.resetDefaultLauncher(settings);
    }
}
