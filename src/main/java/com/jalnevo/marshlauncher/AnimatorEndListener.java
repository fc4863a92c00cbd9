package com.jalnevo.marshlauncher;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * Starts the shrink half of a section's pulse (ScaleAnimationRunnable) once its grow half ends.
 */
final class AnimatorEndListener extends AnimatorListenerAdapter {
    final ScaleAnimationRunnable runnable;
    private final Animator next;

    AnimatorEndListener(ScaleAnimationRunnable runnable, Animator next) {
        this.runnable = runnable;
        this.next = next;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Runs only once the grow half has ended, so the shrink never overlaps it.
        next.start();
    }
}
