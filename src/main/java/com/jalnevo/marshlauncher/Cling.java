package com.jalnevo.marshlauncher;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A first-run hint laid over the launcher; it goes away once the user has seen what it points
 * at.
 */
public class Cling extends FrameLayout {
    public Cling(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void dismiss() {
        // GONE also frees the hint's layout space, unlike INVISIBLE.
        setVisibility(GONE);
    }
}
