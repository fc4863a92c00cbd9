package com.jalnevo.marshlauncher.theme.store.model;

import java.io.Serializable;

/**
 * One wallpaper of the store's online list (the server's wallpaper config); the grid hands it to
 * the full-screen pager.
 */
public class WallpaperInfo implements Serializable {
    /** The full picture. */
    public String url;
    /**
     * Its file name, with the extension changed to .png, names localPath
     * (StoreDataHelper.parseWallpapers).
     */
    public String thumbUrl;
    /** Where the thumbnail is kept once downloaded. */
    public String localPath;
    public String description;
}
