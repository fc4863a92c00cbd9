/*
 * Holds one pager page's wallpaper file path and whether it is ready to crop or set; both start as
 * null and false.
 */
package com.jalnevo.marshlauncher.theme.store;

final class WallpaperItem
{
    final WallpaperViewPagerActivity activity;
    public String path;
    public boolean ready;

    private WallpaperItem(WallpaperViewPagerActivity pagerActivity)
    {
    	activity = pagerActivity;
        path = null;
        ready = false;
    }
    
    WallpaperItem(WallpaperViewPagerActivity pagerActivity, byte marker)
    {
    	this(pagerActivity);
    }
}
