/*
 * Robolectric shadow that stands in for WallpaperManager, with one static bitmap and desired size
 * shared by every instance in a test. getDrawable and peekDrawable read the bitmap, the three
 * setters replace it, and reset clears it all between tests.
 */
package com.jalnevo.marshlauncher;

import android.app.WallpaperManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.IBinder;

import java.io.InputStream;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

/**
 * The device's wallpaper under Robolectric: its own WallpaperManager shadow names a class that
 * SDK 35 lacks. A plain dark wallpaper until the code sets one; what setBitmap, setStream and
 * setResource receive is kept in wallpaper. Named in robolectric.properties.
 */
@Implements(WallpaperManager.class)
public class PlainWallpaperManager {
    /**
     * Null means no wallpaper yet; getDrawable then fills in the dark default.
     */
    static Bitmap wallpaper;
    /**
     * Stays -1 until suggestDesiredDimensions runs; the getters return it unchanged.
     */
    static int desiredWidth = -1;
    static int desiredHeight = -1;

    /**
     * Robolectric calls this between tests, so a wallpaper or size set in one test does not carry
     * into the next.
     */
    @Resetter
    public static void reset() {
        wallpaper = null;
        desiredWidth = desiredHeight = -1;
    }

    @Implementation
    protected Drawable getDrawable() {
        // Created once and kept, so later calls wrap the same bitmap until a setter replaces it.
        if (wallpaper == null) {
            wallpaper = Bitmap.createBitmap(1440, 1280, Bitmap.Config.ARGB_8888);
            wallpaper.eraseColor(0xFF263238);
        }
        return new BitmapDrawable(RuntimeEnvironment.getApplication().getResources(), wallpaper);
    }

    @Implementation
    protected Drawable peekDrawable() {
        return getDrawable();
    }

    @Implementation
    protected void setBitmap(Bitmap bitmap) {
        wallpaper = bitmap;
    }

    @Implementation
    protected void setStream(InputStream data) {
        // decodeStream returns null on unreadable data, so the next getDrawable falls back to the
        // dark default.
        wallpaper = BitmapFactory.decodeStream(data);
    }

    @Implementation
    protected void setResource(int resid) {
        wallpaper = BitmapFactory.decodeResource(RuntimeEnvironment.getApplication().getResources(), resid);
    }

    @Implementation
    protected void suggestDesiredDimensions(int minimumWidth, int minimumHeight) {
        desiredWidth = minimumWidth;
        desiredHeight = minimumHeight;
    }

    @Implementation
    protected int getDesiredMinimumWidth() {
        return desiredWidth;
    }

    @Implementation
    protected int getDesiredMinimumHeight() {
        return desiredHeight;
    }

    /**
     * A no-op, so commands the launcher sends are dropped.
     */
    @Implementation
    protected void sendWallpaperCommand(IBinder windowToken, String action, int x, int y, int z,
            android.os.Bundle extras) {
    }
}
