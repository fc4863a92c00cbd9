package com.jalnevo.marshlauncher.util;

import android.util.Log;

import com.jalnevo.marshlauncher.c.DebugLogger;

import java.io.IOException;

/**
 * Debug log: logcat always, and the debug file when the user turned on "help to debug".
 */
public final class Slog {
    /** Set by DebugLogger when it opens the debug file. */
    public static boolean fileLogEnabled;

    private Slog() {
    }

    public static void log(String tag, String msg) {
        Log.d(tag, msg);
        // Logcat gets every message; the file gets it only while DebugLogger has set this flag.
        if (fileLogEnabled) {
            try {
                DebugLogger.write2(tag + ": " + msg);
            } catch (IOException e) {
                // A failed file write only warns in logcat, so log never throws to its caller.
                Log.w(tag, "debug file not written", e);
            }
        }
    }
}
