/*
 * Tracks a folder's close animation. At start it announces the folder-closed text and sets
 * animationState to 1. At end it calls Folder.finishClose and sets animationState to 0.
 */
package com.jalnevo.marshlauncher;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

final class FolderCloseAnimatorListener extends AnimatorListenerAdapter {
    final Folder folder;
    private final boolean keepLayer;

    FolderCloseAnimatorListener(Folder folder, boolean keepLayer) {
        this.folder = folder;
        this.keepLayer = keepLayer;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        Folder.finishClose(folder);

        // When keepLayer is true, the folder's current layer type is left as it is.
        if (!keepLayer) {
            folder.setLayerType(View.LAYER_TYPE_NONE, null);
        }

        folder.animationState = 0;
    }

    @Override
    public final void onAnimationStart(Animator animation) {
        String closeFolderText = folder.getContext().getString(R.string.folder_closed);

        Folder.announceText(folder, closeFolderText);
        folder.animationState = 1;
    }
}
