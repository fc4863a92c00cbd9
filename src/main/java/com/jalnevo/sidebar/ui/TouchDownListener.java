/*
 * Touch listener on the handle image; it acts only on ACTION_DOWN and only while the handle is
 * enabled.
 */
package com.jalnevo.sidebar.ui;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

final class TouchDownListener implements View.OnTouchListener {
    final SidebarHandle owner;

    TouchDownListener(SidebarHandle sidebarHandle) {
        this.owner = sidebarHandle;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        boolean keepReading = false;
        int event = motionEvent.getAction();
        if (!this.owner.enabled) return false;
        switch (event) {
            case MotionEvent.ACTION_DOWN: {
                // A tap on an auto-hidden handle only reveals it and schedules the hide 3000 ms
                // later. Returning true makes the image own that gesture, so it neither drags nor
                // clicks.
                if (this.owner.hidden && this.owner.settings.autoHideHandle) {
                    this.owner.updateDrawable(true);
                    this.owner.handler.postDelayed(this.owner.hideTask, 3000L);
                    keepReading = true;
                    break;
                }
                // A normal down resets longPressed, stores the view and raw positions for the drag
                // and swipe tests, and posts LongPressTask. Returning false lets the layout's
                // DragTouchListener receive the gesture.
                this.owner.longPressed = false;
                this.owner.downPos[0] = motionEvent.getX();
                this.owner.downPos[1] = motionEvent.getY();
                this.owner.downRaw[0] = motionEvent.getRawX();
                this.owner.downRaw[1] = motionEvent.getRawY();
                this.owner.lastRaw[0] = motionEvent.getRawX();
                this.owner.lastRaw[1] = motionEvent.getRawY();
                this.owner.handler.postDelayed(this.owner.longPressTask, ViewConfiguration.getLongPressTimeout());
                break;
            }
        }
        return keepReading;
    }
}
