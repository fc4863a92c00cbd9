package com.jalnevo.marshlauncher.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * The boost icon's memory figure: the used share of memory in percent.
 */
public class ClearProgressTextView extends TextView {

    public ClearProgressTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setProgress(int percent) {
        // There is no clamping; the caller passes a percent, for example 63 shows as "63%".
        setText(percent + "%");
    }
}
