/*
 * When run, acts only while a drag is still in progress: it stores pendingIndex as the folder's
 * sort index, unlocks the workspace and flushes the launcher's pending work. Otherwise it does
 * nothing.
 */
package com.jalnevo.marshlauncher;

final class FolderRefreshRunnable implements Runnable {
    final Folder folder;

    FolderRefreshRunnable(Folder folder) {
        this.folder = folder;
    }

    @Override
    public final void run() {
        if (folder.launcher.getDragController().isDragging()) {
            folder.folderInfo.setSortIndex(folder.pendingIndex);
            folder.launcher.unlockWorkspace();
            folder.launcher.flushPending();
        }
    }
}
