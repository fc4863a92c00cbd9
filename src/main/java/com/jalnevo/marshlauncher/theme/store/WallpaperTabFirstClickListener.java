/*
 * Click handler that selects the wallpaper tab activity's first tab, at index 0.
 */
package com.jalnevo.marshlauncher.theme.store;

import android.view.View;

final class WallpaperTabFirstClickListener implements android.view.View.OnClickListener {
    final WallpaperTabActivity activity;

    WallpaperTabFirstClickListener(WallpaperTabActivity tabActivity) {
        this.activity = tabActivity;
    }

    public final void onClick(View view) {
        activity.selectTab(0);
    }

}
