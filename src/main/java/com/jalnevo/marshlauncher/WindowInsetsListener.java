package com.jalnevo.marshlauncher;

import android.graphics.Rect;

/**
 * A view that lays itself out inside the system bars: told the current insets (status bar,
 * navigation bar) whenever they change.
 */
interface WindowInsetsListener {
    /**
     * Called again on every change, so an implementation applies the whole rect rather than adding
     * to the previous one.
     */
    void onInsetsChanged(Rect insets);
}
