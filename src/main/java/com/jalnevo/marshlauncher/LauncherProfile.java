package com.jalnevo.marshlauncher;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.TypedValue;

/**
 * The grid profile: desktop, dock and drawer sizes for this device, reached through
 * LauncherApp's grid getters.
 */
public class LauncherProfile {
    private final AppIconCache deviceProfile;

    LauncherProfile(Context context) {
        deviceProfile = new AppIconCache(context);
    }

    public static int dpToPx(float dp, DisplayMetrics metrics) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, metrics));
    }

    public AppIconCache getDeviceProfile() {
        return deviceProfile;
    }

    public AppIconCache getGridSettings() {
        return deviceProfile;
    }

    public AppIconCache getIconCache() {
        return deviceProfile;
    }

    public AppIconCache getAppIconCache() {
        return deviceProfile;
    }

    public AppIconCache getConfig() {
        return deviceProfile;
    }

    public AppIconCache getSettings() {
        return deviceProfile;
    }
}
