/*
 * Logs a preference click and resets the icon cache. Returning false lets the preference continue
 * with its own click handling.
 */
package com.jalnevo.marshlauncher;

import android.content.Context;
import android.preference.Preference;

import com.jalnevo.marshlauncher.util.PackageUtils;

final class ContextClickListener implements Preference.OnPreferenceClickListener {
    ContextClickListener(Context context) {
        super();
        this.context = context;
    }

    public final boolean onPreferenceClick(Preference preference) {
        LauncherSetting.logClick(preference);
        PackageUtils.resetIconCache(context);
        return false;
    }

    private final Context context;
}
