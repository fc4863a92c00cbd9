package com.jalnevo.marshlauncher;

import android.content.Context;
import android.graphics.Bitmap;

import com.jalnevo.marshlauncher.setting.prefs.SettingsPreferences;

import java.util.ArrayList;
import java.util.Collections;

/**
 * A folder: its items and how its icon is drawn.
 */
public class AppEntry extends AppEntry2 {
    public final ArrayList<AppInfo2> contents = new ArrayList<AppInfo2>();
    public boolean opened;
    /** Opening needs the unlock pattern. */
    public boolean isLocked;
    public boolean isGameFolder;
    public boolean isBoostFolder;
    /** The preview shows the folder background only, without the item icons. */
    public boolean hidePreview;
    /** Set while items animate into the folder; the grid previews draw nothing then. */
    public boolean animating;
    /** The icon is drawn in the chosen folder preview style rather than from the first item. */
    public boolean customPreview;
    /** An icon the user picked for this folder, used instead of any preview. */
    public boolean hasCustomIcon;
    public Bitmap customIcon;
    /** The folder is shown as a cover; stored as ":id;" in the make-cover setting. */
    public boolean isCoverSet;
    /** The page of the folder that is shown. */
    public int screenIndex;
    public int previewStyleA;
    public float previewStyleB;
    public int previewStyleC;

    private FolderIcon folderIcon;

    public AppEntry() {
        itemType = 2;
    }

    /** The icon that shows this folder; it is told when items are added or removed. */
    void attachFolder(FolderIcon icon) {
        folderIcon = icon;
    }

    /** Puts the items in folder order (by rank) before they are shown. */
    void prepareItems() {
        // Sorts in place. Collections.sort is stable, so items of equal rank keep their current
        // order.
        Collections.sort(contents, new RankComparator());
    }

    public void addItem(AppInfo2 item) {
        contents.add(item);
        // No icon is attached before attachFolder or after unbind; then only the list changes.
        if (folderIcon != null) {
            folderIcon.onItemsChanged(item, true);
        }
    }

    public void removeItem(AppInfo2 item) {
        // Removes only the first equal entry; the icon is told even when the item was not in the
        // list.
        contents.remove(item);
        if (folderIcon != null) {
            folderIcon.onItemsChanged(item, false);
        }
    }

    void setSortIndex(int index) {
        screenIndex = index;
    }

    /** Writes the cover flag of folder {@code id} to the make-cover setting. */
    void persistState(Context context, long id) {
        // The delimiters keep ids apart: folder 1 gives ":1;", which does not match inside ":12;".
        String record = ":" + id + ";";
        String value = SettingsPreferences.getFolderMakeCoverKey(context);
        // The setting is written only when the flag and the stored record differ, so repeated
        // calls never add a record twice.
        if (isCoverSet && !value.contains(record)) {
            SettingsPreferences.setFolderMakeCoverKey(context, value + record);
        } else if (!isCoverSet && value.contains(record)) {
            SettingsPreferences.setFolderMakeCoverKey(context, value.replace(record, ""));
        }
    }

    /** A shortcut with this folder's title, intent and category. */
    public AppInfo2 toAppInfo2() {
        // The shortcut gets no id, position or icon; it keeps NO_ID and the itemType 1 set by
        // AppInfo2's constructor.
        AppInfo2 shortcut = new AppInfo2();
        shortcut.title = title;
        shortcut.intent = intent;
        shortcut.category = category;
        return shortcut;
    }

    @Override
    void unbind() {
        super.unbind();
        // Cleared so that later addItem or removeItem calls no longer reach the icon of a removed
        // folder.
        folderIcon = null;
    }

    // Folders have no settings of their own yet: the id is not used and each folder follows the
    // global folder preview settings.

    static boolean resolvePreview(Context context, long id) {
        return true;
    }

    static int resolveStyle(Context context, long id) {
        return SettingsPreferences.getFolderPreviewStyle(context);
    }

    static float resolveSize(Context context, long id) {
        return SettingsPreferences.getFolderIconScale(context);
    }

    static int resolveBadge(Context context, long id) {
        return SettingsPreferences.getFolderPreviewBackground(context);
    }
}
