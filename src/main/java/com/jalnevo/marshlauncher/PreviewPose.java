package com.jalnevo.marshlauncher;

/**
 * The slot type of the fan and stack previews (FolderPreviewBase); the same values as PreviewSlot.
 */
final class PreviewPose extends PreviewSlot {
    /**
     * Adds no state; the values pass unchanged to PreviewSlot.
     */
    PreviewPose(float x, float y, float scale, int alpha) {
        super(x, y, scale, alpha);
    }
}
