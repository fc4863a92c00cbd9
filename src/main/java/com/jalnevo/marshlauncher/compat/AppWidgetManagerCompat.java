/*
 * A single instance per process is built lazily from the application context and keeps its
 * PackageManager. Through that PackageManager a provider's label is loaded, and its profile is
 * wrapped as a UserHandleCompat.
 */
package com.jalnevo.marshlauncher.compat;

import android.appwidget.AppWidgetProviderInfo;
import android.content.Context;
import android.content.pm.PackageManager;

/** Labels and users of widget providers. */
public final class AppWidgetManagerCompat {
    private static AppWidgetManagerCompat instance;
    private final PackageManager packageManager;

    private AppWidgetManagerCompat(Context context) {
        packageManager = context.getPackageManager();
    }

    /**
     * Synchronized, so that first calls on several threads still build just one instance.
     */
    public static synchronized AppWidgetManagerCompat getInstance(Context context) {
        if (instance == null) {
            instance = new AppWidgetManagerCompat(context.getApplicationContext());
        }
        return instance;
    }

    public String loadLabel(AppWidgetProviderInfo info) {
        return info.loadLabel(packageManager);
    }

    public UserHandleCompat getUser(AppWidgetProviderInfo info) {
        // A null profile gives null, not a wrapper.
        return UserHandleCompat.fromUser(info.getProfile());
    }
}
