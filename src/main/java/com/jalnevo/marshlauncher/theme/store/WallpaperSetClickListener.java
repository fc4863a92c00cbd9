/*
 * Sets the wallpaper shown in the pager on click, picking the page's WallpaperItem the same way
 * the crop listener does. When the item is ready, it shows the loading indicator and runs
 * WallpaperSetRunnable on a new thread.
 */
package com.jalnevo.marshlauncher.theme.store;

import android.view.View;

import com.b.a.b_2;

final class WallpaperSetClickListener implements android.view.View.OnClickListener {
    final WallpaperViewPagerActivity activity;
    /**
     * WallpaperSetRunnable reads this through the listener, so it must hold the chosen item while
     * the thread works.
     */
    WallpaperItem selected;

    WallpaperSetClickListener(WallpaperViewPagerActivity pagerActivity) {
        this.activity = pagerActivity;
    }

    public final void onClick(View view) {
        int i = activity.pager.getCurrentItem();
        if (!activity.isOnline) {
            b_2.a(activity.getApplicationContext(), "click_local_set_wallpaper");
            selected = new WallpaperItem(activity, (byte) 0);
            selected.ready = true;
            selected.path = (String) activity.fileNames.get(i);
        } else {
            b_2.a(activity.getApplicationContext(), "click_online_set_wallpaper");
            selected = (WallpaperItem) activity.pager.getChildAt(i).getTag();
        }
        if (selected.ready) {
            activity.setLoadingVisible(true);
            (new Thread(new WallpaperSetRunnable(this))).start();
        }
    }

}
