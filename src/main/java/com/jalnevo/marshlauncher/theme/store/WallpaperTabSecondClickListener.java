/*
 * Click handler that selects the wallpaper tab activity's second tab, at index 1.
 */
package com.jalnevo.marshlauncher.theme.store;

import android.view.View;

final class WallpaperTabSecondClickListener implements android.view.View.OnClickListener {
    final WallpaperTabActivity activity;

    WallpaperTabSecondClickListener(WallpaperTabActivity tabActivity) {
        this.activity = tabActivity;
    }

    public final void onClick(View view) {
        activity.selectTab(1);
    }

}
