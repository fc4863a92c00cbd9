/*
 * Copies the animator's start and end into FolderGridPreviewSix.animating, so drawPreview shows
 * only the flying icon during the animation, and passes each event on to the caller's listener.
 */
package com.jalnevo.marshlauncher;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

final class FolderGridPreviewSixAnimatorListener extends AnimatorListenerAdapter {
    private final AnimatorListenerAdapter delegate;
    final FolderGridPreviewSix owner;

    FolderGridPreviewSixAnimatorListener(FolderGridPreviewSix folderGridPreviewSix, AnimatorListenerAdapter animatorListenerAdapter) {
        this.owner = folderGridPreviewSix;
        this.delegate = animatorListenerAdapter;
    }

    public final void onAnimationStart(Animator animator) {
        this.owner.animating = true;
        this.delegate.onAnimationStart(animator);
    }

    /**
     * The flag is reset before delegating, so the caller sees the normal preview; a cancelled
     * ValueAnimator still ends up here.
     */
    public final void onAnimationEnd(Animator animator) {
        this.owner.animating = false;
        this.delegate.onAnimationEnd(animator);
    }
}
