/*
 * Passes every shared-preference change, with the changed key, to the service's sidebar settings
 * handler. It then logs the key at error level under the tag Test.
 */
package com.jalnevo.marshlauncher;

import android.content.SharedPreferences;
import android.util.Log;

final class PrefChangeListener implements SharedPreferences.OnSharedPreferenceChangeListener {
    PrefChangeListener(LauncherService service) {
        super();
        this.service = service;
    }

    public final void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        service.applySidebarSettings(service, sharedPreferences, key);
        Log.e("Test", "Changed SharedPreferences=  " + key);
    }

    final LauncherService service;
}
