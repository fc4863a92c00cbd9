/*
 * Tracks a folder's open animation. At start it announces the opened text, filled with the content
 * grid's column and row counts, and sets animationState to 1. At end it sets animationState to 2,
 * runs the pending open actions, dismisses any cling, calls Folder.finishOpen and drops the layers
 * of the folder and its content container.
 */
package com.jalnevo.marshlauncher;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

final class FolderOpenAnimatorListener extends AnimatorListenerAdapter {
    final Folder folder;

    FolderOpenAnimatorListener(Folder folder) {
        this.folder = folder;
    }

    @Override
    public final void onAnimationStart(Animator animation) {
        String openFolderText = String.format(folder.getContext().getString(R.string.folder_opened),
                folder.contentLayout.getCountX(),
                folder.contentLayout.getCountY());

        Folder.announceText(folder, openFolderText);
        folder.animationState = 1;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        folder.animationState = 2;

        if (folder.openEndAction != null) {
            folder.openEndAction.run();
        }
        if (folder.delayedOpenAction != null) {
            // The delayed action is posted to run 2000 ms later, not at once.
            folder.postDelayed(folder.delayedOpenAction, 2000L);
        }

        Cling cling = folder.launcher.getCling();
        if (cling != null) {
            cling.dismiss();
            // The folder is raised first and the cling after it, so the cling ends up above the
            // folder.
            folder.bringToFront();
            cling.bringToFront();
        }

        Folder.finishOpen(folder);
        folder.setLayerType(View.LAYER_TYPE_NONE, null);
        folder.contentContainer.setLayerType(View.LAYER_TYPE_NONE, null);
    }
}
