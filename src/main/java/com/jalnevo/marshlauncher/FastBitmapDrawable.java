/*
 * Draws a bitmap scaled into the drawable's bounds with filtering, and reports the bitmap's pixel
 * size as its intrinsic size. setBitmap keeps the cached width and height in step with the bitmap,
 * so layout sees the new size.
 */
package com.jalnevo.marshlauncher;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

/**
 * Draws a bitmap at its own size, without the scaling work of BitmapDrawable.
 */
public class FastBitmapDrawable extends Drawable {
    private Bitmap bitmap;
    /**
     * Filtering smooths the bitmap when the bounds differ from its size.
     */
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private int width;
    private int height;

    public FastBitmapDrawable(Bitmap b) {
        setBitmap(b);
    }

    @Override
    public void draw(Canvas canvas) {
        if (bitmap != null) {
            // A null source rect takes the whole bitmap and stretches it to fill the bounds.
            canvas.drawBitmap(bitmap, null, getBounds(), paint);
        }
    }

    @Override
    public int getOpacity() {
        // Reported as translucent whatever the bitmap holds, so views never assume it covers what
        // lies beneath.
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
        paint.setColorFilter(cf);
    }

    @Override
    public int getIntrinsicWidth() {
        return width;
    }

    @Override
    public int getIntrinsicHeight() {
        return height;
    }

    public void setBitmap(Bitmap b) {
        bitmap = b;
        if (b != null) {
            width = b.getWidth();
            height = b.getHeight();
        } else {
            // A null bitmap reports a size of 0 by 0, and draw then paints nothing.
            width = height = 0;
        }
    }

    public Bitmap getBitmap() {
        return bitmap;
    }
}
