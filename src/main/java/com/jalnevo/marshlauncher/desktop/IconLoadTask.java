/*
 * doInBackground runs off the main thread. It gets the icon package's Resources once per owner,
 * then takes each named icon from the owner's iconCache or loads it at owner.density.
 * onPostExecute runs on the main thread and sets the results into the row's image views, which are
 * held by weak reference. Bitmaps and views are matched by index.
 */
package com.jalnevo.marshlauncher.desktop;

import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.widget.ImageView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * Loads one row of an icon pack's drawables, by name, at the row's density, and puts them into
 * the row's image views. Loaded bitmaps are kept in the row's iconCache.
 */
final class IconLoadTask extends AsyncTask<String, Void, ArrayList<Bitmap>> {

    final IconSingleListItemView owner;
    final int requestId;
    private final ArrayList icons;
    private final ArrayList iconViews;
    private final String packageName;

    IconLoadTask(IconSingleListItemView owner, int requestId, ArrayList icons,
            ArrayList iconViews, String packageName) {
        this.owner = owner;
        this.requestId = requestId;
        this.icons = icons;
        this.iconViews = iconViews;
        this.packageName = packageName;
    }

    @Override
    protected ArrayList<Bitmap> doInBackground(String... params) {
        ArrayList<Bitmap> bitmaps = new ArrayList<Bitmap>(icons.size());
        // The owner's resources and cache are shared by every task built for that owner, so each
        // access to them holds owner.lock.
        synchronized (owner.lock) {
            if (owner.resources == null) {
                try {
                    owner.resources = owner.context.getPackageManager()
                            .getResourcesForApplication(packageName);
                } catch (PackageManager.NameNotFoundException e) {
                    // For an unknown package the list is empty, so onPostExecute changes no view.
                    return bitmaps;
                }
            }
        }
        // Stops early once cancelled, which leaves a list shorter than icons.
        for (int i = 0; i < icons.size() && !isCancelled(); i++) {
            String name = (String) icons.get(i);
            Bitmap bitmap;
            synchronized (owner.lock) {
                bitmap = (Bitmap) owner.iconCache.get(name);
            }
            // A failed load yields null and is not cached, so it is tried again the next time.
            if (bitmap == null) {
                bitmap = loadIcon(name);
                if (bitmap != null) {
                    synchronized (owner.lock) {
                        owner.iconCache.put(name, bitmap);
                    }
                }
            }
            // A null is added as well, so bitmap i still belongs to view i.
            bitmaps.add(bitmap);
        }
        return bitmaps;
    }

    private Bitmap loadIcon(String name) {
        int id = owner.resources.getIdentifier(name, "drawable", packageName);
        // getIdentifier returns 0 when the package has no drawable of that name.
        if (id == 0) {
            return null;
        }
        Drawable drawable;
        try {
            drawable = owner.resources.getDrawableForDensity(id, owner.density, null);
        } catch (Exception e) {
            return null;
        }
        if (drawable == null) {
            return null;
        }
        if (drawable instanceof BitmapDrawable) {
            // The drawable's own bitmap is returned and cached without a copy.
            return ((BitmapDrawable) drawable).getBitmap();
        }
        // Drawables with no intrinsic size report -1, and createBitmap needs sizes of at least 1,
        // so such a drawable is drawn at 1×1.
        int width = Math.max(1, drawable.getIntrinsicWidth());
        int height = Math.max(1, drawable.getIntrinsicHeight());
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(new Canvas(bitmap));
        return bitmap;
    }

    /** Views that were recycled meanwhile are skipped; icons that did not load stay as shown. */
    @Override
    protected void onPostExecute(ArrayList<Bitmap> bitmaps) {
        // Bounded by both lists, because the bitmap list can be shorter after a cancel or a
        // missing package.
        for (int i = 0; i < bitmaps.size() && i < iconViews.size(); i++) {
            ImageView view = ((WeakReference<ImageView>) iconViews.get(i)).get();
            if (view != null && bitmaps.get(i) != null) {
                view.setImageBitmap(bitmaps.get(i));
            }
        }
    }
}
