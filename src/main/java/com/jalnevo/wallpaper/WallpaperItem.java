package com.jalnevo.wallpaper;

/**
 * A tile of the edit-mode panel's wallpapers tab: what a tap does (type), its preview picture
 * and its title.
 */
public final class WallpaperItem {
    /** The live wallpaper picker of the system. */
    public static final int TYPE_LIVE = 48;
    /** The system's chooser of wallpaper pictures. */
    public static final int TYPE_GALLERY = 49;
    /** A plain colour, picked in a colour dialog. */
    public static final int TYPE_COLOR = 50;
    /** The launcher's own live wallpaper, which shows that colour (TransparentWpaperService). */
    public static final int TYPE_TRANSPARENT = 54;

    /**
     * One of the TYPE_* constants; keep them distinct, since a tap acts on the type.
     */
    public final int type;
    /**
     * A drawable resource id.
     */
    public final int previewRes;
    public final CharSequence title;

    public WallpaperItem(int type, int previewRes, CharSequence title) {
        this.type = type;
        this.previewRes = previewRes;
        this.title = title;
    }
}
