package com.jalnevo.marshlauncher;

import android.app.Activity;
import android.preference.Preference;

import com.jalnevo.marshlauncher.util.PackageUtils;

/**
 * Set on a pro option when the premium key is missing: a click shows the premium dialog and ends
 * there, and a new value (a checkbox tick) is refused.
 */
final class ProPreferenceListener implements Preference.OnPreferenceClickListener, Preference.OnPreferenceChangeListener {
    final Activity activity;

    ProPreferenceListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        PackageUtils.showPremiumDialog(activity);
        // True ends the click here, so no intent or fragment of the preference is started.
        return true;
    }

    @Override
    public final boolean onPreferenceChange(Preference preference, Object newValue) {
        // False refuses the new value, so a checkbox tick is undone and nothing is stored.
        return false;
    }
}
