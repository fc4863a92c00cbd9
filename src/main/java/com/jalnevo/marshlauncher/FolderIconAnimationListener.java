/*
 * Animator listener that runs the Runnable it was given when the animation ends, and does nothing
 * if that Runnable is null. Cancelled animations also reach onAnimationEnd.
 */
package com.jalnevo.marshlauncher;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

final class FolderIconAnimationListener extends AnimatorListenerAdapter {
    final FolderIcon folderIcon;
    private final Runnable onEnd;

    FolderIconAnimationListener(FolderIcon folder, Runnable r) {
        folderIcon = folder;
        onEnd = r;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        if (onEnd != null) {
            onEnd.run();
        }
    }
}
