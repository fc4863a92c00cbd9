/*
 * Keeps the arguments of a drop so they can be posted and run later. When run, it calls
 * completeItemDrop with the stored flags first, then Folder.afterItemDrop.
 */
package com.jalnevo.marshlauncher;

import android.view.View;

final class FolderItemPostRunnable implements Runnable {
    final Folder folder;
    private final View itemView;
    private final DragObject itemInfo;
    private final boolean animateFlag;
    private final boolean refreshFlag;

    FolderItemPostRunnable(Folder folder, View view, DragObject dragObject, boolean animate, boolean refresh) {
        this.folder = folder;
        this.itemView = view;
        this.itemInfo = dragObject;
        this.animateFlag = animate;
        this.refreshFlag = refresh;
    }

    @Override
    public final void run() {
        folder.completeItemDrop(itemView, itemInfo, animateFlag, refreshFlag);
        Folder.afterItemDrop(folder);
    }
}
