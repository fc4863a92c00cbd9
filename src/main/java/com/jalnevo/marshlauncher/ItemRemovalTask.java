/*
 * Removes an item and the entries it contains. First it deletes the item's database row and model
 * records, then removes the item from the in-memory maps and lists under LauncherModel.dataLock.
 * Next it deletes every database row whose container is the item's id, and finally drops those
 * children from memory under the lock again.
 */
package com.jalnevo.marshlauncher;

import android.content.ContentResolver;
import android.content.Context;

import java.util.ArrayList;

final class ItemRemovalTask implements Runnable {
    private final AppEntry item;
    private final ContentResolver resolver;
    private final Context context;

    ItemRemovalTask(final ContentResolver resolver, AppEntry item, Context context) {
        this.resolver = resolver;
        this.item = item;
        this.context = context;
    }

    @Override
    public final void run() {
        resolver.delete(Favorites.favoritesUri(item.id), null, null);

        LauncherModel.removeItemRecords(context, item.id);

        LauncherModel.removeItem(context, item);

        synchronized (LauncherModel.dataLock) {
            LauncherModel.itemsById.remove(item.id);
            LauncherModel.sharedItemsById.remove(item.id);

            LauncherModel.allItems.remove(item);
            LauncherModel.desktopItems.remove(item);
        }

        // Children are deleted through the no-notify URI by container id, so one statement removes
        // all their rows.
        resolver.delete(Favorites.noNotifyUri, "container=" + item.id, null);

        synchronized (LauncherModel.dataLock) {
            // Child entries are taken from item.contents, which must already list every child that
            // should leave memory.
            for (final AppEntry2 appInfo : item.contents) {
                LauncherModel.itemsById.remove(appInfo.id);
                LauncherModel.allItems.remove(appInfo);
            }
            return;
        }
    }
}
