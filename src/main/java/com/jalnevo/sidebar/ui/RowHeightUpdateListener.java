/*
 * On each animation frame, writes the animator's current value into the row's layout height and
 * reapplies the params so the row is laid out at that height. The value must be an Integer, as
 * produced by ValueAnimator.ofInt.
 */
package com.jalnevo.sidebar.ui;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

final class RowHeightUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final SwipeDismissTouchListener outer;
    private final ViewGroup.LayoutParams params;
    private final View view;

    RowHeightUpdateListener(SwipeDismissTouchListener stl, ViewGroup.LayoutParams lp, View v) {
        this.outer = stl;
        this.params = lp;
        this.view = v;
    }

    public final void onAnimationUpdate(ValueAnimator animation) {
        params.height = (Integer) animation.getAnimatedValue();
        view.setLayoutParams(params);
    }
}
