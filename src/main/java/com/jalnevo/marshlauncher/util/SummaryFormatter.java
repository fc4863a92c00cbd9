package com.jalnevo.marshlauncher.util;

import android.content.Context;
import android.content.res.Resources;

import com.jalnevo.marshlauncher.LauncherApp;
import com.jalnevo.marshlauncher.R;
import com.jalnevo.marshlauncher.setting.prefs.SettingsPreferences;

/**
 * Values and summaries of the drawer's style settings.
 */
public final class SummaryFormatter {
    private SummaryFormatter() {
    }

    /** The stored drawer style: "Horizontal", "Vertical" or "Vertical with category". */
    public static String getDrawerStyle() {
        // The drawer style and the slide orientation are one stored setting.
        return SettingsPreferences.getDrawerSlideOrientation(LauncherApp.getAppContext());
    }

    /**
     * The slide orientation entry for value (pref_drawer_slide_orientation_values to
     * pref_drawer_slide_orientation_entries); a value not in the list is shown as it is.
     */
    public static String formatSummary(Context context, String value) {
        Resources res = context.getResources();
        String[] values = res.getStringArray(R.array.pref_drawer_slide_orientation_values);
        String[] entries = res.getStringArray(R.array.pref_drawer_slide_orientation_entries);
        // The two arrays pair by index; bounding by both lengths means extra values without an
        // entry are not matched instead of throwing.
        for (int i = 0; i < values.length && i < entries.length; i++) {
            if (values[i].equals(value)) {
                return entries[i];
            }
        }
        // Unknown values are shown as stored, and null gives null.
        return value;
    }

    /**
     * The orientation and slide orientation summaries share one value list, so both read the same.
     */
    public static String getOrientationSummary(Context context, String value) {
        return formatSummary(context, value);
    }

    public static String getSlideOrientationSummary(Context context, String value) {
        return formatSummary(context, value);
    }

    /** The drawer transition animation is stored under the name it is shown with. */
    public static String formatSummaryValue(Context context, String value) {
        // The stored value is already the name shown.
        return value;
    }

    public static String getTransitionAnimationSummary(Context context, String value) {
        return formatSummaryValue(context, value);
    }
}
