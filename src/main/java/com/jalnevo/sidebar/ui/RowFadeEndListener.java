/*
 * Runs when a dismissed row's slide-and-fade-out ends. It animates the row's height from its
 * current value down to 1 px. RowHeightUpdateListener applies each frame and
 * CollapseRowsEndListener does the restore. The row and its position are also queued on the swipe
 * listener's shared pending list.
 */
package com.jalnevo.sidebar.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

final class RowFadeEndListener extends AnimatorListenerAdapter {
    final SwipeDismissTouchListener outer;
    private final View view;
    private final int position;

    RowFadeEndListener(SwipeDismissTouchListener stl, View v, int pos) {
        this.outer = stl;
        this.view = v;
        this.position = pos;
    }

    public final void onAnimationEnd(Animator animation) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        int originalHeight = view.getHeight();
        ValueAnimator animator = ValueAnimator.ofInt(originalHeight, 1)
            .setDuration(outer.animDuration);
        animator.addListener(new CollapseRowsEndListener(outer, originalHeight));
        animator.addUpdateListener(new RowHeightUpdateListener(outer, lp, view));
        // The row is queued before the collapse starts, so it is already in pendingRows when
        // CollapseRowsEndListener sees the count reach zero.
        outer.pendingRows.add(new OrderedView(outer, position, view));
        animator.start();
    }
}
