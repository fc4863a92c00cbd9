/*
 * Gives a view a blurred copy of the system wallpaper behind it: the wallpaper is drawn at
 * one-eighth scale, shifted by the view's position, darkened, passed through StackBlur.blur and
 * set as the view's background. Nothing happens without a wallpaper drawable; on an exception the
 * unblurred wallpaper is used.
 */
package com.jalnevo.nicewidget.weather;

import android.app.WallpaperManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;

import com.analytics.agent.ActivityTracker;

public final class WallpaperBlurHelper {

	public static void applyBlurredWallpaper(Context ctx, View cardView) {
		WallpaperManager wpm = WallpaperManager.getInstance(ctx);
		DisplayMetrics metrics = new DisplayMetrics();
		((WindowManager)ctx.getSystemService("window")).getDefaultDisplay().getMetrics(metrics);
		Drawable wallpaperDrawable = wpm.getDrawable();
		if (wallpaperDrawable != null) {
			Bitmap wallpaperBitmap = ((BitmapDrawable)wallpaperDrawable).getBitmap();
			try {
				int scaledWidth = (int) (wallpaperBitmap.getWidth() / 8f);
				int scaledHeight = (int) (wallpaperBitmap.getHeight() / 8f);
				Bitmap bitmap =  Bitmap.createBitmap(scaledWidth, scaledHeight, Bitmap.Config.ARGB_8888);
				Canvas canvas = new Canvas(bitmap);
				// Shifting by the view's left and top over 8 before scaling puts the wallpaper
				// point at the view's corner at the origin; left 400 becomes a shift of -50.
				canvas.translate(-cardView.getLeft() / 8f, -cardView.getTop() / 8f);
				canvas.scale(0.125f, 0.125f);
				Paint paint = new Paint();
				paint.setFlags(Paint.FILTER_BITMAP_FLAG);
				canvas.drawBitmap(wallpaperBitmap, 0, 0, paint);
				// Black at alpha 0x33 darkens the image before blurring.
				canvas.drawColor(0x33000000);
				bitmap = StackBlur.blur(bitmap);
				// setBackground exists from API 16; older versions use setBackgroundDrawable.
				if (Build.VERSION.SDK_INT >= 16) {
					cardView.setBackground(new BitmapDrawable(ctx.getResources(), bitmap));
				} else {
					cardView.setBackgroundDrawable(new BitmapDrawable(ctx.getResources(), bitmap));
				}
			} catch (Exception e) {
				cardView.setBackgroundDrawable(wallpaperDrawable);
				ActivityTracker.reportError(ctx, e);
			}
		}
	}
	
}
