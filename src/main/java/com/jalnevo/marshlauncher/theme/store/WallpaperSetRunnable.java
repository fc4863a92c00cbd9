/*
 * Applies the selected wallpaper on a background thread: decodes the file, sizes it, hands it to
 * WallpaperManager, imports it through WallpaperCropperActivity, and finishes the pager activity
 * with RESULT_OK and an "order" extra of "finish". The activity finishes whether or not a bitmap
 * was set.
 */
package com.jalnevo.marshlauncher.theme.store;

import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.jalnevo.marshlauncher.theme.store.config.DisplayConfig;
import com.jalnevo.marshlauncher.theme.store.data.StoreDataHelper;

import java.io.File;
import java.io.IOException;

final class WallpaperSetRunnable implements Runnable {
    final WallpaperSetClickListener task;

    WallpaperSetRunnable(WallpaperSetClickListener listener) {
        this.task = listener;
    }

    public final void run() {
        Bitmap bitmap ;
        try {
            // 0xf4240L is 1000000, the same memory threshold the pager adapter uses.
            if (DisplayConfig.memory < 0xf4240L) {
                bitmap = decodeScaled();
            } else {
                bitmap = StoreDataHelper.fitToScreen(BitmapFactory.decodeFile(task.selected.path));
            }
        } catch (Exception e) {
            bitmap = null;
            try {
                bitmap = decodeScaled();
            } catch (Exception e1) {
            }
        }
        WallpaperManager wallpapermanager = WallpaperManager.getInstance(task.activity);
        // Asks for a wallpaper twice the screen width at the screen height.
        wallpapermanager.suggestDesiredDimensions(2 * DisplayConfig.width, DisplayConfig.height);
        if (bitmap != null) {
            try {
                wallpapermanager.setBitmap(WallpaperViewPagerActivity.scaleBitmap(bitmap));
                WallpaperCropperActivity.importWallpaper(task.activity, Uri.fromFile(new File(task.selected.path)), false);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        Intent intent = new Intent();
        intent.putExtra("order", "finish");
        task.activity.setResult(-1, intent);
        task.activity.finish();
    }

    /**
     * Subsamples by whole-number screen ratios: a 3240x1920 file on a 1080x1920 screen gives
     * inSampleSize 3.
     */
    private Bitmap decodeScaled() {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(task.selected.path, options);
        int i = options.outWidth;
        int j = options.outHeight;
        int k = 1;
        // Subsample only when the image is larger than the screen in either dimension
        if (i > DisplayConfig.width || j > DisplayConfig.height) {
            k = Math.max(i / DisplayConfig.width, j / DisplayConfig.height);
        }
        options.inSampleSize = k;
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(task.selected.path, options);
    }

}
