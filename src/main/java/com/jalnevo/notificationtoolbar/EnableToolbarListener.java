/*
 * Turns a checkbox change into a stored setting and a command intent to the launcher service. The
 * owning activity is the context for the preference write and for startService.
 */
package com.jalnevo.notificationtoolbar;

import android.content.Intent;
import android.widget.CompoundButton;

import com.jalnevo.marshlauncher.setting.prefs.SettingsPreferences;

/**
 * The enable checkbox: saves the setting and shows (operation 100) or removes (101) the toolbar
 * notification right away.
 */
final class EnableToolbarListener implements CompoundButton.OnCheckedChangeListener {
    final NotificationToolbarMoreActivity activity;

    EnableToolbarListener(NotificationToolbarMoreActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        SettingsPreferences.setNotificationToolbarEnabled(activity, isChecked);
        // The service is named by class within the activity's own package, so the intent is
        // explicit.
        Intent intent = new Intent().setClassName(activity, "com.jalnevo.marshlauncher.LauncherService");
        intent.setAction("com.jalnevo.marshlauncherService.ACTION_NOTIFICATION");
        intent.putExtra("extra_tools_notify_operation", isChecked ? 100 : 101);
        activity.startService(intent);
    }
}
