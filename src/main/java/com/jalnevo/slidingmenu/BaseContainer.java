/*
 * Base layout for sidebar panels. It gives subclasses empty onResume, onStart and onStop hooks to
 * override, and blocks all touches while Launcher.touchLocked is set.
 */
package com.jalnevo.slidingmenu;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import com.jalnevo.marshlauncher.Launcher;

public class BaseContainer extends LinearLayout {

    public BaseContainer(Context context) {
        super(context);
    }

    public BaseContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void onResume() {
    }

    public void onStart() {
    }

    public void onStop() {
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Returning true without calling super reports the event as handled, so no child view
        // receives it.
        if (Launcher.touchLocked) {
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }
}
