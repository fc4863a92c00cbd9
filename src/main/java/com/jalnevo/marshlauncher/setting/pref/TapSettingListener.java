/*
 * Logs a click on one gesture and buttons preference, then hands it with the owning activity to
 * the shared launcher click handler.
 */
package com.jalnevo.marshlauncher.setting.pref;

import android.preference.Preference;

import com.jalnevo.marshlauncher.LauncherSetting;

final class TapSettingListener implements Preference.OnPreferenceClickListener {
    final GestureAndButtonsPrefActivity activity;

    TapSettingListener(GestureAndButtonsPrefActivity gestureAndButtonsPrefActivity) {
        this.activity = gestureAndButtonsPrefActivity;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        LauncherSetting.logPreferenceClick(preference);
        LauncherSetting.handlePreferenceClick(this.activity, preference);
        // False reports the click as not consumed, so default preference handling still runs.
        return false;
    }
}
