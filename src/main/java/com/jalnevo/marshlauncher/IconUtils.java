package com.jalnevo.marshlauncher;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.widget.Toast;

import com.jalnevo.marshlauncher.setting.prefs.SettingsPreferences;

/**
 * Icon bitmaps and drawables at the launcher's icon size. The int "kind" arguments pick the icon
 * scale setting that applies: 1 desktop, 2 drawer, 4 folder, 5 drawer at half size; anything else
 * uses no scale.
 */
public final class IconUtils {
    /** Icon size in px (the system's launcher icon size). */
    public static int iconWidth = Resources.getSystem().getDimensionPixelSize(android.R.dimen.app_icon_size);
    /**
     * Icons are square, so the height is the width. Both hold the system's size, read once when
     * the class loads, not R.dimen.app_icon_size, which the methods below use.
     */
    public static int iconHeight = iconWidth;

    private IconUtils() {
    }

    public static int dpToPx(float dp, DisplayMetrics metrics) {
        return LauncherProfile.dpToPx(dp, metrics);
    }

    /** A label as a trimmed string; "" for none. */
    public static String toLabel(CharSequence label) {
        // Null gives "", so callers can compare or show labels without a null check.
        return label == null ? "" : label.toString().trim();
    }

    /** The icon size in px for kind (see the class comment). */
    private static int iconSize(Context context, int kind) {
        // The base size comes from the app's own dimension, and the chosen setting scales it.
        int size = context.getResources().getDimensionPixelSize(R.dimen.app_icon_size);
        float scale;
        switch (kind) {
            case 1:
                scale = SettingsPreferences.getIconScale(context);
                break;
            case 2:
                scale = SettingsPreferences.getDrawerIconScale(context);
                break;
            case 4:
                scale = SettingsPreferences.getFolderIconScale(context);
                break;
            case 5:
                // Kind 5 is the drawer scale halved, so a drawer scale of 1.2 gives 0.6.
                scale = SettingsPreferences.getDrawerIconScale(context) / 2f;
                break;
            default:
                scale = 1f;
                break;
        }
        // A 48 px base at scale 1.25 gives 60 px. At least 1 px is kept, so a scale of 0 still
        // leaves valid bounds.
        return Math.max(1, Math.round(size * scale));
    }

    /** The bitmap drawn at the launcher's icon size. */
    public static Bitmap createIconBitmap(Context context, Bitmap bitmap) {
        int size = context.getResources().getDimensionPixelSize(R.dimen.app_icon_size);
        // A null bitmap, or one already size x size, comes back as the same instance, not a copy.
        if (bitmap == null || (bitmap.getWidth() == size && bitmap.getHeight() == size)) {
            return bitmap;
        }
        Bitmap out = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(out);
        Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG);
        // The picture keeps its aspect and is centred. A 96x48 bitmap in a 48 px square is drawn
        // at 48x24, from y 12 to 36.
        canvas.drawBitmap(bitmap, null, fitRect(bitmap.getWidth(), bitmap.getHeight(), size), paint);
        // Detaches the canvas from the output bitmap before the bitmap is returned.
        canvas.setBitmap(null);
        return out;
    }

    /** The drawable drawn into a bitmap at the launcher's icon size. */
    public static Bitmap createIconBitmap(Drawable drawable, Context context) {
        int size = context.getResources().getDimensionPixelSize(R.dimen.app_icon_size);
        Bitmap out = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(out);
        // The drawable's bounds are saved and put back after drawing, so whoever else shows this
        // drawable keeps its own bounds.
        Rect old = new Rect(drawable.getBounds());
        // Drawables without an intrinsic size report 0 or less. These fill the whole square, and
        // fitRect never divides by zero.
        int w = drawable.getIntrinsicWidth() > 0 ? drawable.getIntrinsicWidth() : size;
        int h = drawable.getIntrinsicHeight() > 0 ? drawable.getIntrinsicHeight() : size;
        RectF fit = fitRect(w, h, size);
        drawable.setBounds(Math.round(fit.left), Math.round(fit.top), Math.round(fit.right), Math.round(fit.bottom));
        drawable.draw(canvas);
        drawable.setBounds(old);
        canvas.setBitmap(null);
        return out;
    }

    /** A w x h picture fitted (aspect kept) and centred in a size x size square. */
    private static RectF fitRect(int w, int h, int size) {
        // w and h must be above 0. With size 48, w 96 and h 48, the scale is 0.5 and the rect is
        // (0, 12, 48, 36).
        float scale = Math.min(size / (float) w, size / (float) h);
        float dw = w * scale;
        float dh = h * scale;
        return new RectF((size - dw) / 2f, (size - dh) / 2f, (size + dw) / 2f, (size + dh) / 2f);
    }

    /** A picture (downloaded or picked) made an icon of the launcher's icon size. */
    public static Bitmap normalizeIcon(Bitmap bitmap, Context context) {
        // Goes through createIconBitmap, so a picture already at the icon size comes back
        // unchanged.
        return createIconBitmap(context, bitmap);
    }

    public static Bitmap createIcon(Context context, Bitmap bitmap) {
        return createIconBitmap(context, bitmap);
    }

    /** The bitmap as a drawable sized for kind, ready for setCompoundDrawables. */
    public static Drawable createIconDrawable(Context context, Bitmap bitmap, int kind) {
        FastBitmapDrawable drawable = new FastBitmapDrawable(bitmap);
        int size = iconSize(context, kind);
        // setCompoundDrawables uses the bounds already set on the drawable, so they are set here.
        drawable.setBounds(0, 0, size, size);
        return drawable;
    }

    public static Drawable createIcon(Context context, Bitmap bitmap, int kind) {
        return createIconDrawable(context, bitmap, kind);
    }

    public static Drawable buildIcon(Context context, Bitmap bitmap, int kind) {
        return createIconDrawable(context, bitmap, kind);
    }

    /** Sets the drawable's bounds to the icon size for kind. */
    public static void resizeIcon(Context context, Drawable drawable, int kind) {
        int size = iconSize(context, kind);
        // Only the bounds change; the drawable's picture stays as it is.
        drawable.setBounds(0, 0, size, size);
    }

    /** A resource picture decoded at a power-of-two reduction that still covers width x height. */
    public static Bitmap decodeScaledBitmap(Resources res, int id, int width, int height) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // This first pass reads only the picture's size into options; it decodes no pixels.
        BitmapFactory.decodeResource(res, id, options);
        int sample = 1;
        // The sample doubles while the halved picture still covers the target. A 400x400 picture
        // for 96x96 stops at 4 and decodes at 100x100. A target of 0 or less keeps 1.
        while (width > 0 && height > 0
                && options.outWidth / (sample * 2) >= width && options.outHeight / (sample * 2) >= height) {
            sample *= 2;
        }
        options.inSampleSize = sample;
        // The second pass decodes the pixels at the chosen sample size.
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeResource(res, id, options);
    }

    /**
     * The icon at the launcher's icon size times scale, with a thin light outline when withBorder.
     */
    public static Bitmap decorateIcon(Context context, Bitmap bitmap, boolean withBorder, float scale) {
        // A 48 px base at scale 0.5 gives 24 px, and it is never less than 1 px.
        int size = Math.max(1, Math.round(context.getResources().getDimensionPixelSize(R.dimen.app_icon_size) * scale));
        Bitmap out = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(out);
        Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG);
        // A null bitmap gives a transparent square, with only the border when withBorder is set.
        if (bitmap != null) {
            canvas.drawBitmap(bitmap, null, fitRect(bitmap.getWidth(), bitmap.getHeight(), size), paint);
        }
        if (withBorder) {
            // The stroke is 1 dp, and at least 1 px on low-density screens.
            float stroke = Math.max(1f, context.getResources().getDisplayMetrics().density);
            Paint border = new Paint(Paint.ANTI_ALIAS_FLAG);
            border.setStyle(Paint.Style.STROKE);
            border.setStrokeWidth(stroke);
            // White at alpha 0xCC, about 80% opaque.
            border.setColor(0xCCFFFFFF);
            // The corner radius is an eighth of the side: 6 px for a 48 px icon.
            float radius = size / 8f;
            // A stroke is centred on its path. Insetting by half the stroke keeps the whole
            // outline inside the bitmap.
            canvas.drawRoundRect(new RectF(stroke / 2f, stroke / 2f, size - stroke / 2f, size - stroke / 2f),
                    radius, radius, border);
        }
        canvas.setBitmap(null);
        return out;
    }

    /** startActivityForResult that shows a message instead of failing when nothing answers. */
    public static void startActivityForResultSafely(Activity activity, Intent intent, int requestCode) {
        try {
            activity.startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(activity, R.string.activity_not_found, Toast.LENGTH_SHORT).show();
        } catch (SecurityException e) {
            Toast.makeText(activity, R.string.activity_not_found, Toast.LENGTH_SHORT).show();
        }
    }
}
