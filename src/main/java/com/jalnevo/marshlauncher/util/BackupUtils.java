package com.jalnevo.marshlauncher.util;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Desktop backups: a backup is a folder in AppPaths.getBackupDirectory() named by the user,
 * holding copies of the app's data files by their path under the app's data directory
 * (databases/launcher.db, shared_prefs/..., and so on).
 */
public final class BackupUtils {
    private BackupUtils() {
    }

    /** The data folders that a backup holds: the desktop's database and the settings. */
    private static final String[] DATA_FOLDERS = {"databases", "shared_prefs"};

    /**
     * Copies the app's database and settings files into backup name (over what it held already).
     */
    public static void createBackup(Context context, String name) throws IOException {
        // An empty name would resolve to the folder that holds all backups.
        if (name == null || name.length() == 0) {
            throw new IOException("no backup name");
        }
        File backup = new File(AppPaths.getBackupDirectory(), name);
        File data = new File(context.getApplicationInfo().dataDir);
        for (String folder : DATA_FOLDERS) {
            File from = new File(data, folder);
            // A data folder that does not exist yet is skipped rather than failing the backup.
            if (from.isDirectory()) {
                copyTree(from, new File(backup, folder));
            }
        }
    }

    /**
     * Copies the files of backup name back over the app's data. The launcher must be restarted
     * afterwards to read them.
     */
    public static void restoreBackup(Context context, String name) throws IOException {
        File backup = new File(AppPaths.getBackupDirectory(), name);
        // A backup folder that does not exist fails here, before any data is overwritten.
        if (name == null || name.length() == 0 || !backup.isDirectory()) {
            throw new IOException("no backup " + backup);
        }
        // Copies over the data directory in place. Files that are not in the backup stay, and a
        // failure midway leaves some files restored and others not.
        copyTree(backup, new File(context.getApplicationInfo().dataDir));
    }

    private static void copyTree(File from, File to) throws IOException {
        File[] children = from.listFiles();
        // null for a folder that is missing or unreadable, and that fails the whole copy.
        if (children == null) {
            throw new IOException("cannot read " + from);
        }
        // An existing folder is reused, and same-named files in it are overwritten.
        if (!to.isDirectory() && !to.mkdirs()) {
            throw new IOException("cannot create " + to);
        }
        for (File child : children) {
            File target = new File(to, child.getName());
            if (child.isDirectory()) {
                copyTree(child, target);
            } else {
                copyFile(child, target);
            }
        }
    }

    private static void copyFile(File from, File to) throws IOException {
        InputStream in = null;
        OutputStream out = null;
        try {
            in = new FileInputStream(from);
            out = new FileOutputStream(to);
            byte[] buffer = new byte[8192];
            int n;
            // read returns -1 at the end of the file, which ends the loop.
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
        } finally {
            StreamCloser.closeQuietly(in);
            StreamCloser.closeQuietly(out);
        }
    }

    /**
     * Deletes the file or folder at path with everything in it (a failed backup); false if
     * something stayed. The folder that holds all backups is never deleted.
     */
    public static boolean deleteRecursively(String path) {
        // Refuses null and the backups folder itself; any other path is deleted.
        return path != null && !new File(path).equals(new File(AppPaths.getBackupDirectory())) && delete(new File(path));
    }

    private static boolean delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                // Children go first, since a folder deletes only when empty; a child that stays
                // shows up as the folder staying.
                delete(child);
            }
        }
        // A file that is already gone counts as deleted.
        return file.delete() || !file.exists();
    }
}
