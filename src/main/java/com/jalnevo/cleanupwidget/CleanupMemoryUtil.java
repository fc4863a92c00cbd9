package com.jalnevo.cleanupwidget;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.List;

/**
 * Memory figures for the cleanup tools: total and available RAM, and clearing of the
 * background processes of other apps.
 */
public final class CleanupMemoryUtil {

    private CleanupMemoryUtil() {
    }

    /**
     * Kills the background processes of every installed package except this one.
     */
    public static void clearBackgroundProcesses(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Without the service nothing is killed.
        if (am == null) {
            return;
        }
        List<ApplicationInfo> apps = context.getPackageManager()
                .getInstalledApplications(PackageManager.GET_META_DATA);
        for (ApplicationInfo info : apps) {
            // This package is skipped so the launcher does not kill its own processes;
            // killBackgroundProcesses only affects background ones.
            if (!info.packageName.equals(context.getPackageName())) {
                am.killBackgroundProcesses(info.packageName);
            }
        }
    }

    /**
     * Total RAM in bytes, read from the first line of /proc/meminfo ("MemTotal: N kB");
     * 0 when it cannot be read.
     */
    public static long getTotalMemory() {
        try (BufferedReader reader = new BufferedReader(new FileReader("/proc/meminfo"), 8192)) {
            String line = reader.readLine();
            if (line == null) {
                return 0;
            }
            // E.g. "MemTotal:  3882352 kB" splits into three parts, and 3882352 * 1024 gives
            // 3975528448 bytes.
            String[] parts = line.trim().split("\\s+");
            return Long.parseLong(parts[1]) * 1024L;
        } catch (IOException | RuntimeException e) {
            return 0;
        }
    }

    /** Available RAM in bytes as reported by the ActivityManager. */
    public static long getAvailableMemory(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        // Without the service availMem keeps its default of 0.
        if (am != null) {
            am.getMemoryInfo(info);
        }
        return info.availMem;
    }
}
