package com.jalnevo.marshlauncher;

import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

/**
 * Keeps the names of packages whose apps the launcher saw go, in the launcher's prefs file.
 */
final class InstallShortcutReceiver {
    static final String UNINSTALLED_PACKAGES_KEY = "uninstalled_packages";

    private InstallShortcutReceiver() {
    }

    static void saveInstalledPackages(SharedPreferences prefs, ArrayList<String> packageNames) {
        // The stored set is copied before adding to it, since the set SharedPreferences hands back
        // must not be changed in place.
        Set<String> saved = new HashSet<String>(prefs.getStringSet(UNINSTALLED_PACKAGES_KEY, new HashSet<String>()));
        saved.addAll(packageNames);
        // commit writes at once. Names already saved are kept, and duplicates merge in the set.
        prefs.edit().putStringSet(UNINSTALLED_PACKAGES_KEY, saved).commit();
    }
}
