/*
 * A Scroller for PicksFirstView whose scrolls always last the duration field, 1000 ms. Both
 * startScroll overloads pass that value, so a caller's own duration argument has no effect.
 */
package com.jalnevo.lowidget;

import android.content.Context;
import android.widget.Scroller;

public final class FixedDurationScroller extends Scroller {
    final PicksFirstView owner;

    public FixedDurationScroller(PicksFirstView owner, Context context) {
        super(context, null);
        this.owner = owner;
    }

    private int duration = 1000;

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        super.startScroll(startX, startY, dx, dy, this.duration);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy) {
        super.startScroll(startX, startY, dx, dy, duration);
    }
}
