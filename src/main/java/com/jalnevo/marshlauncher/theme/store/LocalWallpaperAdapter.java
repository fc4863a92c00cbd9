/*
 * Fills the local wallpaper grid, sizing each thumbnail from the screen width and a column-count
 * resource and loading wallpaper files into cells with Picasso. getView reuses recycled views but
 * swaps layouts when a recycled cell does not suit its position, and each bound cell is tagged
 * with its file name without ".png".
 */
package com.jalnevo.marshlauncher.theme.store;

import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.jalnevo.marshlauncher.R;
import com.jalnevo.marshlauncher.theme.store.config.DisplayConfig;

import java.io.File;

/**
 * Grid adapter whose first cell is a fixed "choose" item and whose later cells show cached
 * wallpapers, so list index i maps to wallpapers index i - 1.
 */
final class LocalWallpaperAdapter extends BaseAdapter {
    final WallpaperLocalView localView;
    int columnCount;
    int thumbWidth;
    int thumbHeight;

    private LocalWallpaperAdapter(WallpaperLocalView wallpaperLocalView) {
        super();
        localView = wallpaperLocalView;
        columnCount = wallpaperLocalView.getContext().getResources().getInteger(R.integer.theme_gire_wallpaper_column);
        // Screen width left after (columnCount + 1) gaps of 10 * spacing, split evenly; e.g. width
        // 1080, spacing 2, 3 columns: (1080 - 80) / 3 = 333.
        thumbWidth = (int) ((float) (DisplayConfig.width - (columnCount + 1) * 10 * DisplayConfig.spacing) / (float) columnCount);
        // Thumbnails are 80% as tall as they are wide, so a width of 333 gives a height of 266.
        thumbHeight = (int) (0.80000001f * (float) thumbWidth);
    }

    LocalWallpaperAdapter(WallpaperLocalView wallpaperLocalView, byte marker) {
        this(wallpaperLocalView);
    }

    public final int getCount() {
        return localView.wallpapers.size() + 1;
    }

    public final Object getItem(int i) {
        return Integer.valueOf(i);
    }

    public final long getItemId(int i) {
        return i;
    }

    public final View getView(int i, View view, ViewGroup viewgroup) {
        // A fresh layout is needed when there is no view to reuse, or when position 0 gets a
        // recycled wallpaper cell, recognized by its wallpaperitem image.
        if (view == null || (i == 0 && view.findViewById(R.id.wallpaperitem) != null)) {
            if (i == 0) {
                view = LayoutInflater.from(localView.activity).inflate(R.layout.play_wallpaper_choose_item, viewgroup, false);
            } else {
                view = LayoutInflater.from(localView.activity).inflate(R.layout.play_wallpaper_item, viewgroup, false);
            }
            view.getLayoutParams().height = thumbHeight;
        }
        // Position 0 never binds, so it keeps the choose layout.
        if (!bindThumbnail(view, i) && i != 0) {
            view = LayoutInflater.from(localView.activity).inflate(R.layout.play_wallpaper_item, viewgroup, false);
            view.getLayoutParams().height = thumbHeight;
            bindThumbnail(view, i);
        }
        return view;
    }

    private boolean bindThumbnail(View view, int i) {
        if (i != 0) {
            ImageView imageview = (ImageView) view.findViewById(R.id.wallpaperitem);
            if (imageview != null) {
                Picasso.with(localView.activity).load(Uri.fromFile(new File((String) localView.wallpapers.get(i - 1)))).resize(thumbWidth, thumbHeight).centerCrop().placeholder(localView.overlayDrawable).into(imageview);
                // replace drops every ".png" occurrence, so "sea.png" is tagged "sea".
                view.setTag(new File((String) localView.wallpapers.get(i - 1)).getName().replace(".png", ""));
                return true;
            }
        }
        return false;
    }
}
