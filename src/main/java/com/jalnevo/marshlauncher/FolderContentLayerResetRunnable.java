/*
 * When run, sets the folder's contentLayout to LAYER_TYPE_NONE, dropping any layer the content was
 * drawn into.
 */
package com.jalnevo.marshlauncher;

import android.view.View;

final class FolderContentLayerResetRunnable implements Runnable {
    final Folder folder;

    FolderContentLayerResetRunnable(Folder folder) {
        this.folder = folder;
    }

    @Override
    public final void run() {
        folder.contentLayout.setLayerType(View.LAYER_TYPE_NONE, null);
    }
}
