/*
 * Syncs the view's cached pressed flag with isPressed and refreshes drawable state on a change.
 * Returning false leaves the event to the view; because this listener runs before onTouchEvent, it
 * sees the state from before this event.
 */
package com.jalnevo.marshlauncher;

import android.view.MotionEvent;
import android.view.View;

final class HolographicImageTouchListener implements View.OnTouchListener {
    final HolographicImageView hImageView;

     HolographicImageTouchListener( HolographicImageView holographicImageView) {
        this.hImageView = holographicImageView;
    }

    @Override
    public final boolean onTouch(View view,  MotionEvent motionEvent) {
        if (this.hImageView.isPressed() != this.hImageView.pressed) {
            this.hImageView.pressed = this.hImageView.isPressed();
            this.hImageView.refreshDrawableState();
        }
        return false;
    }
}
