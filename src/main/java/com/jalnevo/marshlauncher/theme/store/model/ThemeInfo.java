package com.jalnevo.marshlauncher.theme.store.model;

import android.graphics.drawable.Drawable;

/**
 * One theme as the theme store and the settings list it: a launcher theme, a locker theme or the
 * theme whose wallpaper is offered. Each list fills the fields it shows and leaves the rest unset.
 */
public class ThemeInfo {
    public String packageName;
    /** The name shown in the lists. */
    public String themeName;
    /** The theme app's label, which also names its cached wallpaper file. */
    public String label;
    /** Where the theme's wallpaper is copied to. */
    public String path;
    /** The cached icon or preview file of the theme. */
    public String iconPath;
    public String previewUrl;
    /** Installed (online list) or applied (installed list): either way the list shows the apply badge. */
    public boolean category;
    /** The badge of the online list: 1 new, 2 hot, else none. */
    public int icon;
    /** The place in the online list, in the order the entries were added. */
    public int order;
    public int position;

    /** The theme's icon, decoded from iconPath; null when there is no such file. */
    public Drawable getIcon() {
        // Decodes the file again on every call; the Drawable is not kept.
        return iconPath == null ? null : Drawable.createFromPath(iconPath);
    }
}
