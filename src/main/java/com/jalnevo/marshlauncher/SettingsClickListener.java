/*
 * Opens the launcher settings from the activity it was built with whenever its view is clicked.
 */
package com.jalnevo.marshlauncher;

import android.app.Activity;
import android.view.View;

final class SettingsClickListener implements View.OnClickListener {
	
    private final Activity activity;

    SettingsClickListener(Activity launcher) {
        this.activity = launcher;
    }

    @Override
    public final void onClick(View view) {
    	LauncherSetting.open(activity);
    }
}
