package com.jalnevo.notificationtoolbar;

import android.content.Intent;

import com.jalnevo.marshlauncher.setting.prefs.SettingsPreferences;
import com.jalnevo.switchwidget.util.DraggableGridView;
import com.jalnevo.switchwidget.util.WidgetSwitchLoader;

import java.util.List;

/**
 * Saves the new switch order after a tile was dragged, and rebuilds the toolbar notification in
 * that order if the toolbar is on.
 */
final class GridChangeListener implements DraggableGridView.OnGridChangeListener {
    final NotificationToolbarMoreActivity activity;

    GridChangeListener(NotificationToolbarMoreActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onGridChanged(int from, int to) {
        List switches = activity.widgetSwitches;
        // Removing first shifts later entries left, so "to" is an index into the shortened list.
        // Example: [A, B, C] with from 0 and to 2 gives [B, C, A].
        switches.add(to, switches.remove(from));
        WidgetSwitchLoader.saveSwitches(activity, switches);
        if (SettingsPreferences.isNotificationToolbarEnabled(activity)) {
            // The service ignores a start (100) while the toolbar is up, so it is stopped (101)
            // first and then built again from the saved order.
            Intent intent = new Intent().setClassName(activity, "com.jalnevo.marshlauncher.LauncherService");
            intent.setAction("com.jalnevo.marshlauncherService.ACTION_NOTIFICATION");
            // Each start gets its own copy of the intent, so the 101 and 100 extras stay apart.
            activity.startService(new Intent(intent).putExtra("extra_tools_notify_operation", 101));
            activity.startService(new Intent(intent).putExtra("extra_tools_notify_operation", 100));
        }
    }
}
