/*
 * Backs a grid of wallpaper thumbnails from a raw list of WallpaperInfo items. getView reuses
 * cells and cancels any loader still attached to a reused image. It then decodes the local file,
 * or starts a new loader and keeps it as the image's tag under R.id.wallpaperitem. After release
 * the list is null, so the count drops to zero.
 */
package com.jalnevo.marshlauncher.theme.store;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.jalnevo.marshlauncher.R;
import com.jalnevo.marshlauncher.theme.store.model.WallpaperInfo;

import java.io.File;
import java.util.List;

/**
 * The online wallpapers' thumbnails: the saved file when there is one, else downloaded
 * (WallpaperImageLoader). Each cell is tagged with its WallpaperInfo for the pager.
 */
final class OnlineWallpaperAdapter extends BaseAdapter {
    Context context;
    private List wallpapers;

    OnlineWallpaperAdapter(Context context, List wallpapers) {
        this.context = context;
        this.wallpapers = wallpapers;
    }

    public final int getCount() {
        // A null list, as release leaves it, counts as empty, so the grid asks for no views after
        // release.
        return wallpapers == null ? 0 : wallpapers.size();
    }

    public final Object getItem(int position) {
        return wallpapers.get(position);
    }

    public final long getItemId(int position) {
        return position;
    }

    public final View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.play_wallpaper_item, parent, false);
        }
        WallpaperInfo wallpaper = (WallpaperInfo) wallpapers.get(position);
        ImageView image = (ImageView) view.findViewById(R.id.wallpaperitem);
        // A reused cell may still have a loader running for the wallpaper it showed before.
        // Cancelling that AsyncTask means its onPostExecute is not called, so a late result cannot
        // land in this cell.
        Object pending = image.getTag(R.id.wallpaperitem);
        if (pending instanceof AsyncTask) {
            ((AsyncTask) pending).cancel(false);
        }
        // The tag is cleared before either branch, so a cell served from a file keeps no stale
        // task to cancel later.
        image.setTag(R.id.wallpaperitem, null);
        if (new File(wallpaper.localPath).exists()) {
            image.setImageBitmap(BitmapFactory.decodeFile(wallpaper.localPath));
        } else {
            // The image is blanked so the previous wallpaper's thumbnail does not show while the
            // download runs.
            image.setImageDrawable(null);
            WallpaperImageLoader loader = new WallpaperImageLoader(this);
            loader.setTarget(image);
            image.setTag(R.id.wallpaperitem, loader);
            loader.execute(new String[] {wallpaper.thumbUrl});
        }
        view.setTag(wallpaper);
        return view;
    }

    /** The adapter shows nothing after this. */
    final void release() {
        wallpapers = null;
        notifyDataSetChanged();
    }
}
