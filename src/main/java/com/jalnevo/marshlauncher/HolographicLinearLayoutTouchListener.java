/*
 * Syncs the layout's cached pressed flag with isPressed and refreshes drawable state on a change.
 * Returning false leaves the event to the layout; because this listener runs before onTouchEvent,
 * it sees the pressed state from before this event.
 */
package com.jalnevo.marshlauncher;

import android.view.MotionEvent;
import android.view.View;

final class HolographicLinearLayoutTouchListener implements View.OnTouchListener {
    final HolographicLinearLayout lHolographicLinearLayout;

     HolographicLinearLayoutTouchListener( HolographicLinearLayout holographicLinearLayout) {
        this.lHolographicLinearLayout = holographicLinearLayout;
    }

    @Override
    public final boolean onTouch(View view,  MotionEvent motionEvent) {
        if (this.lHolographicLinearLayout.isPressed() != this.lHolographicLinearLayout.pressed) {
            this.lHolographicLinearLayout.pressed = this.lHolographicLinearLayout.isPressed();
            this.lHolographicLinearLayout.refreshDrawableState();
        }
        return false;
    }
}
