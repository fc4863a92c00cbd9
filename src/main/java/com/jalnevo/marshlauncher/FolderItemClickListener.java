/*
 * Handles a folder menu by event id, reading and writing state through the owning Folder and its
 * launcher. Id 0 adds the folder, id 1 records the folder id in the sorted-folder preference set
 * and relays out the content, and id 2 switches lock or cover state and redraws the preview. Any
 * other id is ignored.
 */
package com.jalnevo.marshlauncher;

import java.util.Set;

import com.jalnevo.marshlauncher.setting.prefs.SettingsPreferences;
import com.jalnevo.marshlauncher.util.PackageUtils;
import com.jalnevo.marshlauncher.util.ShortcutCoverHelper;
import com.jalnevo.marshlauncher.widget.FolderItemMenuListener;
import com.jalnevo.marshlauncher.widget.FolderMenuEvent;

final class FolderItemClickListener implements FolderItemMenuListener {
    final Folder folder;

    FolderItemClickListener(Folder folder) {
        this.folder = folder;
    }

    @Override
    public final void onMenuItemSelected(FolderMenuEvent event) {
        switch (event.id) {
        case 0:
            // Cases 0 and 2 use the same premium check. When it fails, only the premium dialog is
            // shown.
            if (!PackageUtils.isPremiumUnlocked(folder.launcher, "com.jalnevo.prime", "com.jalnevo.PREMIUN_KEY")) {
                PackageUtils.showPremiumDialog(folder.launcher);
            } else if (SettingsPreferences.isDesktopLocked(folder.launcher) && !SettingsPreferences.isDesktopUnlocked(folder.launcher)) {
                ShortcutCoverHelper.applyCover(folder.launcher, folder.launcher.dragItem);
                LauncherSetting.recordEvent("Launcher.Folder", "Add");
            } else {
                LauncherSetting.recordEvent("Launcher.Folder", "Add");
                folder.launcher.addFolder(folder.folderInfo);
            }
            break;
        case 1:
            // Ids are kept as strings, so the long id is turned into text by concatenation. The
            // set is written back only when the id was not already in it, so selecting again does
            // not rewrite it.
            Set<String> sortedFolderIds = SettingsPreferences.getSortFolderSet(folder.launcher);
            if (!sortedFolderIds.contains("" + folder.folderInfo.id)) {
                sortedFolderIds.add("" + folder.folderInfo.id);
                SettingsPreferences.setSortFolderSet(folder.launcher, sortedFolderIds);
            }

            Folder.removeFromScreen(folder, folder.folderInfo.screenIndex);
            folder.contentLayout.requestLayout();
            folder.contentLayout.invalidate();
            folder.needsRefresh = true;
            folder.updateState();
            break;
        case 2:
            // A locked folder is only unlocked here. The cover branches are skipped, but the
            // preview still redraws below.
            if (folder.folderInfo.isLocked) {
                Folder.clearLock(folder);
            } else if (folder.folderInfo.isCoverSet) {
                if (!PackageUtils.isPremiumUnlocked(folder.launcher, "com.jalnevo.prime", "com.jalnevo.PREMIUN_KEY")) {
                    PackageUtils.showPremiumDialog(folder.launcher);
                    // This break leaves the switch before the redraw at the end of case 2.
                    break;
                } else {
                    LauncherSetting.recordEvent("Launcher.Folder", "Make cover");
                    folder.folderInfo.isCoverSet = false;

                    Launcher launcher = folder.launcher;
                    long folderId = folder.folderInfo.id;
                    String currentData = SettingsPreferences.getFolderMakeCoverKey(launcher);

                    // Appends one entry per folder in the form ":id;". For example, a stored ":7;"
                    // with id 42 becomes ":7;:42;".
                    SettingsPreferences.setFolderMakeCoverKey(launcher, currentData + ":" + folderId + ";");
                }
            } else {
                // Turning the cover on persists folderInfo and rebuilds the preview from it. The
                // branch above, which turns it off, changes only the in-memory flag and the
                // preference string.
                folder.folderInfo.isCoverSet = true;
                folder.folderInfo.persistState(folder.launcher, folder.folderInfo.id);
                folder.folderPreview.refreshPreview(folder.folderInfo);
            }
            folder.folderPreview.redraw();
            break;
        }
    }
}
