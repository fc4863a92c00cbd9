/*
 * Takes a screenshot of the launcher over its wallpaper. It starts HidenActivity and grabs the
 * decor view's drawing cache below the top of the visible frame. It then cuts the wallpaper slice
 * behind the current workspace screen and draws the view centred over that slice. The result is
 * saved under a new key and shown in ScreenShotShow. Any exception clears
 * ScreenShotService.running, and the progress-bar dismiss broadcast is sent after both success and
 * failure.
 */
package com.jalnevo.marshlauncher;

import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;

import com.jalnevo.loscreenshot.HidenActivity;
import com.jalnevo.loscreenshot.ScreenShotShow;
import com.jalnevo.loscreenshot.service.ScreenShotService;
import com.jalnevo.loscreenshot.util.ScreenshotFiles;
import com.jalnevo.loscreenshot.util.ScreenshotKeys;

final class ScreenshotTask implements Runnable {

    final Launcher launcher;

    ScreenshotTask(final Launcher launcher) {
        this.launcher = launcher;
    }

    @Override
    public final void run() {
        launcher.startActivity(new Intent(launcher, HidenActivity.class));
        try {
            launcher.getWindow().getDecorView().setDrawingCacheEnabled(true);
            Bitmap cache = launcher.getWindow().getDecorView().getDrawingCache();
            Rect localRect = new Rect();
            launcher.getWindow().getDecorView().getWindowVisibleDisplayFrame(localRect);
            // The top of the visible frame is cut from the view capture and used as the vertical
            // start of the wallpaper slice.
            int i = localRect.top;
            Bitmap activityBm = Bitmap.createBitmap(cache, 0, i, cache.getWidth(), cache.getHeight() - i);
            Bitmap wallpaperBm = ((BitmapDrawable) WallpaperManager.getInstance(launcher)
                    .getDrawable()).getBitmap();
            // Wallpaper offset per screen, used to cut the part behind the current screen; none with
            // a single screen
            int screens = launcher.workspace.getScreenCount();
            // The difference is divided as integers before becoming a float; for example, a
            // 2160-pixel wallpaper, a 1080-pixel view and 5 screens give 270 pixels per screen.
            float hRatio = screens > 1 ? (wallpaperBm.getWidth() - activityBm.getWidth()) / (screens - 1) : 0;
            int h = activityBm.getHeight();
            // When the view is taller than the wallpaper, the slice height is cut to the wallpaper
            // height minus the top offset, so the crop stays inside the bitmap.
            if (activityBm.getHeight() > wallpaperBm.getHeight()) {
                h = wallpaperBm.getHeight() - i;
            }
            // The slice starts at the per-screen offset times the current screen; with 270 pixels
            // per screen, screen 2 starts at x 540.
            Bitmap wallpaperPart = Bitmap.createBitmap(wallpaperBm, (int) (hRatio * launcher.getCurrentScreen()), i, activityBm.getWidth(), h);
            Bitmap result = null;
            if (wallpaperPart != null) {
                int capWidth = wallpaperPart.getWidth();
                int capHeight = wallpaperPart.getHeight();
                int width = activityBm.getWidth();
                int height = activityBm.getHeight();
                // The output takes the wallpaper slice's size, not the view's.
                result = Bitmap.createBitmap(capWidth, capHeight, Bitmap.Config.ARGB_8888);
                Canvas canvas2 = new Canvas(result);
                canvas2.drawBitmap(wallpaperPart, 0.0f, 0.0f, null);
                // The view is centred on the slice; when the slice is shorter, the offset is
                // negative, and the view's top and bottom edges fall outside the output.
                canvas2.drawBitmap(activityBm, (capWidth - width) / 2, (capHeight - height) / 2, null);
                canvas2.save(31);
                canvas2.restore();
            }
            new ScreenshotFiles();

            String key = ScreenshotKeys.newKey();
            // The shot opens in the editor, which keeps it only if it is saved there.
            if (ScreenshotFiles.saveBitmap(result, key)) {
                launcher.startActivity(new Intent(launcher, ScreenShotShow.class)
                        .putExtra("filePath", ScreenshotFiles.fileOf(key).getPath()));
            }
            // The drawing cache is switched off again once the shot has been handled.
            launcher.getWindow().getDecorView().setDrawingCacheEnabled(false);
        } catch (Exception exception) {
            ScreenShotService.running = false;
            exception.printStackTrace();
        }
        launcher.sendBroadcast(new Intent("com.jalnevo.util.ACTION_PROGRESSBAR_DISMISS"));
    }
}
