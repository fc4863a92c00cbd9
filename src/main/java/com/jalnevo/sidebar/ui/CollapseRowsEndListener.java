/*
 * Runs when one row's collapse animation ends and decrements the pending counter shared with
 * SwipeDismissTouchListener. Only after the last running collapse finishes does it restore every
 * queued row to full alpha, zero offset and its earlier height, then empty the queue.
 */
package com.jalnevo.sidebar.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.ViewGroup;

import java.util.Collections;
import java.util.Iterator;

final class CollapseRowsEndListener extends AnimatorListenerAdapter {
    final SwipeDismissTouchListener outer;
    private final int rowHeight;

    CollapseRowsEndListener(SwipeDismissTouchListener stl, int h) {
        this.outer = stl;
        this.rowHeight = h;
    }

    public final void onAnimationEnd(Animator animation) {
        // Rows are restored only when the count reaches zero, so rows whose collapse is still
        // running keep shrinking undisturbed.
        outer.pendingCount--;
        if (outer.pendingCount == 0) {
            Collections.sort(outer.pendingRows);
            int[] dismissedPositions = new int[outer.pendingRows.size()];
            for (int i = outer.pendingRows.size() - 1; i >= 0; i--) {
                dismissedPositions[i] = ((OrderedView) outer.pendingRows.get(i)).order;
            }

            for (Iterator it = outer.pendingRows.iterator(); it.hasNext();) {
                OrderedView row = (OrderedView) it.next();
                row.view.setAlpha(1f);
                row.view.setTranslationY(0);
                ViewGroup.LayoutParams lp3 = row.view.getLayoutParams();
                // rowHeight is the height RowFadeEndListener read before the collapse began, so
                // each row gets back its pre-dismiss size.
                lp3.height = rowHeight;
                row.view.setLayoutParams(lp3);
            }
            outer.pendingRows.clear();
        }
    }
}
