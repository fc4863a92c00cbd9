package com.jalnevo.marshlauncher;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import java.util.HashMap;

/**
 * Titles and icons of launcher activities, loaded through the PackageManager and kept until
 * flushed.
 */
public class IconCache {
    private static final int INITIAL_ICON_CACHE_CAPACITY = 50;

    private static class CacheEntry {
        Bitmap icon;
        String title;
    }

    private final Context context;
    private final PackageManager packageManager;
    private final int iconDpi;
    private final HashMap<ComponentName, CacheEntry> cache =
            new HashMap<ComponentName, CacheEntry>(INITIAL_ICON_CACHE_CAPACITY);
    private Bitmap defaultIcon;

    public IconCache(Context context) {
        this.context = context;
        packageManager = context.getPackageManager();
        iconDpi = context.getResources().getDisplayMetrics().densityDpi;
    }

    private Drawable getFullResDefaultActivityIcon() {
        return getFullResIcon(Resources.getSystem(), android.R.mipmap.sym_def_app_icon);
    }

    Drawable getFullResIcon(Resources resources, int iconId) {
        Drawable d;
        try {
            d = resources.getDrawableForDensity(iconId, iconDpi, null);
        } catch (Resources.NotFoundException e) {
            d = null;
        }
        return d != null ? d : getFullResDefaultActivityIcon();
    }

    public Drawable getFullResIcon(ActivityInfo info) {
        Resources resources;
        try {
            resources = packageManager.getResourcesForApplication(info.applicationInfo);
        } catch (PackageManager.NameNotFoundException e) {
            resources = null;
        }
        if (resources != null) {
            int iconId = info.getIconResource();
            if (iconId != 0) {
                return getFullResIcon(resources, iconId);
            }
        }
        return getFullResDefaultActivityIcon();
    }

    public Drawable getFullResIcon(ResolveInfo info) {
        return getFullResIcon(info.activityInfo);
    }

    private Bitmap makeDefaultIcon() {
        return createIconBitmap(getFullResDefaultActivityIcon());
    }

    private Bitmap createIconBitmap(Drawable d) {
        int size = context.getResources().getDimensionPixelSize(android.R.dimen.app_icon_size);
        Bitmap b = Bitmap.createBitmap(Math.max(size, 1), Math.max(size, 1), Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(b);
        d.setBounds(0, 0, b.getWidth(), b.getHeight());
        d.draw(c);
        c.setBitmap(null);
        return b;
    }

    /** The generic app icon, for items whose own icon is not known. */
    public Drawable getDefaultIcon() {
        return new FastBitmapDrawable(getDefaultIconBitmap());
    }

    private Bitmap getDefaultIconBitmap() {
        synchronized (cache) {
            if (defaultIcon == null) {
                defaultIcon = makeDefaultIcon();
            }
            return defaultIcon;
        }
    }

    /** Forgets the entry of one activity, e.g. after its package changed. */
    public void remove(ComponentName componentName) {
        synchronized (cache) {
            cache.remove(componentName);
        }
    }

    /** Replaces the cached icon and title of one activity, e.g. after the user edited them. */
    public void cacheIcon(ComponentName componentName, Bitmap icon, String title) {
        synchronized (cache) {
            CacheEntry entry = cache.get(componentName);
            if (entry == null) {
                entry = new CacheEntry();
                cache.put(componentName, entry);
            }
            entry.icon = icon;
            entry.title = title;
        }
    }

    /** The cached icon of the activity, or null if it is not cached yet. */
    public Drawable getCachedIcon(ResolveInfo info) {
        synchronized (cache) {
            CacheEntry entry = cache.get(new ComponentName(info.activityInfo.packageName, info.activityInfo.name));
            return entry == null || entry.icon == null ? null : new FastBitmapDrawable(entry.icon);
        }
    }

    /** Forgets all entries. */
    public void flush() {
        synchronized (cache) {
            cache.clear();
        }
    }

    /** Fills in the title and icon of an all-apps entry. */
    public void getTitleAndIcon(AppInfo application, ResolveInfo info, HashMap<Object, CharSequence> labelCache) {
        synchronized (cache) {
            CacheEntry entry = cacheLocked(application.componentName, info, labelCache);
            application.title = entry.title;
            application.iconBitmap = entry.icon;
        }
    }

    /** Fills in the title and icon of a shortcut that starts the intent's activity. */
    public void getTitleAndIcon(AppInfo2 shortcut, Intent intent) {
        synchronized (cache) {
            ResolveInfo resolveInfo = packageManager.resolveActivity(intent, 0);
            ComponentName component = intent.getComponent();
            if (resolveInfo == null || component == null) {
                shortcut.setIcon(getDefaultIconBitmap());
                return;
            }
            CacheEntry entry = cacheLocked(component, resolveInfo, null);
            shortcut.title = entry.title;
            shortcut.setIcon(entry.icon);
        }
    }

    public Bitmap getIcon(Intent intent) {
        synchronized (cache) {
            ResolveInfo resolveInfo = packageManager.resolveActivity(intent, 0);
            ComponentName component = intent.getComponent();
            if (resolveInfo == null || component == null) {
                return getDefaultIconBitmap();
            }
            return cacheLocked(component, resolveInfo, null).icon;
        }
    }

    private CacheEntry cacheLocked(ComponentName componentName, ResolveInfo info,
            HashMap<Object, CharSequence> labelCache) {
        CacheEntry entry = cache.get(componentName);
        if (entry == null) {
            entry = new CacheEntry();
            cache.put(componentName, entry);

            ComponentName key = new ComponentName(info.activityInfo.packageName, info.activityInfo.name);
            if (labelCache != null && labelCache.containsKey(key)) {
                entry.title = labelCache.get(key).toString();
            } else {
                entry.title = info.loadLabel(packageManager).toString();
                if (labelCache != null) {
                    labelCache.put(key, entry.title);
                }
            }
            if (entry.title == null) {
                entry.title = info.activityInfo.name;
            }
            entry.icon = createIconBitmap(getFullResIcon(info));
        }
        return entry;
    }
}
