package com.jalnevo.marshlauncher.setting.pref;

import com.jalnevo.marshlauncher.setting.prefs.SettingsPreferences;

// Refreshes the action summaries and clears the screen-off shortcut flag.
final class ResetRunnable implements Runnable {
    final GestureAndButtonsPrefActivity activity;

    ResetRunnable(GestureAndButtonsPrefActivity gestureAndButtonsPrefActivity) {
        this.activity = gestureAndButtonsPrefActivity;
    }

    @Override
    public final void run() {
        GestureAndButtonsPrefActivity.refreshActionSummaries(this.activity);
        SettingsPreferences.setShortcutTurnOffScreen(this.activity, Boolean.valueOf(false));
    }
}
