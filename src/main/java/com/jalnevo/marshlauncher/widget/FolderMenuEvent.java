package com.jalnevo.marshlauncher.widget;

import android.graphics.drawable.Drawable;

/**
 * One entry of a popup menu: the id the listener acts on, its title, and an optional icon shown
 * beside the title.
 */
public final class FolderMenuEvent {
    public final int id;
    public final String title;
    /**
     * May be null; the row then shows the title alone.
     */
    public final Drawable icon;

    public FolderMenuEvent(int id, String title, Drawable icon) {
        this.id = id;
        this.title = title;
        this.icon = icon;
    }
}
