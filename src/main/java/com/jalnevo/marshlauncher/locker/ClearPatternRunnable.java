/*
 * Clears the activity's pattern view when run. UnlockPatternListener posts it with a delay after a
 * wrong try.
 */
package com.jalnevo.marshlauncher.locker;

final class ClearPatternRunnable implements Runnable {
    final UnlockPatternActivity activity;

    ClearPatternRunnable(UnlockPatternActivity activity) {
            this.activity = activity;
    }

    @Override
    public final void run() {
            activity.patternView.clearPattern();
    }
}
