package com.jalnevo.marshlauncher.util;

import java.io.Closeable;
import java.io.IOException;

/**
 * Closes streams in finally blocks, where a failed close has nothing left to undo.
 */
public final class StreamCloser {
    private StreamCloser() {
    }

    /** Closes closeable, if any, ignoring a failure to close. */
    public static void closeQuietly(Closeable closeable) {
        // Null is accepted so a finally block can close a stream that was never opened.
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
            }
        }
    }

    /**
     * Same as closeQuietly.
     */
    public static void close(Closeable closeable) {
        closeQuietly(closeable);
    }
}
