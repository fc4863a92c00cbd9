/*
 * Runnable that calls refreshContent on the given folder each time it runs.
 */
package com.jalnevo.marshlauncher;

final class FolderUpdateRunnable implements Runnable {
    final Folder folder;

    FolderUpdateRunnable(Folder folder) {
        this.folder = folder;
    }

    @Override
    public final void run() {
        folder.refreshContent();
    }
}
