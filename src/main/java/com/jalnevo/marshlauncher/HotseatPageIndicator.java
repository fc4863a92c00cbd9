/*
 * Shows a row of page markers and keeps at most maxVisibleMarkers of them attached as child views.
 * The markers list holds every marker in page order, while the children are only the window [left,
 * right) around the current page. refreshMarkers rebuilds that window and activates the marker at
 * the current page. addMarkers, removeMarker, removeAllMarkers and setCurrentPage each change the
 * list or the page first and then call refreshMarkers, which keeps the children in step with the
 * list.
 */
package com.jalnevo.marshlauncher;

import android.animation.LayoutTransition;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import java.util.ArrayList;

public class HotseatPageIndicator extends LinearLayout {
    private LayoutInflater inflater;
    /**
     * Every marker in page order; the attached children are a contiguous slice of this list.
     */
    private ArrayList<HotseatPageIndicatorMarker> markers;
    private int maxVisibleMarkers;
    private int currentPage;
    /**
     * The last window that was applied, as start inclusive and end exclusive indexes into markers.
     */
    private int[] visibleRange = new int[2];

    public HotseatPageIndicator(Context context) {
        this(context, null);
    }

    public HotseatPageIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HotseatPageIndicator(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        markers = new ArrayList<HotseatPageIndicatorMarker>();

        TypedArray a = context.obtainStyledAttributes(attrs, com.jalnevo.R.styleable.M,
                defStyle, 0);
        // Styled attribute 0 sets the window size, and the default is 3 when it is absent.
        maxVisibleMarkers =
                a.getInteger(0, 3);
        visibleRange[0] = 0;
        visibleRange[1] = 0;

        inflater = LayoutInflater.from(context);

        a.recycle();

        // This needs the layout to already have a LayoutTransition; if getLayoutTransition returns
        // null, this call throws.
        getLayoutTransition().setDuration(175);
    }

    private void refreshMarkers(int page, boolean animate) {

        // A negative page only prints a stack trace, and the method then goes on with that page.
        if (page >= 0);else{
            new Throwable().printStackTrace();
        }
        // Example with 5 markers, a window of 3 and page 4: numMarkers=3, left=max(0,4-1)=3,
        // right=min(5,6)=5, then left=5-3=2, so the window is [2,5). Pulling left back from right
        // keeps the window full near the end.
        final int numMarkers = Math.min(markers.size(), maxVisibleMarkers);
        int left = Math.max(0, page - numMarkers / 2);
        int right = Math.min(markers.size(), left + numMarkers);
        left = right - Math.min(markers.size(), numMarkers);
        final int totalMarkers = markers.size();

        if (visibleRange[0] != left ||
                visibleRange[1] != right || true) {
            // disableTransitionType and enableTransitionType exist only from API 16, so older
            // devices animate regardless.
            if (!animate && Build.VERSION.SDK_INT >= 16) {
                LayoutTransition transitioner = getLayoutTransition();
                transitioner.disableTransitionType(LayoutTransition.APPEARING);
                transitioner.disableTransitionType(LayoutTransition.DISAPPEARING);
                transitioner.disableTransitionType(LayoutTransition.CHANGE_APPEARING);
                transitioner.disableTransitionType(LayoutTransition.CHANGE_DISAPPEARING);
            }

            // Remove any indicator Views that are now outside of our clipped range before adding
            // newly active indicators, so that indices remain correct
            for (int i = getChildCount() - 1; i >= 0; i--) {
                HotseatPageIndicatorMarker v = (HotseatPageIndicatorMarker) getChildAt(i);
                // A marker that was already removed from markers gives -1 here, which is below
                // left, so its view is dropped.
                int index = markers.indexOf(v);
                if (index < left || index >= right) {
                    removeView(v);
                }
            }

            for (int i = 0; i < markers.size(); i++) {
                HotseatPageIndicatorMarker v = markers.get(i);
                // We want to add the view if it is in range and not already added. It should not be
                // added if it is out of range or if it has already been added.
                if (left <= i && i < right) {
                    if (indexOfChild(v) < 0) {
                        // Slot i-left keeps the children in the same order as the markers list.
                        addView(v, i - left);
                    }
                    if (i == page) {
                        v.activate();
                    } else {
                        v.deactivate();
                    }
                } else {
                    // Otherwise we want to deactivate the view if it is active, as it is off screen
                    v.deactivate();
                }
            }

            // Transitions are switched back on so that later animated calls still animate.
            if (!animate && Build.VERSION.SDK_INT >= 16) {
                LayoutTransition transitioner = getLayoutTransition();
                transitioner.enableTransitionType(LayoutTransition.APPEARING);
                transitioner.enableTransitionType(LayoutTransition.DISAPPEARING);
                transitioner.enableTransitionType(LayoutTransition.CHANGE_APPEARING);
                transitioner.enableTransitionType(LayoutTransition.CHANGE_DISAPPEARING);
            }

            visibleRange[0] = left;
            visibleRange[1] = right;
        }
    }

    final void addMarkers(ArrayList<MarkerDrawables> markerDrawables,
                          boolean animate) {
        for (int idx = 0; idx < markerDrawables.size(); idx++) {
            // The screen width is split equally across the markers passed in this call, so 4
            // drawables on a 1080 px screen give 270 px each. An empty list skips the loop, so
            // there is no division by zero.
            final int packageNamessize = markerDrawables.size();
            MarkerDrawables d = markerDrawables.get(idx);
            // This always equals markers.size(), so each new marker is appended.
            int insertAt = Math.max(0, Math.min(Integer.MAX_VALUE, markers.size()));
            HotseatPageIndicatorMarker newMarker = (HotseatPageIndicatorMarker)
                    inflater.inflate(R.layout.hotseat_page_indicator_marker, this, false);

            final int width = getContext().getResources().getDisplayMetrics().widthPixels;

            newMarker.getLayoutParams().width = width/packageNamessize;

            newMarker.setDrawables(d.activeDrawable, d.inactiveDrawable);
            markers.add(insertAt, newMarker);
            refreshMarkers(currentPage, animate);
        }
    }

    final void removeMarker(int index, boolean animate) {
        if (markers.size() > 0) {
            // The index is clamped into [0, size-1], so any out-of-range value removes the nearest
            // end.
            index = Math.max(0, Math.min(markers.size() - 1, index));
            markers.remove(index);
            refreshMarkers(currentPage, animate);
        }
    }

    final void removeAllMarkers(boolean animate) {
        while (markers.size() > 0) {
            // Integer.MAX_VALUE clamps to the last index, so markers are removed from the end
            // until none remain.
            removeMarker(Integer.MAX_VALUE, animate);
        }
    }

    /**
     * A page change always refreshes without animation.
     */
    final void setCurrentPage(int page) {
        currentPage = page;
        refreshMarkers(page, false);
    }
}
