package com.jalnevo.marshlauncher.setting.pref;

import android.preference.Preference;

import com.jalnevo.marshlauncher.LauncherSetting;

// Clears a new tick of the double-tap screen-off option and asks for the device admin; deactivates the device admin if the home button option is off too.
final class ButtonToggleListener implements Preference.OnPreferenceClickListener {
    final GestureAndButtonsPrefActivity activity;

    ButtonToggleListener(GestureAndButtonsPrefActivity gestureAndButtonsPrefActivity) {
        this.activity = gestureAndButtonsPrefActivity;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        LauncherSetting.logPreferenceClick(preference);
        // Mirrors GestureToggleListener with the two options swapped, using code 3102 instead of
        // 3101.
        if (this.activity.doubleTapScreenOffPref.isChecked()) {
            GestureAndButtonsPrefActivity.showHomeButtonNotice(this.activity, 3102);
            this.activity.doubleTapScreenOffPref.setChecked(false);
        } else if (!this.activity.homeButtonScreenOffPref.isChecked()) {
            this.activity.deactivateDeviceAdmin(this.activity);
        }
        return false;
    }
}
