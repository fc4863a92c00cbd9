package com.jalnevo.sidebar.ui;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

/**
 * Drawable helpers for the sidebar handle: a horizontal mirror image (for the other screen edge)
 * and a tinted copy.
 */
public final class DrawableUtils {

    private DrawableUtils() {
    }

    /**
     * Returns the drawable mirrored left to right, drawn into a bitmap of its intrinsic size. A
     * drawable without an intrinsic size is returned as it is.
     */
    public static Drawable themeDrawable(Resources res, Drawable drawable) {
        int width = drawable.getIntrinsicWidth();
        int height = drawable.getIntrinsicHeight();
        // Colors and shapes without a size report -1 here and are returned unmirrored.
        if (width <= 0 || height <= 0) {
            return drawable;
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Scaling x by -1 about the center mirrors the drawing inside the same bitmap. In a
        // 48-wide bitmap, a point at x 10 lands at x 38.
        canvas.scale(-1f, 1f, width / 2f, height / 2f);
        // This leaves the passed drawable with these bounds after the call.
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return new BitmapDrawable(res, bitmap);
    }

    /** Returns a mutated copy of the drawable tinted with color (SRC_ATOP); -1 is white. */
    public static Drawable themeDrawable(Resources res, int color, Drawable drawable) {
        // mutate returns the same object, so the drawable passed in is tinted too. Its state is no
        // longer shared with other drawables from the same resource.
        Drawable tinted = drawable.mutate();
        tinted.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
        return tinted;
    }
}
