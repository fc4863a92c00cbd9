/*
 * Click listener for the crop screen's apply button. It shows the waiting indicator, then runs
 * WallpaperCropApplyRunnable on a new thread so the crop work stays off the UI thread.
 */
package com.jalnevo.marshlauncher.theme.store;

import android.view.View;

import com.jalnevo.marshlauncher.R;

final class WallpaperCropApplyClickListener implements View.OnClickListener {
    final WallpaperCropperActivity cropperActivity;

    WallpaperCropApplyClickListener(WallpaperCropperActivity wallpaperCropperActivity) {
        this.cropperActivity = wallpaperCropperActivity;
    }

    public final void onClick(View v) {
        this.cropperActivity.findViewById(R.id.watting).setVisibility(View.VISIBLE);
        new Thread(new WallpaperCropApplyRunnable(this)).start();
    }
}
