package com.jalnevo.lowidget.weather;

import android.view.MotionEvent;
import android.view.View;

import com.jalnevo.marshlauncher.Launcher;

/**
 * The launcher's press feedback on the weather widget's refresh button; returns false so the click
 * still arrives. It holds no state, so one instance serves every widget.
 */
final class RefreshTouchListener implements View.OnTouchListener {
    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        Launcher.handleItemTouch(view.getContext(), view, event);
        // Not consuming the touch lets the button's own press and click handling run after the
        // feedback.
        return false;
    }
}
