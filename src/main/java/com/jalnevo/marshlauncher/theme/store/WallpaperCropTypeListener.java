/*
 * Sets the cropper's crop size from the screen size whenever the wallpaper type radio button
 * changes, loading the screen size the first time it is needed.
 */
package com.jalnevo.marshlauncher.theme.store;

import android.widget.RadioGroup;

import com.jalnevo.marshlauncher.R;
import com.jalnevo.marshlauncher.theme.store.config.DisplayConfig;

final class WallpaperCropTypeListener implements RadioGroup.OnCheckedChangeListener {
    final WallpaperCropperActivity cropperActivity;

    WallpaperCropTypeListener(WallpaperCropperActivity wallpaperCropperActivity) {
        this.cropperActivity = wallpaperCropperActivity;
    }

    public final void onCheckedChanged(RadioGroup radioGroup, int i) {
        // The display size is loaded only when it is not already known; if it is still not
        // positive after loading, the crop size is left unchanged.
        boolean hasSize = DisplayConfig.width > 0 && DisplayConfig.height > 0;
        if (!hasSize) {
            DisplayConfig.loadDisplaySize(this.cropperActivity);
            if (DisplayConfig.width <= 0 || DisplayConfig.height <= 0) {
                hasSize = false;
            } else {
                hasSize = true;
            }
        }
        if (hasSize) {
            if (i == R.id.static_type) {
                this.cropperActivity.cropper.setCropSize(DisplayConfig.width, DisplayConfig.height);
            } else if (i == R.id.scroll_type) {
                // Scroll type doubles the width. Example: on a 1080 by 1920 screen, static gives
                // 1080 by 1920 and scroll gives 2160 by 1920.
                this.cropperActivity.cropper.setCropSize(DisplayConfig.width * 2, DisplayConfig.height);
            }
        }
    }
}
