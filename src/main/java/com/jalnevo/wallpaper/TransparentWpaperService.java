package com.jalnevo.wallpaper;

import android.graphics.Canvas;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

import com.jalnevo.marshlauncher.setting.prefs.SettingsPreferences;

/**
 * The launcher's live wallpaper: it fills the screen with the colour picked on the wallpapers
 * tab (SettingsPreferences' colour wallpaper; by default fully transparent, which shows black).
 */
public class TransparentWpaperService extends WallpaperService {

    @Override
    public Engine onCreateEngine() {
        // Each preview or set wallpaper gets its own engine.
        return new ColorEngine();
    }

    final class ColorEngine extends Engine {
        @Override
        public void onSurfaceRedrawNeeded(SurfaceHolder holder) {
            // Draws whenever the system asks for a fresh frame.
            draw(holder);
        }

        @Override
        public void onVisibilityChanged(boolean visible) {
            if (visible) {
                // Drawing each time it shows picks up a colour changed while it was hidden.
                draw(getSurfaceHolder());
            }
        }

        private void draw(SurfaceHolder holder) {
            Canvas canvas = holder.lockCanvas();
            // lockCanvas returns null while the surface is not ready; that frame is skipped.
            if (canvas == null) {
                return;
            }
            try {
                canvas.drawColor(SettingsPreferences.getLoColorWallpaper(TransparentWpaperService.this));
            } finally {
                // In finally, so the surface is unlocked even when the draw throws.
                holder.unlockCanvasAndPost(canvas);
            }
        }
    }
}
