package com.jalnevo.marshlauncher.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * The image view of an app pick's icon (the picks widget's layout); it shows a
 * RecyclingBitmapDrawable.
 */
public class RecyclingImageView extends ImageView {

    /**
     * There is only the constructor that layout inflation uses.
     */
    public RecyclingImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
