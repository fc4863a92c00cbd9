package com.jalnevo.marshlauncher;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * Drops the hardware layer that SearchDropTargetBar puts on a view before animating it.
 */
final class BarAnimatorListener extends AnimatorListenerAdapter {
    final SearchDropTargetBar bar;
    private final View target;

    BarAnimatorListener(SearchDropTargetBar bar, View target) {
        this.bar = bar;
        this.target = target;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        // The layer is dropped only at the end, so the view keeps it for the whole animation.
        target.setLayerType(View.LAYER_TYPE_NONE, null);
    }
}
