/*
 * Puts the animated view on a hardware layer while the animation runs, and returns it to no layer
 * when the animation ends or is paused. A null view is ignored in all three callbacks.
 */
package com.jalnevo.marshlauncher;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

final class LayerTypeAnimatorListener extends AnimatorListenerAdapter {
    final ScaleViewRunnable runnable;

    LayerTypeAnimatorListener(ScaleViewRunnable runnable, View view) {
        this.runnable = runnable;
        this.view = view;
    }

    private final View view;

    @Override
    public void onAnimationStart(Animator p1) {
        if (view != null) {
            view.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        }
    }

    @Override
    public void onAnimationEnd(Animator p1) {
        if (view != null) {
            view.setLayerType(View.LAYER_TYPE_NONE, null);
        }
    }

    @Override
    public void onAnimationPause(Animator p1) {
        if (view != null) {
            view.setLayerType(View.LAYER_TYPE_NONE, null);
        }
    }
}
