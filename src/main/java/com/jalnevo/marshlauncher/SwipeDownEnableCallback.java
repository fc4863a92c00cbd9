/*
 * When a is invoked, turns on swipe-down: sets Workspace.fullScreenEnabled, saves "1" under
 * pref_guesture_swipe_down, and ticks the checkbox so the screen matches the stored value.
 */
package com.jalnevo.marshlauncher;

import android.content.Context;
import android.preference.CheckBoxPreference;

import com.afollestad.materialdialogs.f;
import com.afollestad.materialdialogs.k;
import com.jalnevo.marshlauncher.setting.prefs.SettingsPreferences;

final class SwipeDownEnableCallback
    extends k
{
    private final Context context;
    private final CheckBoxPreference swipeCheckbox;

    SwipeDownEnableCallback(Context context, CheckBoxPreference checkboxpreference)
    {
        super();
        this.context = context;
        swipeCheckbox = checkboxpreference;
    }

    public final void a(f dialog)
    {
        super.a(dialog);
        Workspace.fullScreenEnabled = true;
        // Stored as the string "1" through putStringPrefByKey, not as a boolean.
        SettingsPreferences.putStringPrefByKey(context, "pref_guesture_swipe_down", "1");
        swipeCheckbox.setChecked(true);
    }
}
