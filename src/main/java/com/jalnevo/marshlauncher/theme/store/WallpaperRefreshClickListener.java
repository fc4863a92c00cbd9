/*
 * Rebuilds the pager's pages on click; because the adapter returns POSITION_NONE,
 * notifyDataSetChanged recreates each page and reruns its image load.
 */
package com.jalnevo.marshlauncher.theme.store;

import android.view.View;

final class WallpaperRefreshClickListener implements android.view.View.OnClickListener {
    final WallpaperViewPagerActivity activity;
    private final WallpaperPagerAdapter adapter;

    WallpaperRefreshClickListener(WallpaperViewPagerActivity pagerActivity, WallpaperPagerAdapter pagerAdapter) {
        this.activity = pagerActivity;
        this.adapter = pagerAdapter;
    }

    public final void onClick(View view) {
        adapter.notifyDataSetChanged();
    }

}
