package com.jalnevo.cleanupwidget;

import java.util.Locale;

/**
 * Formats a byte count for the memory labels, e.g. 1536 MB gives "1.50GB", 300 MB gives "300MB".
 */
public final class MemorySizeFormatter {

    private MemorySizeFormatter() {
    }

    public static String formatSize(long bytes) {
        // Whole megabytes only: 1572863 bytes give "1MB".
        long mb = bytes / (1024L * 1024L);
        if (mb >= 1024) {
            // Locale.US keeps a dot as the decimal mark; 1536 MB / 1024 gives "1.50GB".
            return String.format(Locale.US, "%.2fGB", mb / 1024f);
        }
        return mb + "MB";
    }
}
