/*
 * An animator listener that chains animations in the loading terms view. When the animator it is
 * attached to ends, it starts the first view animation on the title and the second on the go
 * button.
 */
package com.jalnevo.marshlauncher;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.animation.Animation;

final class TermsAnimationChainListener extends AnimatorListenerAdapter {
    private final Animation firstAnimation;
    private final Animation secondAnimation;

    final LauncherLoadingTermsView view;

    TermsAnimationChainListener(final LauncherLoadingTermsView view, final Animation firstAnimation, final Animation secondAnimation) {
        this.view = view;
        this.firstAnimation = firstAnimation;
        this.secondAnimation = secondAnimation;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        // Both animations start in the same callback, so the title and the button animate together
        // rather than one after the other.
        view.titleView.startAnimation(firstAnimation);
        view.goButton.startAnimation(secondAnimation);
    }
}
