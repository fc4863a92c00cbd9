/*
 * Supplies the rows of a theme list, online or installed, from a list of ThemeInfo. getView
 * inflates one of two row layouts and shrinks its image area when ThemeTabActivity.scaleDimens is
 * set. It picks a preview in order: a drawable from the theme's package, a decoded file at
 * iconPath, a download through ThemePreviewLoadTask, and otherwise a plain background colour. Both
 * bitmap loaders share bitmapCache, which maps a package name to a one-slot Bitmap array, so a
 * bitmap decoded by either one is reused by the other. Each row also shows a new or hot badge and,
 * when category is set, the applied icon.
 */
package com.jalnevo.marshlauncher.theme.store;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalnevo.marshlauncher.R;
import com.jalnevo.marshlauncher.theme.store.model.ThemeInfo;
import com.jalnevo.marshlauncher.util.AppPaths;
import com.jalnevo.marshlauncher.util.BitmapUtils;

import java.io.File;
import java.util.HashMap;
import java.util.List;

public final class ThemeListAdapter extends BaseAdapter {
    /**
     * Drawable names tried in this order when a theme package names no preview through its
     * theme_preview1 string.
     */
    public static final String[] PREVIEW_RESOURCE_NAMES = new String[]{"theme_preview1", "theme_preview", "preview", "preview1", "themepreview"};
    private Context context;
    /**
     * Set only when scaleDimens was true at construction, and read only under that same flag.
     */
    private Resources resources;
    /**
     * One-slot arrays let a cache entry exist before its bitmap decodes; a slot left null is
     * decoded again on the next request.
     */
    private HashMap bitmapCache;
    private List themes;
    private boolean onlineMode = false;
    protected LayoutInflater inflater;

    public final Object getItem(int i) {
        return (ThemeInfo) this.themes.get(i);
    }

    public ThemeListAdapter(Context context, List list) {
        this.context = context;
        if (ThemeTabActivity.scaleDimens) {
            this.resources = this.context.getResources();
        }
        this.bitmapCache = new HashMap();
        this.themes = list;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Must be called before rows are created, because recycled rows are not inflated again and
     * keep the layout they already have.
     */
    public final void setOnlineMode() {
        this.onlineMode = true;
    }

    public final int getCount() {
        // A list cleared by release reads as zero rows.
        return this.themes != null ? this.themes.size() : 0;
    }

    public final long getItemId(int i) {
        return (long) i;
    }

    public final View getView(int position, View convertView, ViewGroup viewGroup) {
        Bitmap decodeResource;
        // Only new rows are inflated and resized; a recycled view keeps the layout and sizes it
        // already has.
        if (convertView == null) {
            if (this.onlineMode) {
                convertView = this.inflater.inflate(R.layout.theme_list_themeonline_item, viewGroup, false);
                if (ThemeTabActivity.scaleDimens) {
                    ViewGroup.LayoutParams layoutParams;
                    FrameLayout frameLayout = (FrameLayout) convertView.findViewById(R.id.image_zone);
                    layoutParams = frameLayout.getLayoutParams();
                    layoutParams.width = this.resources.getDimensionPixelSize(R.dimen.theme_list_themeonline_img_widget_small);
                    layoutParams.height = this.resources.getDimensionPixelSize(R.dimen.theme_list_themeonline_img_height_small);
                    frameLayout.setLayoutParams(layoutParams);
                }
            } else {
                convertView = this.inflater.inflate(R.layout.theme_list_item, viewGroup, false);
                if (ThemeTabActivity.scaleDimens) {
                    ViewGroup.LayoutParams layoutParams;
                    FrameLayout frameLayout = (FrameLayout) convertView.findViewById(R.id.image_zone);
                    layoutParams = frameLayout.getLayoutParams();
                    layoutParams.width = this.resources.getDimensionPixelSize(R.dimen.theme_list_img_widget_small);
                    layoutParams.height = this.resources.getDimensionPixelSize(R.dimen.theme_list_img_height_small);
                    frameLayout.setLayoutParams(layoutParams);
                }
            }
        }
        ThemeInfo themeInfo = (ThemeInfo) this.themes.get(position);
        TextView textView = (TextView) convertView.findViewById(R.id.theme_name);
        ImageView imageView = (ImageView) convertView.findViewById(R.id.image_view);
        ImageView imageView2 = (ImageView) convertView.findViewById(R.id.apply_icon);
        try {
            // Returns any bitmap cached for the package, including one decoded earlier from the
            // icon file.
            decodeResource = loadPackageBitmap(themeInfo.packageName);
            if (decodeResource == null) {
                if (AppPaths.fileExists(themeInfo.iconPath)) {
                    try {
                        decodeResource = loadPreviewFile(position, themeInfo.iconPath);
                        // A file that cannot be decoded is removed, so on the next call no file is
                        // found and, if there is a preview URL, a download starts instead.
                        if (decodeResource == null) {
                            imageView.setBackgroundResource(R.color.default_list_background_color);
                            AppPaths.deleteFile(themeInfo.iconPath);
                        } else {
                            imageView.setBackgroundDrawable(new BitmapDrawable(decodeResource));
                        }
                    } catch (OutOfMemoryError e) {
                        System.gc();
                        imageView.setBackgroundResource(R.color.default_list_background_color);
                    }
                } else if (themeInfo.previewUrl != null) {
                    imageView.setBackgroundResource(R.color.default_list_background_color);
                    // A new task runs for each such row, and its result is painted onto this row's
                    // image view when it finishes.
                    ThemePreviewLoadTask themePreviewLoadTask = new ThemePreviewLoadTask(this);
                    themePreviewLoadTask.setImageView(imageView);
                    themePreviewLoadTask.execute(new String[]{themeInfo.previewUrl, themeInfo.packageName});
                } else {
                    imageView.setBackgroundResource(R.color.default_list_background_color);
                }
            } else {
                imageView.setBackgroundDrawable(new BitmapDrawable(decodeResource));
            }
        } catch (OutOfMemoryError e2) {
            System.gc();
            imageView.setBackgroundResource(R.color.default_list_background_color);
        } catch (Exception e3) {
            imageView.setBackgroundResource(R.color.default_list_background_color);
        }
        textView.setText(themeInfo.themeName);
        int i = themeInfo.icon;
        // 1 shows the "new" badge, 2 the "hot" badge
        if (i == 1) {
            View newIcon = convertView.findViewById(R.id.new_icon);
            View hotIcon = convertView.findViewById(R.id.hot_icon);
            newIcon.setVisibility(View.VISIBLE);
            hotIcon.setVisibility(View.GONE);
        } else if (i == 2) {
            View newIcon = convertView.findViewById(R.id.new_icon);
            View hotIcon = convertView.findViewById(R.id.hot_icon);
            newIcon.setVisibility(View.GONE);
            hotIcon.setVisibility(View.VISIBLE);
        } else {
            View newIcon = convertView.findViewById(R.id.new_icon);
            View hotIcon = convertView.findViewById(R.id.hot_icon);
            newIcon.setVisibility(View.GONE);
            hotIcon.setVisibility(View.GONE);
        }
        // The row's tag carries the package name of the theme it shows.
        convertView.setTag(themeInfo.packageName);
        // category marks the applied theme, which gets the apply icon.
        if (themeInfo.category) {
            imageView2.setVisibility(0);
            imageView2.setImageResource(R.drawable.theme_apply_icon);
        } else {
            imageView2.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * Works on the same list object the constructor received, so the owner sees it wiped and
     * emptied; after this, getCount returns 0.
     */
    public final void release() {
        this.context = null;
        this.inflater = null;
        for (ThemeInfo themeInfo : (List<ThemeInfo>) this.themes) {
            themeInfo.themeName = null;
            themeInfo.packageName = null;
            themeInfo.iconPath = null;
            themeInfo.category = false;
            themeInfo.icon = 0;
        }
        this.themes.clear();
        this.themes = null;
    }

    /**
     * Caches by the package name of the row at i rather than by file path. It passes 360 and 640
     * to BitmapUtils.decodeSampledFile and deletes the file when decoding gives null.
     */
    private Bitmap loadPreviewFile(int i, String str) {
        String str2 = ((ThemeInfo) this.themes.get(i)).packageName;
        Bitmap[] bitmapArr = (Bitmap[]) this.bitmapCache.get(str2);
        if (bitmapArr == null) {
            bitmapArr = new Bitmap[1];
            this.bitmapCache.put(str2, bitmapArr);
        }
        if (bitmapArr[0] == null) {
            bitmapArr[0] = BitmapUtils.decodeSampledFile(str, 360, 640);
            if (bitmapArr[0] == null) {
                try {
                    new File(str).delete();
                } catch (Exception e) {
                }
            }
        }
        return bitmapArr[0];
    }

    private Bitmap loadPackageBitmap(String str) {
        // Returns null once the list has been released.
        Bitmap bitmap = null;
        Bitmap[] bitmapArr = (Bitmap[]) this.bitmapCache.get(str);
        Context context = null;
        // The package context is built only when the slot is empty; a cached bitmap is returned
        // without touching the package.
        if (bitmapArr == null || bitmapArr[0] == null) {
            if (this.themes == null) {
                return bitmap;
            }
            try {
                // 2 = Context.CONTEXT_IGNORE_SECURITY
                context = this.context.createPackageContext(str, 2);
            } catch (PackageManager.NameNotFoundException e) {
                // A package that cannot be found falls back to the launcher's own context, whose
                // resources also hold the two built-in previews.
                context = this.context;
            }
            if (context == null) {
                return bitmap;
            }
            if (bitmapArr == null) {
                bitmapArr = new Bitmap[1];
                this.bitmapCache.put(str, bitmapArr);
            }
        }
        // An empty slot always has the local context set above.
        if (bitmapArr[0] == null) {
            Resources resources;
            BitmapFactory.Options options;
            int identifier;
            Resources resources2 = context.getResources();
            // Built-in themes keep their previews in the launcher's own package
            if (str.equals("native")) {
                identifier = resources2.getIdentifier("theme_preview_native", "drawable", this.context.getPackageName());
            } else if (str.equals("com.jalnevo.androidL")) {
                identifier = resources2.getIdentifier("theme_preview_android_l", "drawable", this.context.getPackageName());
            } else {
                Resources resources3 = context.getResources();
                // A theme package can name its preview drawable through a theme_preview1 string
                // resource, and that lookup wins over the fixed names.
                int identifier2 = resources3.getIdentifier("theme_preview1", "string", context.getPackageName());
                identifier = identifier2 > 0 ? resources3.getIdentifier(resources3.getString(identifier2), "drawable", context.getPackageName()) : 0;
                if (identifier == 0) {
                    // The first name that resolves wins; if none does, identifier stays 0.
                    for (String name : PREVIEW_RESOURCE_NAMES) {
                        identifier = resources3.getIdentifier(name, "drawable", context.getPackageName());
                        if (identifier > 0) {
                            break;
                        }
                    }
                }
            }
            resources = resources2;
            options = new BitmapFactory.Options();
            // Two passes: the first reads only the image bounds so BitmapUtils.calculateScale can
            // pick a sample size, and the second decodes at that size to limit memory.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeResource(resources, identifier, options);
            options.inSampleSize = (int) BitmapUtils.calculateScale(options);
            options.inJustDecodeBounds = false;
            bitmapArr[0] = BitmapFactory.decodeResource(resources, identifier, options);
        }
        bitmap = bitmapArr[0];
        return bitmap;
    }
}
