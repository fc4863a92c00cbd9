package com.jalnevo.marshlauncher;

import android.content.Intent;
import android.graphics.Bitmap;

import com.jalnevo.marshlauncher.compat.UserHandleCompat;
import com.jalnevo.marshlauncher.util.BitmapUtils;

/**
 * An item on the desktop, in the dock or in a folder: where it sits (container, screen, cell) and
 * how many cells it takes.
 */
public class AppEntry2 {
    /** Not yet stored in the database. */
    static final int NO_ID = -1;

    /**
     * container also starts at NO_ID, which is neither the desktop nor the dock.
     */
    public long id = NO_ID;
    /** One of the Favorites item types: 0 application, 1 shortcut, 2 folder, 4 widget, 5 custom widget. */
    public int itemType;
    /** -100 desktop, -101 dock, otherwise the id of the folder that holds the item. */
    public long container = NO_ID;
    /** Desktop screen id, or the position in the dock. */
    public long screenId = -1;
    /** Where the item was shown before it was moved, e.g. -2 for the drawer. */
    public int containerType;
    /** Position in the dock or the drawer; dock positions of 1000 and more also encode a page. */
    public long position;
    public int page;
    /**
     * Both are -1 until the item has been given a cell.
     */
    public int cellX = -1;
    public int cellY = -1;
    public int spanX = 1;
    public int spanY = 1;
    public int minSpanX = 1;
    public int minSpanY = 1;
    /** Position inside a folder. */
    public int rank;
    public CharSequence title;
    /** The title converted for search. */
    public CharSequence searchText;
    /** Breaks ties between equal titles when sorting. */
    public String sortKey = "";
    /** "game" for games. */
    public String category;
    public Intent intent;
    public int[] dropPos;
    public UserHandleCompat user = UserHandleCompat.myUserHandle();

    public AppEntry2() {
    }

    /**
     * Copies id, placement, spans, rank, title and intent only. The others, such as position,
     * page, category, user and sortKey, keep their defaults. The intent object is shared, not
     * copied.
     */
    public AppEntry2(AppEntry2 info) {
        id = info.id;
        itemType = info.itemType;
        container = info.container;
        screenId = info.screenId;
        cellX = info.cellX;
        cellY = info.cellY;
        spanX = info.spanX;
        spanY = info.spanY;
        minSpanX = info.minSpanX;
        minSpanY = info.minSpanY;
        rank = info.rank;
        title = info.title;
        intent = info.intent;
    }

    public Intent getIntent() {
        return intent;
    }

    /** Drops references to views and bitmaps once the item is removed. */
    void unbind() {
    }

    /** PNG bytes of the bitmap for the icon column, or null if it cannot be written. */
    static byte[] flattenBitmap(Bitmap bitmap) {
        return BitmapUtils.bitmapToBytes(bitmap);
    }

    @Override
    public String toString() {
        return "Item(id=" + id + " type=" + itemType + " container=" + container + " screen=" + screenId
                + " cellX=" + cellX + " cellY=" + cellY + " spanX=" + spanX + " spanY=" + spanY + ")";
    }
}
