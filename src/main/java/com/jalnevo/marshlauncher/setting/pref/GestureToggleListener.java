package com.jalnevo.marshlauncher.setting.pref;

import android.preference.Preference;

import com.jalnevo.marshlauncher.LauncherSetting;

// Clears the home button screen-off option; deactivates the device admin if the double-tap option is off too.
final class GestureToggleListener implements Preference.OnPreferenceClickListener {
    final GestureAndButtonsPrefActivity activity;

    GestureToggleListener(GestureAndButtonsPrefActivity gestureAndButtonsPrefActivity) {
        this.activity = gestureAndButtonsPrefActivity;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        LauncherSetting.logPreferenceClick(preference);
        // Exactly one branch runs per click. Only when the home button option is checked is the
        // gesture reset and the box cleared.
        if (this.activity.homeButtonScreenOffPref.isChecked()) {
            GestureAndButtonsPrefActivity.resetGesture(this.activity, 3101);
            this.activity.homeButtonScreenOffPref.setChecked(false);
        } else if (!this.activity.doubleTapScreenOffPref.isChecked()) {
            this.activity.deactivateDeviceAdmin(this.activity);
        }
        return false;
    }
}
