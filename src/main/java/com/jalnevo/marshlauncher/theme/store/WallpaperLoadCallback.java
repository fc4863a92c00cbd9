/*
 * Decides what happens after Picasso shows an online wallpaper page: if the file was not yet on
 * disk, it starts a WallpaperDownloadTask to save it, and the item becomes ready when that
 * finishes; otherwise the item is ready at once and loading is hidden.
 */
package com.jalnevo.marshlauncher.theme.store;

import com.squareup.picasso.Callback;

/**
 * Completion callback for the online image request; onError reports a network error.
 */
final class WallpaperLoadCallback implements Callback
{
    final WallpaperPagerAdapter pagerAdapter;
    private final boolean fileExists;
    private final String localPath;
    private final WallpaperItem item;

    WallpaperLoadCallback(WallpaperPagerAdapter adapter, boolean exists, String path, WallpaperItem wallpaperItem)
    {
        this.pagerAdapter = adapter;
        this.fileExists = exists;
        this.localPath = path;
        this.item = wallpaperItem;
    }
    
    public final void onError()
    {
        this.pagerAdapter.activity.showNetworkError();
    }

    public final void onSuccess()
    {
        if (!fileExists)
        {
        	WallpaperDownloadTask task = new WallpaperDownloadTask(pagerAdapter.activity, (byte) 0);
            task.setUrl(pagerAdapter.activity.wallpaper.url);
            task.execute(new String[] { localPath });
            // Calling setItem after execute still lands in time, because onPostExecute is posted
            // to the main thread this callback is running on.
            task.setItem(item);
        }
        else
        {
            item.ready = true;
            
            this.pagerAdapter.activity.setLoadingVisible(false);
        }
    }
}
