/*
 * When run, removes the item from the icon's pending animations and from its folder, then
 * invalidates the icon so its preview redraws without that item.
 */
package com.jalnevo.marshlauncher;

final class FolderItemRemover implements Runnable {
    final FolderIcon folderIcon;
    private final AppInfo2 itemInfo;

    FolderItemRemover(FolderIcon folderIcon, AppInfo2 itemInfo) {
        this.folderIcon = folderIcon;
        this.itemInfo = itemInfo;
    }

    @Override
    public final void run() {
        folderIcon.pendingAnimations.remove(itemInfo);
        folderIcon.folder.removeItem(itemInfo);
        folderIcon.invalidate();
    }
}
