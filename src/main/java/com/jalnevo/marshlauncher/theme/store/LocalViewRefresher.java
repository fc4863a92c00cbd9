/*
 * Runnable that reloads theme packages and then installs theme wallpapers on the given local
 * wallpaper view, in that order.
 */
package com.jalnevo.marshlauncher.theme.store;

final class LocalViewRefresher implements Runnable {
    final WallpaperLocalView view;

    LocalViewRefresher(WallpaperLocalView view) {
        this.view = view;
    }

    public final void run() {
        view.loadThemePackages();
        view.installThemeWallpapers();
    }

}
