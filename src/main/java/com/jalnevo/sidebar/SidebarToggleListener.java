/*
 * Forwards the sidebar switch: each click starts a service with action ACTION_SIDEBAR, limited to
 * this app's package, carrying flag value 300 when the switch is on and 301 when it is off.
 */
package com.jalnevo.sidebar;

import android.content.Intent;
import android.view.View;
import android.widget.Switch;

final class SidebarToggleListener implements View.OnClickListener {
    final SidebarSettingsActivity activity;

    SidebarToggleListener(SidebarSettingsActivity settingsActivity) {
        super();
        activity = settingsActivity;
    }

    public final void onClick(View view) {
        // The view must be a Switch; isChecked already reflects this click.
        boolean isChecked = ((Switch) view).isChecked();
        Intent intent = new Intent("com.jalnevo.marshlauncherService.ACTION_SIDEBAR").setPackage(activity.getPackageName());
        if (isChecked) {
            intent.addFlags(300);
        } else {
            intent.addFlags(301);
        }
        activity.startService(intent);
    }
}
