/*
 * Animator listener that hides the fast scroller once its animation ends or is cancelled, so both
 * outcomes leave the scroller in the same hidden state.
 */
package com.jalnevo.marshlauncher;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

final class FastScrollerFadeListener extends AnimatorListenerAdapter {
    final FastScroller scroller;
    FastScrollerFadeListener(FastScroller fastScroller) {
        scroller = fastScroller;
    }

    public final void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        // 4 is View.INVISIBLE, so the view stops drawing but keeps its layout space; hideScroller
        // runs after that.
        scroller.view.setVisibility(4);
        scroller.hideScroller();
    }

    public final void onAnimationCancel(Animator animation) {
        super.onAnimationCancel(animation);
        scroller.view.setVisibility(4);
        scroller.hideScroller();
    }
}
