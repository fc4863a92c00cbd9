/*
 * When its preference is clicked, starts the drawer preference activity and passes the setting
 * activity's workspace height as the extra_workspace_height extra.
 */
package com.jalnevo.marshlauncher;

import android.content.Intent;
import android.preference.Preference;

final class DrawerPrefClickListener implements Preference.OnPreferenceClickListener {
    DrawerPrefClickListener(LauncherSetting setting) {
        super();
        this.setting = setting;
    }

    public final boolean onPreferenceClick(Preference preference) {

        Intent intent = new Intent(setting.getApplicationContext(),
                DrawerPrefActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("extra_workspace_height",
                setting.workspaceHeight);
        setting.startActivity(intent);
        // Returning false leaves the preference's default click handling in place.
        return false;
    }

    final LauncherSetting setting;
}
