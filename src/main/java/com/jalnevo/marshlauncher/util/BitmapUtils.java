package com.jalnevo.marshlauncher.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * Decoding, scaling and converting bitmaps (icons, previews, downloaded pictures).
 */
public final class BitmapUtils {
    private static final String TAG = "BitmapUtils";

    /** Size theme previews are decoded for. */
    private static final int PREVIEW_WIDTH = 360;
    private static final int PREVIEW_HEIGHT = 640;

    private BitmapUtils() {
    }

    /** The picture in the file at path, or null when there is none or it cannot be decoded. */
    public static Bitmap decodeFile(String path) {
        if (path == null) {
            return null;
        }
        try {
            return BitmapFactory.decodeFile(path);
        } catch (OutOfMemoryError e) {
            Log.w(TAG, "out of memory decoding " + path);
            return null;
        }
    }

    public static Bitmap loadBitmap(String path) {
        return decodeFile(path);
    }

    /** The picture at path, decoded at a power-of-two reduction that still covers width x height. */
    public static Bitmap decodeSampledFile(String path, int width, int height) {
        if (path == null) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the size, without pixels, so the sample size is chosen before
        // memory is spent.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = sampleSize(options, width, height);
        options.inJustDecodeBounds = false;
        try {
            return BitmapFactory.decodeFile(path, options);
        } catch (OutOfMemoryError e) {
            Log.w(TAG, "out of memory decoding " + path);
            return null;
        }
    }

    /** The sample size for decoding a picture (bounds in options) as a theme preview. */
    public static int calculateScale(BitmapFactory.Options options) {
        return sampleSize(options, PREVIEW_WIDTH, PREVIEW_HEIGHT);
    }

    private static int sampleSize(BitmapFactory.Options options, int width, int height) {
        int sample = 1;
        // A non-positive target decodes at full size.
        if (width <= 0 || height <= 0) {
            return sample;
        }
        // Doubles while the next halving still covers both sides. For 4000x3000 and 360x288, the
        // steps are 2, 4, 8; 16 would give 250 < 360, so the sample is 8 and the decode is
        // 500x375.
        while (options.outWidth / (sample * 2) >= width && options.outHeight / (sample * 2) >= height) {
            sample *= 2;
        }
        return sample;
    }

    /** The bitmap scaled by scale (1 returns it as is). */
    public static Bitmap scaleBitmap(Bitmap bitmap, float scale) {
        // At exactly 1 the same object is returned, not a copy.
        if (bitmap == null || scale == 1f) {
            return bitmap;
        }
        // At least 1 px per side, since createScaledBitmap rejects 0.
        int w = Math.max(1, Math.round(bitmap.getWidth() * scale));
        int h = Math.max(1, Math.round(bitmap.getHeight() * scale));
        return Bitmap.createScaledBitmap(bitmap, w, h, true);
    }

    /** The largest centred circle of the bitmap, transparent outside; null for no bitmap. */
    public static Bitmap toCircle(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        int size = Math.min(bitmap.getWidth(), bitmap.getHeight());
        Bitmap out = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(out);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The circle is drawn first as a mask; SRC_IN then keeps the bitmap only where the circle
        // is.
        canvas.drawCircle(size / 2f, size / 2f, size / 2f, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        // The offsets centre the source: a 200x100 bitmap gives size 100 and is drawn at (-50, 0).
        canvas.drawBitmap(bitmap, (size - bitmap.getWidth()) / 2f, (size - bitmap.getHeight()) / 2f, paint);
        return out;
    }

    /** The bitmap as PNG bytes, for the favorites table; null for no bitmap. */
    public static byte[] bitmapToBytes(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        // Sized to the raw pixels (w * h * 4), so the buffer seldom has to grow.
        ByteArrayOutputStream out = new ByteArrayOutputStream(bitmap.getWidth() * bitmap.getHeight() * 4);
        try {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.flush();
            // Closing a ByteArrayOutputStream has no effect, so toByteArray still works after it.
            out.close();
            return out.toByteArray();
        } catch (IOException e) {
            Log.w(TAG, "could not write bitmap");
            return null;
        }
    }
}
