package com.jalnevo.marshlauncher.util;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Stopping a Timer and its scheduled task together.
 */
public final class TimerUtils {
    private TimerUtils() {
    }

    /** Cancels the task and the timer; either may be null. */
    public static void cancel(Timer timer, TimerTask task) {
        // A task that is already running finishes that run; cancel only stops later runs.
        if (task != null) {
            task.cancel();
        }
        if (timer != null) {
            timer.cancel();
            timer.purge();
        }
    }
}
