package com.jalnevo.marshlauncher.widget;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

/**
 * An app pick's loaded icon, as a RecyclingImageView shows it.
 */
public class RecyclingBitmapDrawable extends BitmapDrawable {

    /**
     * It adds nothing to BitmapDrawable; the type marks the drawables that RecyclingImageView
     * shows.
     */
    public RecyclingBitmapDrawable(Resources res, Bitmap bitmap) {
        super(res, bitmap);
    }
}
