/*
 * Handles a tap in the actions tab. The header row stores action 0 and calls
 * applyGestureChoice(false). Any other row stores its action code, either as the preference key's
 * value or on the dock dialog, and calls applyGestureChoice(true).
 */
package com.jalnevo.marshlauncher.gesture;

import android.preference.PreferenceManager;
import android.view.View;
import android.widget.AdapterView;

import com.jalnevo.marshlauncher.AppInfo;

final class ShortcutItemClickListener implements AdapterView.OnItemClickListener {
    final AppChooserActivity activity;

    ShortcutItemClickListener(AppChooserActivity appChooserActivity) {
        activity = appChooserActivity;
    }

    public final void onItemClick(AdapterView adapterView, View view, int i, long j) {
        boolean save = true;
        int action = 0;
        // The header row resets the gesture to its default.
        if (j == -1 && i == 0) {
            save = false;
        } else {
            action = ((AppInfo) activity.actionsAdapter.items.get(i - (activity.actionsAdapter.hasHeaderRow ? 1 : 0))).action;
            // A row whose action is -1 is ignored and the chooser stays open. None of the twelve
            // rows the adapter adds use -1.
            if (action != -1) {
            } else {
                return;
            }
        }
        switch (activity.gestureType) {
            case 0:
                // The code is stored as a decimal string; for example, action 9 becomes "9".
                PreferenceManager.getDefaultSharedPreferences(activity.context).edit().putString(activity.preferenceKey, "" + action).commit();
                break;
            case 3:
            case 4:
                activity.assignGestureTarget(AppChooserActivity.targetItem, action, null, null, null, activity.gestureType);
                break;
        }
        activity.applyGestureChoice(save);
    }
}
