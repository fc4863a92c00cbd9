// Stand-in for the analytics event logger (com.jalnevo.analytics.EventLogger). It records and
// sends nothing.
package com.jalnevo.analytics;

import android.content.Context;

public final class EventLogger {
    private static EventLogger instance;

    private EventLogger() {
    }

    public static EventLogger getInstance(Context context) {
        if (instance == null) {
            instance = new EventLogger();
        }
        return instance;
    }

    public void logEvent(String event) {
    }
}
