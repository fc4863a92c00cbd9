package com.jalnevo.marshlauncher;

/**
 * An action the launcher hands to the view that triggers it (GoogleSearchLauncher: the Google
 * search).
 */
interface Callback {
    /**
     * Takes no arguments and returns nothing; the implementer holds what the action needs.
     */
    void onCallback();
}
