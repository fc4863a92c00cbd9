package com.jalnevo.marshlauncher.util;

import com.jalnevo.marshlauncher.LauncherApplication;

import java.io.File;

/**
 * Directories and files of the app on shared storage (its own external files directory, which
 * needs no storage permission).
 */
public final class AppPaths {
    private AppPaths() {
    }

    /** The app's external files directory; needs the application to be created. */
    public static String getAppDirectory() {
        File dir = LauncherApplication.getAppContext().getExternalFilesDir(null);
        // getExternalFilesDir is null when shared storage is not available; the internal files
        // directory is used then.
        if (dir == null) {
            dir = LauncherApplication.getAppContext().getFilesDir();
        }
        return dir.getPath();
    }

    /** Cache of the theme, locker and picks downloads. */
    public static String getKkPlayDirectory() {
        // The store's wallpapers live under this path plus "/wallpaper/".
        return getAppDirectory() + "/kkplay";
    }

    /** Exported desktop backups. */
    public static String getBackupDirectory() {
        return getAppDirectory() + "/backup";
    }

    public static boolean fileExists(String path) {
        return path != null && new File(path).exists();
    }

    public static boolean deleteFile(String path) {
        return path != null && new File(path).delete();
    }
}
