package com.jalnevo.sidebar;

import android.content.SharedPreferences;

/**
 * Hands each preference change to the service, which reloads the sidebar config and restyles the
 * handle.
 */
final class SwitchPreferenceListener implements SharedPreferences.OnSharedPreferenceChangeListener {
    final SwitchService service;

    SwitchPreferenceListener(SwitchService service) {
        this.service = service;
    }

    @Override
    public final void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
        // Every key is passed on, including ones unrelated to the sidebar. The service is given
        // both as target and as first argument.
        service.applyPreferences(service, prefs, key);
    }
}
