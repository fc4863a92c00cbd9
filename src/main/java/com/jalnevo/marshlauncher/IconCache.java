package com.jalnevo.marshlauncher;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.jalnevo.marshlauncher.desktop.ChangeIconCache;
import com.jalnevo.marshlauncher.setting.prefs.SettingsPreferences;
import com.jalnevo.marshlauncher.theme.ColorThemeConfigActivity;
import com.jalnevo.marshlauncher.theme.IconThemeLoader;

import java.util.HashMap;

/**
 * Titles and icons of launcher activities, loaded through the PackageManager and kept until
 * flushed. An icon is the one the user picked for the activity (ChangeIconCache), else the applied
 * icon pack's icon for it, else its own, drawn on the colour theme when one is set.
 */
public class IconCache {
    private static final int INITIAL_ICON_CACHE_CAPACITY = 50;

    private static class CacheEntry {
        Bitmap icon;
        String title;
    }

    private final Context context;
    private final PackageManager packageManager;
    /**
     * Density the full-resolution drawables are loaded at, fixed at construction.
     */
    private final int iconDpi;
    /**
     * The lock for every field here; defaultIcon and the theme fields are read and written only
     * under it.
     */
    private final HashMap<ComponentName, CacheEntry> cache =
            new HashMap<ComponentName, CacheEntry>(INITIAL_ICON_CACHE_CAPACITY);
    /**
     * Made lazily and kept across flush, which clears only the map.
     */
    private Bitmap defaultIcon;
    /** The applied icon pack (SettingsPreferences' theme package): its resources and its map. */
    private String themePackage;
    private Resources themeResources;
    private HashMap<String, String> themeIcons;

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
            // A missing id throws; that and a null result both fall back to the system's default
            // icon.
            d = resources.getDrawableForDensity(iconId, iconDpi, null);
        } catch (Resources.NotFoundException e) {
            d = null;
        }
        return d != null ? d : getFullResDefaultActivityIcon();
    }

    public Drawable getFullResIcon(ActivityInfo info) {
        Resources resources;
        try {
            // A package that cannot be found gives the default icon instead of an exception.
            resources = packageManager.getResourcesForApplication(info.applicationInfo);
        } catch (PackageManager.NameNotFoundException e) {
            resources = null;
        }
        if (resources != null) {
            int iconId = info.getIconResource();
            // 0 means the activity has no icon resource.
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
        // Every icon is drawn at the system app icon size; the max of 1 keeps createBitmap from
        // rejecting a zero size.
        Bitmap b = Bitmap.createBitmap(Math.max(size, 1), Math.max(size, 1), Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(b);
        d.setBounds(0, 0, b.getWidth(), b.getHeight());
        d.draw(c);
        c.setBitmap(null);
        return b;
    }

    /** The generic app icon, for items whose own icon is not known. */
    public Drawable getDefaultIcon() {
        // A new FastBitmapDrawable each call, made from the single cached default bitmap.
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
            // cacheLocked never reloads an existing entry, so these values, null included, stay
            // until remove or flush.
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
            // A lookup only: unlike getTitleAndIcon, a missing entry is not loaded here.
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
            // An intent that resolves to nothing or names no component gets the default icon and
            // keeps its title.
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
        // An entry is filled only when first made; an existing one is returned as it is.
        if (entry == null) {
            entry = new CacheEntry();
            cache.put(componentName, entry);

            // The label cache is keyed by the resolved activity, which need not equal
            // componentName.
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
            String pkg = componentName.getPackageName();
            String cls = componentName.getClassName();
            // The title stored with a picked icon is the one the user gave the app.
            String picked = ChangeIconCache.getInstance(context).getIconPath(pkg, cls);
            // An empty picked value keeps the label but still tries loadIcon; only null skips the
            // picked icon.
            if (!TextUtils.isEmpty(picked)) {
                entry.title = picked;
            }
            entry.icon = picked == null ? null : ChangeIconCache.loadIcon(pkg, cls);
            // Icon pack next, then the app's own icon; only the app's own icon gets the colour
            // theme.
            if (entry.icon == null) {
                Drawable themed = getThemeIcon(componentName);
                entry.icon = themed != null ? createIconBitmap(themed)
                        : colourIcon(componentName, createIconBitmap(getFullResIcon(info)));
            }
        }
        return entry;
    }

    /** The applied icon pack's icon for the activity; null without a pack or a mapping for it. */
    private Drawable getThemeIcon(ComponentName component) {
        String pkg = SettingsPreferences.getThemePackageName(context);
        // Reloads only when the setting changes; TextUtils.equals treats two nulls as equal, so no
        // pack means no load.
        if (!TextUtils.equals(pkg, themePackage)) {
            themePackage = pkg;
            // Cleared first, so a failed load leaves no icons of the previous pack in use.
            themeIcons = null;
            try {
                IconThemeLoader loader = new IconThemeLoader(true);
                loader.load(context, pkg);
                themeResources = packageManager.getResourcesForApplication(pkg);
                // Assigned last: if anything before throws, themeIcons stays null and
                // themeResources is not read.
                themeIcons = loader.getThemeIconMap();
            } catch (Exception e) {
                // The package is not installed or is no icon pack: the apps keep their icons.
            }
        }
        // The pack's map is keyed by ComponentName.toString().
        String name = themeIcons == null ? null : themeIcons.get(component.toString());
        // getIdentifier returns 0 for a name the pack lacks, which gives null.
        int id = name == null ? 0 : themeResources.getIdentifier(name, "drawable", pkg);
        return id == 0 ? null : getFullResIcon(themeResources, id);
    }

    /**
     * The colour theme (ColorThemeConfigActivity): the icon at the theme's icon scale on a disc of
     * its colour, or of one preset colour per app when the colour is random. A colour of -1 is none
     * picked, and the icon stays as it is.
     */
    private Bitmap colourIcon(ComponentName component, Bitmap icon) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        // -1 is also the int of opaque white, so a white pick reads as none.
        int color = sp.getInt("pref_color_theme_color", -1);
        // Random overrides the picked colour, even when none is picked.
        if (sp.getBoolean("pref_color_theme_color_random", false)) {
            int[] colors = ColorThemeConfigActivity.presetColors;
            // Masking the sign bit keeps the index non-negative, and one component always gets the
            // same colour: a hash of -7 gives 2147483641, index 1 of 10 colours.
            color = colors[(component.hashCode() & 0x7fffffff) % colors.length];
        } else if (color == -1) {
            return icon;
        }
        float w = icon.getWidth();
        float h = icon.getHeight();
        float scale = sp.getFloat("pref_color_app_icon_scale", 0.85f);
        Bitmap out = Bitmap.createBitmap(icon.getWidth(), icon.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(out);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        paint.setColor(color);
        // The disc fills the shorter side.
        c.drawCircle(w / 2f, h / 2f, Math.min(w, h) / 2f, paint);
        // The icon is centred at the scale of each side: a 100 px side at 0.85 spans 7.5 to 92.5.
        c.drawBitmap(icon, null, new RectF(w * (1 - scale) / 2f, h * (1 - scale) / 2f,
                w * (1 + scale) / 2f, h * (1 + scale) / 2f), paint);
        c.setBitmap(null);
        return out;
    }
}
