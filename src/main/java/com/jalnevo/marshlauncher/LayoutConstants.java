package com.jalnevo.marshlauncher;

import android.content.res.Resources;

/**
 * Pixel sizes of the folder icon's preview square that the grid and card previews lay items out
 * in.
 */
final class LayoutConstants {
    /**
     * Read once when the class loads, so a later density change never resizes cellSize or margin.
     * The casts truncate: at density 1.5 the sizes are 84 and 6 px.
     */
    private static final float DENSITY = Resources.getSystem().getDisplayMetrics().density;

    /** Side of the preview square. */
    static int cellSize = (int) (56 * DENSITY);
    /** Inset of the items from the square's edges. */
    static int margin = (int) (4 * DENSITY);

    private LayoutConstants() {
    }
}
