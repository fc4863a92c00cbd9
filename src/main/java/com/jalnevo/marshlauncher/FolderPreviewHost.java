package com.jalnevo.marshlauncher;

/**
 * The state the PreviewHost animator listeners move: one preview slot of a folder icon, and
 * whether it is being animated.
 */
final class FolderPreviewHost {
    final FolderIcon icon;
    /**
     * True while a listener animates the slot; starts false.
     */
    boolean animating = false;
    /**
     * The listeners update this one slot in place; it starts all zero.
     */
    final PreviewSlot slot = new PreviewSlot(0.0f, 0.0f, 0.0f, 0);

    FolderPreviewHost(FolderIcon icon) {
        this.icon = icon;
    }
}
