package com.jalnevo.marshlauncher;

import android.content.Context;
import android.graphics.Rect;
import android.util.DisplayMetrics;

/**
 * Sizes of a desktop widget for the app widget size options.
 */
public final class WidgetSizeUtils {
    private WidgetSizeUtils() {
    }

    /**
     * The size range in dp of a widget of spanX x spanY cells: left and top are the smallest
     * width and height (portrait width, landscape height), right and bottom the largest
     * (landscape width, portrait height). The desktop grid fills the screen less one row for the
     * dock. Fills rect and returns it.
     */
    public static Rect getWidgetSizeRanges(Context context, int spanX, int spanY, Rect rect) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        AppIconCache profile = LauncherApp.getInstance().getDeviceProfile();
        int shortSide = Math.min(dm.widthPixels, dm.heightPixels);
        int longSide = Math.max(dm.widthPixels, dm.heightPixels);
        int columns = Math.max(1, profile.numColumns);
        // One extra row, because the dock takes a row's height from the screen. For example, a
        // 1920 px long side with 4 rows is split into 5 rows of 384 px.
        int rows = Math.max(1, profile.numRows) + 1;
        float density = dm.density;

        // Example: short side 1080, 4 columns, density 3 and spanX 2 give 2 * 270 / 3 = 180 dp.
        // The cast truncates toward zero.
        int portWidth = (int) (spanX * (shortSide / (float) columns) / density);
        int portHeight = (int) (spanY * (longSide / (float) rows) / density);
        int landWidth = (int) (spanX * (longSide / (float) columns) / density);
        int landHeight = (int) (spanY * (shortSide / (float) rows) / density);
        if (rect == null) {
            rect = new Rect();
        }
        rect.set(portWidth, landHeight, landWidth, portHeight);
        return rect;
    }
}
