package com.jalnevo.lowidget;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

/**
 * Darkens a pick's icon while it is pressed; the next rotation of the picks clears the filter too.
 * The touch goes on to the icon's click listener.
 */
final class PicksTouchListener implements View.OnTouchListener {

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        ImageView image = (ImageView) view;
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            image.setColorFilter(Color.argb(96, 0, 0, 0), PorterDuff.Mode.SRC_ATOP);
        } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            image.setColorFilter(null);
        }
        return false;
    }
}
