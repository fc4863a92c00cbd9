package com.jalnevo.marshlauncher.util;

import android.app.WallpaperManager;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import com.jalnevo.marshlauncher.LauncherApplication;

/**
 * The current wallpaper as a drawable, read once and kept for later folder previews.
 */
public final class WallpaperUtil {
    private static Drawable cachedWallpaper;

    private WallpaperUtil() {
    }

    /**
     * Null when the wallpaper cannot be read (reading another app's wallpaper needs a permission
     * on newer Android versions).
     */
    public static Drawable getCachedWallpaper(Resources res) {
        // A null result or a SecurityException leaves nothing cached, so every call tries again
        // until a drawable is read.
        if (cachedWallpaper == null) {
            try {
                cachedWallpaper = WallpaperManager.getInstance(LauncherApplication.getAppContext()).peekDrawable();
            } catch (SecurityException e) {
                return null;
            }
        }
        return cachedWallpaper;
    }
}
