package com.jalnevo.marshlauncher;

/**
 * Listener slot held by a FolderIcon.
 */
final class FolderIconListener {
    /**
     * The folder icon this slot belongs to, fixed at construction.
     */
    final FolderIcon folderIcon;

    FolderIconListener(FolderIcon folderIcon) {
        this.folderIcon = folderIcon;
    }
}
