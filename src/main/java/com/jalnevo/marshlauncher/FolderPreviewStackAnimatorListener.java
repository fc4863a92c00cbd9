/*
 * Wraps the caller's animator listener around the stack preview's animating flag. The flag is set
 * before the wrapped onAnimationStart runs and cleared before onAnimationEnd, so the wrapped
 * callbacks already see the new state, and draw switches between animPose and the stacked icons.
 */
package com.jalnevo.marshlauncher;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

final class FolderPreviewStackAnimatorListener extends AnimatorListenerAdapter {
    final FolderPreviewStack fPreview;
    private final AnimatorListenerAdapter wrappedListener;

     FolderPreviewStackAnimatorListener( FolderPreviewStack folderPreviewStack,  AnimatorListenerAdapter animatorListenerAdapter) {
        this.fPreview = folderPreviewStack;
        this.wrappedListener = animatorListenerAdapter;
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        this.fPreview.animating = true;
        this.wrappedListener.onAnimationStart(animator);
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        this.fPreview.animating = false;
        this.wrappedListener.onAnimationEnd(animator);
    }
}
