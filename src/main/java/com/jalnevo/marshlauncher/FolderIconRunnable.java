/*
 * Runnable that, when run, calls FolderIcon.resetPreview on the folder icon passed to its
 * constructor.
 */
package com.jalnevo.marshlauncher;

final class FolderIconRunnable implements Runnable {
    final FolderIcon folderIcon;

    FolderIconRunnable(FolderIcon folderIcon) {
        this.folderIcon = folderIcon;
    }

    @Override
    public final void run() {
        FolderIcon.resetPreview(folderIcon);
    }
}
