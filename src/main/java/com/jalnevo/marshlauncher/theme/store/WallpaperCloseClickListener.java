/*
 * Click handler that closes the wallpaper pager activity by calling finish on it.
 */
package com.jalnevo.marshlauncher.theme.store;

import android.view.View;

final class WallpaperCloseClickListener implements android.view.View.OnClickListener {
    final WallpaperViewPagerActivity activity;

    WallpaperCloseClickListener(WallpaperViewPagerActivity pagerActivity) {
        this.activity = pagerActivity;
    }

    public final void onClick(View view) {
        activity.finish();
    }

}
