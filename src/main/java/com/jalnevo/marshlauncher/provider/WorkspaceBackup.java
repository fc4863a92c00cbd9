/*
 * Copies a launcher's home-screen layout into this app's settings provider through two in-memory
 * lists, favorites and screens. loadFavorites fills favorites from a cursor and adjusts hotseat
 * positions; screens then come either from loadScreens reading a screens cursor or from
 * buildScreenList, which derives them from desktop favorites and replaces whatever was loaded.
 * writeToProvider runs last and replaces the provider's rows with both lists. Every load clears
 * its list first, and each FavoriteInfo and ScreenInfo keeps this WorkspaceBackup as owner so
 * writes use the same column names.
 */
package com.jalnevo.marshlauncher.provider;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

public final class WorkspaceBackup {
    /**
     * Deletes go through the notify=true URIs, while each row is inserted through the matching
     * notify=false URI.
     */
    public static final Uri workspaceScreensNotifyUri = Uri.parse("content://com.jalnevo.settings/workspaceScreens?notify=true");
    public static final Uri workspaceScreensUri = Uri.parse("content://com.jalnevo.settings/workspaceScreens?notify=false");
    public static final Uri favoritesNotifyUri = Uri.parse("content://com.jalnevo.settings/favorites?notify=true");
    public static final Uri favoritesUri = Uri.parse("content://com.jalnevo.settings/favorites?notify=false");
    /**
     * Column names are read here by loadFavorites and again through info.owner in writeToProvider,
     * so a rename changes both reading and writing.
     */
    private String idColumn = "_id";
    private String itemTypeColumn = "itemType";
    private String containerColumn = "container";
    private String screenColumn = "screen";
    private String cellXColumn = "cellX";
    private String cellYColumn = "cellY";
    private String spanXColumn = "spanX";
    private String spanYColumn = "spanY";
    private String titleColumn = "title";
    private String intentColumn = "intent";
    private String iconTypeColumn = "iconType";
    private String iconPackageColumn = "iconPackage";
    private String iconResourceColumn = "iconResource";
    private String iconColumn = "icon";
    private String hotseatRankColumn = "hotseatRank";
    /**
     * Raw list of FavoriteInfo, in cursor order, cleared at the start of each loadFavorites.
     */
    private List favorites = new ArrayList();
    /**
     * Raw list of ScreenInfo, cleared by loadScreens and by buildScreenList when favorites is
     * non-empty.
     */
    private List screens = new ArrayList();

    /**
     * A null cursor leaves favorites untouched. Required columns are looked up before the try, so
     * a missing one throws to the caller before favorites is cleared; hotseatRank alone is
     * optional and gives -1 when absent.
     */
    public final void loadFavorites(Context context, Cursor cursor, LauncherProfile importingFrom) {
        if (cursor != null) {
            int idIndex = cursor.getColumnIndexOrThrow(this.idColumn);
            int intentIndex = cursor.getColumnIndexOrThrow(this.intentColumn);
            int titleIndex = cursor.getColumnIndexOrThrow(this.titleColumn);
            int iconTypeIndex = cursor.getColumnIndexOrThrow(this.iconTypeColumn);
            int iconIndex = cursor.getColumnIndexOrThrow(this.iconColumn);
            int iconPackageIndex = cursor.getColumnIndexOrThrow(this.iconPackageColumn);
            int iconResourceIndex = cursor.getColumnIndexOrThrow(this.iconResourceColumn);
            int containerIndex = cursor.getColumnIndexOrThrow(this.containerColumn);
            int itemTypeIndex = cursor.getColumnIndexOrThrow(this.itemTypeColumn);
            int screenIndex = cursor.getColumnIndexOrThrow(this.screenColumn);
            int cellXIndex = cursor.getColumnIndexOrThrow(this.cellXColumn);
            int cellYIndex = cursor.getColumnIndexOrThrow(this.cellYColumn);
            int spanXIndex = cursor.getColumnIndexOrThrow(this.spanXColumn);
            int spanYIndex = cursor.getColumnIndexOrThrow(this.spanYColumn);
            int hotseatRankIndex = cursor.getColumnIndex(this.hotseatRankColumn);
            // Any exception inside the loop ends the read quietly; favorites keeps the rows added
            // before it, and finally still closes the cursor.
            try {
                this.favorites.clear();
                while (cursor.moveToNext()) {
                    FavoriteInfo info = new FavoriteInfo(this, (byte) 0);
                    info.cellX = cursor.getInt(cellXIndex);
                    info.cellY = cursor.getInt(cellYIndex);
                    info.container = cursor.getInt(containerIndex);
                    info.icon = cursor.getBlob(iconIndex);
                    info.iconPackage = cursor.getString(iconPackageIndex);
                    info.iconResource = cursor.getString(iconResourceIndex);
                    info.iconType = cursor.getInt(iconTypeIndex);
                    info.id = cursor.getLong(idIndex);
                    info.intent = cursor.getString(intentIndex);
                    info.itemType = cursor.getInt(itemTypeIndex);
                    // The stored type is overwritten by resolveShortcutType, which may turn it
                    // into 0.
                    info.itemType = WorkspaceBackup.resolveShortcutType(context, info.itemType, info.intent);
                    info.spanX = cursor.getInt(spanXIndex);
                    info.spanY = cursor.getInt(spanYIndex);
                    info.title = cursor.getString(titleIndex);
                    // Example: a row with container -101, screen 7 and hotseatRank 3 gets screen 3
                    // when the hotseatRank column exists, and screen 7 when it does not.
                    if (hotseatRankIndex == -1 || info.container != -101) {
                        info.screen = cursor.getInt(screenIndex);
                    } else {
                        info.screen = cursor.getInt(hotseatRankIndex);
                    }
                    // Example for a legacy source: a container -200 item at cellX 4, cellY -1
                    // becomes container -101 at cellX 0, cellY 0, because 4 + 1 = 5 wraps to 0.
                    if (importingFrom instanceof LegacyHotseatLauncherProfile) {
                        // Move items from container -200 into the hotseat, shifting cellX by one
                        if (info.container == -200) {
                            info.container = -101;
                            if (info.cellY == -1) {
                                info.cellY = 0;
                            }
                            info.cellX += 1;
                            if (info.cellX == 5) {
                                info.cellX = 0;
                            }
                            // A screen of -1 takes the shifted cellX, so an item originally at
                            // cellX 2 ends with cellX 3 and screen 3.
                            if (info.screen == -1 && info.cellX != -1) {
                                info.screen = info.cellX;
                            }
                        }
                    }
                    // Hotseat items at cellX 2 are skipped
                    if (info.container != -101 || info.cellX != 2) {
                        this.favorites.add(info);
                    }
                }
            } catch (Exception e) {
            } finally {
                cursor.close();
            }
        }
    }

    // Treats the item as an application when its intent resolves to an activity
    private static int resolveShortcutType(Context context, int i, String str) {
        try {
            // Any exception while parsing or querying is printed and the incoming type i is
            // returned unchanged.
            Intent parseUri = Intent.parseUri(str, 0);
            // The intent must name an explicit component and match at least one activity; an
            // implicit intent keeps its original type.
            if (parseUri.getComponent() != null && context.getPackageManager().queryIntentActivities(parseUri, 0).size() > 0) {
                i = 0;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return i;
    }

    /**
     * A null cursor leaves screens untouched. The column lookups sit inside the try after clear(),
     * so a missing column leaves screens empty and the cursor closed.
     */
    public final void loadScreens(Cursor cursor) {
        if (cursor != null) {
            try {
                this.screens.clear();
                int idIndex = cursor.getColumnIndexOrThrow("_id");
                int screenRankIndex = cursor.getColumnIndexOrThrow("screenRank");
                while (cursor.moveToNext()) {
                    ScreenInfo info = new ScreenInfo(this, (byte) 0);
                    info.screenId = cursor.getLong(idIndex);
                    info.screenRank = cursor.getInt(screenRankIndex);
                    this.screens.add(info);
                }
            } catch (Exception e) {
            } finally {
                cursor.close();
            }
        }
    }

    /**
     * With no favorites, nothing changes and loaded screens remain; otherwise screens is rebuilt
     * from desktop (container -100) items only.
     */
    public final void buildScreenList() {
        if (this.favorites.size() > 0) {
            List screenRanks = new ArrayList();
            this.screens.clear();
            for (FavoriteInfo info : (List<FavoriteInfo>) this.favorites) {
                // Distinct screen values are kept in first-seen order; favorites on screens 3, 1,
                // 3 yield screenRanks [3, 1].
                if (info.container == -100 && !screenRanks.contains(info.screen)) {
                    screenRanks.add(info.screen);
                }
            }
            int count = screenRanks.size();
            for (int i = 0; i < count; i++) {
                ScreenInfo info2 = new ScreenInfo(this, (byte) 0);
                // That example gives ScreenInfo (id 3, rank 0) and (id 1, rank 1): the id is the
                // favorite's screen value and the rank its position in first-seen order.
                info2.screenId = (long) ((Integer) screenRanks.get(i)).intValue();
                info2.screenRank = i;
                this.screens.add(info2);
            }
        }
    }

    /**
     * Each list replaces the provider's rows only when it is non-empty; an empty favorites list
     * leaves stored favorites and the preference flag unchanged.
     */
    public final void writeToProvider(Context context, ContentResolver contentResolver) {
        if (this.favorites.size() > 0) {
            // Null selection and arguments delete every favorites row before the inserts.
            contentResolver.delete(favoritesNotifyUri, null, null);
            for (FavoriteInfo info : (List<FavoriteInfo>) this.favorites) {
                ContentValues values = new ContentValues();
                // Ids are written as loaded, so provider ids match the source launcher's ids.
                values.put(info.owner.idColumn, info.id);
                values.put(info.owner.itemTypeColumn, info.itemType);
                values.put(info.owner.containerColumn, info.container);
                // The increment is stored back into the FavoriteInfo, so a second call without
                // reloading adds one again.
                if (info.container == -100) {
                    //screen add 1
                    info.screen = info.screen + 1;
                }
                values.put(info.owner.screenColumn, info.screen);
                values.put(info.owner.cellXColumn, info.cellX);
                values.put(info.owner.cellYColumn, info.cellY);
                values.put(info.owner.spanXColumn, info.spanX);
                values.put(info.owner.spanYColumn, info.spanY);
                // Null strings are left out of the row, while icon is put even when the blob is
                // null.
                if (info.title != null) {
                    values.put(info.owner.titleColumn, info.title);
                }
                if (info.intent != null) {
                    values.put(info.owner.intentColumn, info.intent);
                }
                values.put(info.owner.iconTypeColumn, info.iconType);
                if (info.iconPackage != null) {
                    values.put(info.owner.iconPackageColumn, info.iconPackage);
                }
                if (info.iconResource != null) {
                    values.put(info.owner.iconResourceColumn, info.iconResource);
                }
                values.put(info.owner.iconColumn, info.icon);
                contentResolver.insert(favoritesUri, values);
            }
            // The flag is set only after favorites were written, and commit() writes it
            // synchronously, with its boolean result ignored.
            SharedPreferences.Editor editor = context.getSharedPreferences("com.jalnevo.prefs", 0).edit();
            editor.putBoolean("LOAD_FIRST_PAGE_AFTER_IMPORT", true);
            editor.commit();
        }
        // Screens are written separately from favorites and are replaced only when the list is
        // non-empty. Their ids move up by one as the desktop favorites' screens did above.
        if (this.screens.size() > 0) {
            contentResolver.delete(workspaceScreensNotifyUri, null, null);
            for (ScreenInfo info2 : (List<ScreenInfo>) this.screens) {
                ContentValues values2 = new ContentValues();
                // A screen id of 3 is stored as 4, matching a desktop favorite on screen 3 that
                // was stored with screen 4.
                values2.put("_id", info2.screenId + 1);
                values2.put("screenRank", info2.screenRank);
                contentResolver.insert(workspaceScreensUri, values2);
            }
        }
    }
}
