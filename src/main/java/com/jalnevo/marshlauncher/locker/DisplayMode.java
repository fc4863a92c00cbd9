package com.jalnevo.marshlauncher.locker;

/**
 * Represents the way that a pattern has been cleared/solved.
 */
public enum DisplayMode {
    /** The pattern drawn is correct. */
	Correct,
    /** Animate the pattern. */
	Animate,
    /** The pattern drawn is wrong. */
	Wrong
}
