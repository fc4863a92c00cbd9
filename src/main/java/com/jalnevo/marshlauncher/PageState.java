package com.jalnevo.marshlauncher;

/**
 * The edit-mode panel's page state, now and as restored; the panel keeps nothing in it.
 */
final class PageState {
}
