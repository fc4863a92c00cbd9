/*
 * Callback that, when triggered, calls clearState on the folder it was built with.
 */
package com.jalnevo.marshlauncher;

final class FolderCloseCallback implements FolderCallbackListener {
    final Folder folder;

    FolderCloseCallback(Folder folder) {
        this.folder = folder;
    }

    @Override
    public final void onTrigger() {
        folder.clearState();
    }
}
