package com.jalnevo.marshlauncher.setting.pref;

import android.preference.Preference;

import com.jalnevo.marshlauncher.LauncherSetting;

// Clears a new tick of the home button screen-off option and asks for the device admin; deactivates the device admin if the double-tap option is off too.
final class GestureToggleListener implements Preference.OnPreferenceClickListener {
    final GestureAndButtonsPrefActivity activity;

    GestureToggleListener(GestureAndButtonsPrefActivity gestureAndButtonsPrefActivity) {
        this.activity = gestureAndButtonsPrefActivity;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        LauncherSetting.logPreferenceClick(preference);
        // Exactly one branch runs per click. A fresh tick is cleared and the screen-off notice
        // shown; the box is ticked again once the device admin is granted (onActivityResult).
        if (this.activity.homeButtonScreenOffPref.isChecked()) {
            GestureAndButtonsPrefActivity.showHomeButtonNotice(this.activity, 3101);
            this.activity.homeButtonScreenOffPref.setChecked(false);
        } else if (!this.activity.doubleTapScreenOffPref.isChecked()) {
            this.activity.deactivateDeviceAdmin(this.activity);
        }
        return false;
    }
}
