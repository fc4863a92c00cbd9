package com.jalnevo.marshlauncher;

/**
 * Told when a folder's items or title change; a FolderIcon registers through
 * AppEntry.attachFolder to redraw its preview.
 */
public interface DropTarget {
    void onItemDropped(AppInfo2 item);

    /**
     * added is false when the item was taken out.
     */
    void onItemsChanged(AppInfo2 item, boolean added);

    void setTitle(CharSequence title);

    void onDragEnd();
}
