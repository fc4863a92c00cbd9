/*
 * Sets the cropper's current crop as the system wallpaper, sizing the wallpaper to the crop
 * itself, and then closes the cropper activity with RESULT_OK and the order "finish". The activity
 * is closed on every path, including when there is no crop or setting it fails.
 */
package com.jalnevo.marshlauncher.theme.store;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;

import java.io.IOException;

/**
 * Sets the crop as the wallpaper, at its own size, then closes the cropper with the order
 * "finish".
 */
final class WallpaperCropApplyRunnable implements Runnable {
    final WallpaperCropApplyClickListener listener;

    WallpaperCropApplyRunnable(WallpaperCropApplyClickListener listener) {
        this.listener = listener;
    }

    public final void run() {
        WallpaperCropperActivity activity = listener.cropperActivity;
        Bitmap crop = activity.cropper.getCroppedImage();
        if (crop != null) {
            WallpaperManager manager = WallpaperManager.getInstance(activity);
            // Requests the crop's own size before setBitmap, so a 2160x1920 scrolling crop asks
            // for 2160x1920.
            manager.suggestDesiredDimensions(crop.getWidth(), crop.getHeight());
            try {
                manager.setBitmap(crop);
            } catch (IOException e) {
                // A failed write is only logged; the activity still closes below.
                e.printStackTrace();
            }
        }
        Intent result = new Intent();
        result.putExtra("order", "finish");
        activity.setResult(Activity.RESULT_OK, result);
        activity.finish();
    }
}
