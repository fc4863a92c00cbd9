/*
 * Builds one line with the maker, model, Android release and API level, default locale, and the
 * app's version name and code, for example "Device: A B, Android 10 (API 29), Locale: en_US,
 * Version: 2.1 (21)".
 */
package com.jalnevo.marshlauncher.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import java.util.Locale;

/**
 * A short description of the device and app version, for the debug log and feedback mails.
 */
public final class DeviceInfo {
    private DeviceInfo() {
    }

    public static String getDeviceInfo(Context context) {
        // Stays empty when the package lookup fails, so the line still ends in "Version: ".
        String version = "";
        try {
            PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            version = pi.versionName + " (" + pi.versionCode + ")";
        } catch (PackageManager.NameNotFoundException e) {
        }
        return "Device: " + Build.MANUFACTURER + " " + Build.MODEL
                + ", Android " + Build.VERSION.RELEASE + " (API " + Build.VERSION.SDK_INT + ")"
                + ", Locale: " + Locale.getDefault()
                + ", Version: " + version;
    }
}
