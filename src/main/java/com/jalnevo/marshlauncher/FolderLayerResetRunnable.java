/*
 * When run, sets the folder view itself to LAYER_TYPE_NONE, releasing any layer it was using.
 */
package com.jalnevo.marshlauncher;

import android.view.View;

final class FolderLayerResetRunnable implements Runnable {
    final Folder folder;

    FolderLayerResetRunnable(Folder folder) {
        this.folder = folder;
    }

    @Override
    public final void run() {
        folder.setLayerType(View.LAYER_TYPE_NONE, null);
    }
}
