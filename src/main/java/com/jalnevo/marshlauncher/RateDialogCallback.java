/*
 * Implements both a and b: a calls the superclass and then LauncherSetting.rateApp on the stored
 * activity, while b calls the superclass and then stores 8 under key_later_counts in the default
 * shared preferences.
 */
package com.jalnevo.marshlauncher;

import android.app.Activity;
import android.preference.PreferenceManager;

import com.afollestad.materialdialogs.f;
import com.afollestad.materialdialogs.k;

final class RateDialogCallback extends k {

    private final Activity activity;
    final LauncherSetting setting;

    RateDialogCallback(LauncherSetting ls, Activity activity2)
    {
        super();
        setting = ls;
        activity = activity2;
    }

    public final void a(f dialog)
    {
        super.a(dialog);
        LauncherSetting.rateApp(activity);
    }

    public final void b(f dialog)
    {
        super.b(dialog);
        // commit writes synchronously, so the value is saved by the time b returns.
        PreferenceManager.getDefaultSharedPreferences(activity).edit().putInt("key_later_counts", 8).commit();
    }
}
