package com.jalnevo.marshlauncher;

/**
 * Tracks the edit-mode panel's pages, now and as restored; the panel keeps nothing in it.
 */
final class PageTracker {
}
