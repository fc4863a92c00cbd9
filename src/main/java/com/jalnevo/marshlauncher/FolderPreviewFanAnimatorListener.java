/*
 * Wraps the caller's animator listener around the fan preview's animating flag. The flag is set
 * before the wrapped onAnimationStart runs and cleared before onAnimationEnd, so the wrapped
 * callbacks already see the new state, and draw switches between animPose and the normal cover.
 */
package com.jalnevo.marshlauncher;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

final class FolderPreviewFanAnimatorListener extends AnimatorListenerAdapter {
    final FolderPreviewFan fPreview;
    private final AnimatorListenerAdapter wrappedListener;

     FolderPreviewFanAnimatorListener( FolderPreviewFan folderPreviewFan,  AnimatorListenerAdapter animatorListenerAdapter) {
        this.fPreview = folderPreviewFan;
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
