/*
 * Auto-scrolls a ScrollView vertically while a touch stays near its top or bottom edge. It is set
 * to start at once, with no speed ramp, and to scroll at most 1500 on each axis.
 */
package com.jalnevo.marshlauncher;

import android.support.v4.widget.AutoScrollHelper;
import android.widget.ScrollView;

public final class ScrollViewAutoScroller extends AutoScrollHelper {
    private final ScrollView scrollView;

    public ScrollViewAutoScroller(ScrollView scrollView) {
        super(scrollView);
        this.scrollView = scrollView;
        // A zero activation delay and zero ramp durations make scrolling start and stop at full
        // speed immediately. Exclusive mode lets the helper take over the touch stream while it
        // scrolls.
        setActivationDelay(0);
        setEdgeType(EDGE_TYPE_INSIDE_EXTEND);
        setExclusive(true);
        setMaximumVelocity(1500, 1500);
        setRampDownDuration(0);
        setRampUpDuration(0);
    }

    @Override
    public final void scrollTargetBy(int dx, int dy) {
        scrollView.scrollBy(dx, dy);
    }

    @Override
    public final boolean canTargetScrollHorizontally(int direction) {
        // Horizontal scrolling is never reported, so only the vertical edges trigger scrolling.
        return false;
    }

    @Override
    public final boolean canTargetScrollVertically(int direction) {
        return scrollView.canScrollVertically(direction);
    }
}
