package com.jalnevo.marshlauncher;

import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import java.util.HashMap;

/**
 * Makes and keeps the previews of the edit-mode panel's widget tiles: a system widget's preview
 * image (or its icon), a shortcut's icon, or the preview of one of the launcher's own widgets,
 * scaled to the tile's preview size. Previews are made on the loader threads.
 */
final class WidgetPreviewCache {
    private final Launcher launcher;
    /**
     * Keyed by the panel item itself. Every access locks on the map, because the loader threads
     * read it and write it.
     */
    private final HashMap<Object, Bitmap> previews = new HashMap<Object, Bitmap>();
    private int previewWidth;
    private int previewHeight;

    WidgetPreviewCache(Launcher launcher) {
        this.launcher = launcher;
    }

    /** The size of a tile's preview, measured once the page is laid out. */
    void setPreviewSize(int width, int height, PagedViewCellLayout layout) {
        previewWidth = width;
        previewHeight = height;
    }

    /** The widest preview of a widget of spanX cells. */
    int maxWidthForWidgetPreview(int spanX) {
        int width = launcher.getWorkspace().estimateItemSize(spanX, 1, false)[0];
        // Until setPreviewSize has given a width (0 before that), the desktop estimate is used
        // alone. For example, previewWidth 200 and a 300 px estimate give 200.
        return previewWidth > 0 ? Math.min(previewWidth, width) : width;
    }

    /** The tile preview of a panel item, made once and then kept. */
    Bitmap getPreview(Object item) {
        // The lock is released while the preview is made. Two threads asking for the same item can
        // then both make one, and the later put replaces the earlier.
        synchronized (previews) {
            Bitmap kept = previews.get(item);
            // A recycled bitmap is made again rather than returned.
            if (kept != null && !kept.isRecycled()) {
                return kept;
            }
        }
        // Before the tile size is known, the width of a two-cell-wide widget is used.
        int width = previewWidth > 0 ? previewWidth : maxWidthForWidgetPreview(2);
        Bitmap preview;
        if (item instanceof AppWidgetProviderInfo) {
            AppWidgetProviderInfo info = (AppWidgetProviderInfo) item;
            int[] span = Launcher.getSpanForWidget(launcher, info);
            preview = generateWidgetPreview(info.provider, info.previewImage, info.icon, span[0], span[1],
                    width, null, null);
        } else if (item instanceof ResolveInfo) {
            Drawable icon = launcher.iconCache.getFullResIcon(((ResolveInfo) item).activityInfo);
            // Shortcut icons are square, at the smaller of tile width and height. While the height
            // is still 0, the width alone is used.
            preview = render(icon, Math.min(width, previewHeight > 0 ? previewHeight : width));
        } else {
            // Any item that is neither a system widget nor a shortcut is cast to the launcher's
            // own widget info.
            LauncherAppWidgetInfo info = (LauncherAppWidgetInfo) item;
            preview = generateWidgetPreview(new ComponentName(launcher, Launcher.class),
                    WidgetLabels.getPreviewResource(info), R.mipmap.ic_launcher_home, info.spanX,
                    info.spanY, width, null, null);
        }
        put(item, preview);
        return preview;
    }

    /** Keeps a preview for the item (one a tile gave back, or one just made). */
    void put(Object item, Bitmap preview) {
        synchronized (previews) {
            previews.put(item, preview);
        }
    }

    /**
     * A new bitmap of the provider's preview image, or of its icon when it has none, at most
     * maxWidth wide. expandedSize[0], when given, gets the width before scaling.
     */
    Bitmap generateWidgetPreview(ComponentName provider, int previewImage, int iconId, int spanX,
            int spanY, int maxWidth, Bitmap preview, int[] expandedSize) {
        String pkg = provider.getPackageName();
        // Fallback order is preview image, then icon, then the launcher's own icon, so the
        // drawable below is never null.
        Drawable drawable = loadDrawable(pkg, previewImage);
        if (drawable == null) {
            drawable = loadDrawable(pkg, iconId);
        }
        if (drawable == null) {
            drawable = launcher.getResources().getDrawable(R.mipmap.ic_launcher_home);
        }
        int[] size = launcher.getWorkspace().estimateItemSize(spanX, spanY, false);
        // Drawables with no intrinsic size (reported as -1) take the size their span would have on
        // the desktop.
        int width = drawable.getIntrinsicWidth() > 0 ? drawable.getIntrinsicWidth() : size[0];
        int height = drawable.getIntrinsicHeight() > 0 ? drawable.getIntrinsicHeight() : size[1];
        if (expandedSize != null) {
            expandedSize[0] = width;
        }
        // Previews only shrink, never grow, and a maxWidth of 0 or less means no limit. For
        // example, 400x300 with maxWidth 200 gives scale 0.5 and a 200x150 preview.
        float scale = width > maxWidth && maxWidth > 0 ? maxWidth / (float) width : 1f;
        // At least 1, because createBitmap rejects a zero width or height.
        int outWidth = Math.max(1, (int) (width * scale));
        int outHeight = Math.max(1, (int) (height * scale));
        // A bitmap passed in is drawn into as it is, at its top left, and is not resized to
        // outWidth by outHeight.
        if (preview == null) {
            preview = Bitmap.createBitmap(outWidth, outHeight, Bitmap.Config.ARGB_8888);
        }
        renderDrawableToBitmap(drawable, preview, 0, 0, outWidth, outHeight);
        return preview;
    }

    private Bitmap render(Drawable drawable, int size) {
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, size), Math.max(1, size), Bitmap.Config.ARGB_8888);
        renderDrawableToBitmap(drawable, bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight());
        return bitmap;
    }

    /** A drawable of the package's resources, or null when there is none. */
    private Drawable loadDrawable(String pkg, int id) {
        if (id == 0) {
            return null;
        }
        try {
            // The launcher's own resources are used directly, with no package manager lookup.
            if (pkg.equals(launcher.getPackageName())) {
                return launcher.getResources().getDrawable(id);
            }
            return launcher.getPackageManager().getResourcesForApplication(pkg).getDrawable(id);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        } catch (RuntimeException e) {
            // Resources.NotFoundException: the id is not in that package.
            return null;
        }
    }

    /** Draws the drawable into the given area of the bitmap. */
    static void renderDrawableToBitmap(Drawable drawable, Bitmap bitmap, int x, int y, int w, int h) {
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(x, y, x + w, y + h);
        drawable.draw(canvas);
        // Detaches the bitmap from the canvas once drawing is done.
        canvas.setBitmap(null);
    }
}
