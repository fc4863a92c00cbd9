package com.jalnevo.marshlauncher.setting.pref;

import com.jalnevo.marshlauncher.setting.prefs.SettingsPreferences;

// Allows device-admin requests again after a removal and clears the screen-off shortcut flag.
final class ResetRunnable implements Runnable {
    final GestureAndButtonsPrefActivity activity;

    ResetRunnable(GestureAndButtonsPrefActivity gestureAndButtonsPrefActivity) {
        this.activity = gestureAndButtonsPrefActivity;
    }

    @Override
    public final void run() {
        GestureAndButtonsPrefActivity.allowAdminRequest(this.activity);
        SettingsPreferences.setShortcutTurnOffScreen(this.activity, Boolean.valueOf(false));
    }
}
