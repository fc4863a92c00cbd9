package com.jalnevo.marshlauncher;

/**
 * Tracks the edit-mode panel's scroll, now and as restored; the panel keeps nothing in it.
 */
final class ScrollTracker {
}
