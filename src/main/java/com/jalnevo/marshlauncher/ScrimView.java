/*
 * A FrameLayout that registers as a window-insets listener but ignores inset changes, because its
 * callback is empty. It adds nothing else to FrameLayout.
 */
package com.jalnevo.marshlauncher;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class ScrimView extends FrameLayout implements WindowInsetsListener {

	public ScrimView(Context context) {
		this(context, null);
	}

	public ScrimView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public ScrimView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

    @Override
    public final void onInsetsChanged(Rect systemInsets) {
    }
}
