package com.jalnevo.marshlauncher;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * Once a drag on the all-apps list goes more up or down than sideways, the drawer's pages leave
 * it to the list; a sideways drag still turns to the next group's page.
 */
final class AppsListTouchListener implements View.OnTouchListener {
    final AllAppsPage page;
    private float downX;
    private float downY;

    AppsListTouchListener(AllAppsPage page) {
        this.page = page;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            downY = event.getY();
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            float dy = Math.abs(event.getY() - downY);
            // The drag must pass the touch slop and lean more vertical than horizontal. Only then
            // does the parent stop intercepting, so short or sideways moves still turn pages.
            if (dy > ViewConfiguration.get(v.getContext()).getScaledTouchSlop() && dy > Math.abs(event.getX() - downX)) {
                v.getParent().requestDisallowInterceptTouchEvent(true);
            }
        }
        // Always false, so the list keeps getting every event for its own scrolling.
        return false;
    }
}
