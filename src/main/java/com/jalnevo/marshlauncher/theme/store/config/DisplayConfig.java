package com.jalnevo.marshlauncher.theme.store.config;

import android.app.ActivityManager;
import android.content.Context;
import android.util.DisplayMetrics;

/**
 * The screen and memory sizes that the store's wallpaper screens scale and decode for.
 */
public final class DisplayConfig {
    /** Screen size in pixels; 0 until loaded. */
    public static int width;
    public static int height;
    /** The height a wallpaper is scaled to before it is set: the screen's. */
    public static int targetHeight;
    /** Pixels per dp: grid gaps are 10 * spacing. */
    public static float spacing = 1f;
    /** The device's total memory in kB; null until init. */
    public static Long memory;

    private DisplayConfig() {
    }

    /** Reads the screen size and the device's memory. */
    public static void init(Context context) {
        loadDisplaySize(context);
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryInfo(info);
        // totalMem is in bytes: 4294967296 bytes gives 4194304 kB.
        memory = info.totalMem / 1024;
    }

    /** Called by the store before its activity builds its views. */
    public static void apply(Context context) {
        init(context);
    }

    /**
     * The sizes follow the orientation at the time of the call. StoreDataHelper.fitToScreen
     * divides by height, so this must have run before it.
     */
    public static void loadDisplaySize(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        width = metrics.widthPixels;
        height = metrics.heightPixels;
        targetHeight = height;
        spacing = metrics.density;
    }
}
