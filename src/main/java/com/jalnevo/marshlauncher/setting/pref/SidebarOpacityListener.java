package com.jalnevo.marshlauncher.setting.pref;

import android.preference.Preference;

import com.jalnevo.marshlauncher.setting.prefs.SettingsPreferences;

// Saves the drag handle opacity (0 when the transparent option is checked, else 100) and applies it to the handle.
final class SidebarOpacityListener implements Preference.OnPreferenceClickListener {
    final SidebarEverywherePrefActivity activity;

    SidebarOpacityListener(SidebarEverywherePrefActivity sidebarEverywherePrefActivity) {
        this.activity = sidebarEverywherePrefActivity;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        // The value is saved even when no handle exists yet. The null check below only skips the
        // live update of the handle.
        int i = 100;
        if (this.activity.transparentHandlePref.isChecked()) {
            i = 0;
        }
        SettingsPreferences.setToucherDragHandleOpacity(this.activity, i);
        if (this.activity.handleController != null) {
            this.activity.handleController.setOpacity(i);
        }
        return false;
    }
}
