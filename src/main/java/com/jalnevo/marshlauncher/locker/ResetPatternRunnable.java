/*
 * Clears the chooser's lockPatternView when run. It holds no state beyond the chooser reference.
 */
package com.jalnevo.marshlauncher.locker;

/**
 * Clear the pattern.
 */
final class ResetPatternRunnable implements Runnable {
	final ChooseLockPattern chooser;

    ResetPatternRunnable(ChooseLockPattern pattern) {
    	chooser = pattern;
    }

    @Override
    public final void run() {
    	chooser.lockPatternView.clearPattern();
    }
}
