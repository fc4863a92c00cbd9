package com.jalnevo.switchwidget.util;

import android.content.Context;
import android.preference.PreferenceManager;

import com.jalnevo.marshlauncher.setting.prefs.SettingsPreferences;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Reads and writes the list of switches shown by the notification toolbar. Each entry is one of
 * the NotificationToolbarMoreActivity TAB_* keys or a flattened app component, and the list is
 * stored as one ';'-terminated string.
 */
public final class WidgetSwitchLoader {

    private WidgetSwitchLoader() {
    }

    /**
     * The switches in their saved order. widgetId does not change the list: every caller shows
     * the notification toolbar's switches.
     */
    public static List<String> loadSwitches(Context context, int widgetId) {
        // The stored string ends with ';'; String.split drops trailing empty parts, so "a;b;"
        // gives [a, b].
        String order = SettingsPreferences.getNotificationToolbarMore(context);
        // Copied into an ArrayList because Arrays.asList is fixed size and callers may reorder the
        // list.
        return new ArrayList<String>(Arrays.asList(order.split(";")));
    }

    /**
     * Saves a new order under the key SettingsPreferences.getNotificationToolbarMore reads.
     */
    public static void saveSwitches(Context context, List<String> switches) {
        StringBuilder order = new StringBuilder();
        for (String key : switches) {
            // Every key, the last one included, gets its ';', so a saved list reads back
            // unchanged.
            order.append(key).append(';');
        }
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putString("pref_notification_toolbar_more", order.toString()).commit();
    }
}
