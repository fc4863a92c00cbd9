/*
 * Downloads a wallpaper from the set URL to the path given as the first execute argument, then
 * marks the linked WallpaperItem ready and hides the loading indicator.
 */
package com.jalnevo.marshlauncher.theme.store;

import android.os.AsyncTask;

import com.jalnevo.marshlauncher.theme.store.data.StoreDataHelper;

final class WallpaperDownloadTask extends AsyncTask {
    final WallpaperViewPagerActivity activity;
    private WallpaperItem item;
    private String url;

    protected final Object doInBackground(Object params[]) {
        String paths[] = (String[])(String[])params;
        StoreDataHelper.downloadWallpaper(activity, url, paths[0]);
        return null;
    }

    protected final void onPostExecute(Object result) {
        item.ready = true;
        activity.setLoadingVisible(false);
    }

    private WallpaperDownloadTask(WallpaperViewPagerActivity pagerActivity) {
        super();
        item = null;
        url = null;
        activity = pagerActivity;
    }

    WallpaperDownloadTask(WallpaperViewPagerActivity pagerActivity, byte marker) {
        this(pagerActivity);
    }

    /**
     * Must be called before execute, as doInBackground reads url on the worker thread.
     */
    public final void setUrl(String s) {
        url = s;
    }

    /**
     * Must be set before onPostExecute runs, because that method dereferences item.
     */
    public final void setItem(WallpaperItem wallpaperItem) {
        item = wallpaperItem;
    }

}
