/*
 * When triggered, scrolls the folder to its scrollOffsetX and scrollOffsetY, read at trigger time
 * rather than at construction.
 */
package com.jalnevo.marshlauncher;

final class FolderScrollCallback implements FolderCallbackListener {
    final Folder folder;

    FolderScrollCallback(Folder folder) {
        this.folder = folder;
    }

    @Override
    public final void onTrigger() {
        Folder.scrollToOffset(folder, folder.scrollOffsetX, folder.scrollOffsetY);
    }
}
