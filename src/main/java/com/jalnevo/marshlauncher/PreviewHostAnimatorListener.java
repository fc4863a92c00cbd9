/*
 * Keeps the holder's animating flag true from the animator's start to its end and forwards both
 * events to the wrapped listener, which must not be null because it is called every time.
 */
package com.jalnevo.marshlauncher;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

final class PreviewHostAnimatorListener extends AnimatorListenerAdapter {
    private final AnimatorListenerAdapter delegate;
    final FolderPreviewHost holder;

    PreviewHostAnimatorListener(FolderPreviewHost folderPreviewHost, AnimatorListenerAdapter animatorListenerAdapter) {
        this.holder = folderPreviewHost;
        this.delegate = animatorListenerAdapter;
    }

    @Override
    public final void onAnimationStart(Animator animation) {
        this.holder.animating = true;
        this.delegate.onAnimationStart(animation);
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        // The flag is cleared before delegating, so the wrapped end handler sees it already reset;
        // a cancelled ValueAnimator also ends here.
        this.holder.animating = false;
        this.delegate.onAnimationEnd(animation);
    }
}
