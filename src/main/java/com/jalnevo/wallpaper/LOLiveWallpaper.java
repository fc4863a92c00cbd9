package com.jalnevo.wallpaper;

import android.app.Activity;
import android.os.Bundle;

import com.jalnevo.marshlauncher.LauncherApplication;
import com.jalnevo.marshlauncher.R;
import com.jalnevo.marshlauncher.util.PackageUtils;

import java.util.ArrayList;

/**
 * The launcher's own live wallpaper: this screen hands the system's live wallpaper preview the
 * launcher's wallpaper service (TransparentWpaperService), where the user sets it. It also lists
 * the wallpapers the edit-mode panel offers.
 */
public class LOLiveWallpaper extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The screen has no layout of its own: it hands over to the preview and closes at once.
        PackageUtils.setLiveWallpaper(this, TransparentWpaperService.class);
        finish();
    }

    /** The wallpapers tab's tiles, in the order they show. */
    public static ArrayList<WallpaperItem> getWallpaperItems() {
        // Uses the application context, so no activity is needed to build the list.
        android.content.Context context = LauncherApplication.getAppContext();
        ArrayList<WallpaperItem> items = new ArrayList<WallpaperItem>();
        // The list order is the order of the tiles; each tile's type decides what a tap does.
        items.add(new WallpaperItem(WallpaperItem.TYPE_LIVE, R.drawable.wallpaper_preview_live,
                context.getString(R.string.wallpaper_live)));
        items.add(new WallpaperItem(WallpaperItem.TYPE_GALLERY, R.drawable.wallpaper_preview_gallery,
                context.getString(R.string.wallpaper_gallery)));
        items.add(new WallpaperItem(WallpaperItem.TYPE_COLOR, R.drawable.wallpaper_preview_color,
                context.getString(R.string.wallpaper_color)));
        items.add(new WallpaperItem(WallpaperItem.TYPE_TRANSPARENT, R.drawable.wallpaper_preview_transparent,
                context.getString(R.string.wallpaper_transparent)));
        return items;
    }
}
