package com.jalnevo.marshlauncher;

import android.graphics.drawable.Drawable;

/**
 * Where one item icon is drawn in a folder preview: offset, scale, white tint alpha and the
 * drawable itself.
 */
class PreviewSlot {
    float x;
    float y;
    float scale;
    int alpha;
    /**
     * Not set by the constructor, so it stays null until assigned.
     */
    Drawable drawable;

    PreviewSlot(float x, float y, float scale, int alpha) {
        this.x = x;
        this.y = y;
        this.scale = scale;
        this.alpha = alpha;
    }
}
