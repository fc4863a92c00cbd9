/*
 * Writes edits to several favorites rows in one provider call. Item i is paired with the
 * ContentValues at index i and turned into an update on that item's favorites URI, and the change
 * is mirrored into LauncherModel's in-memory arrays. All operations then go to
 * "com.jalnevo.settings" in one applyBatch.
 */
package com.jalnevo.marshlauncher;

import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.net.Uri;

import java.util.ArrayList;

final class BatchUpdateRunnable implements Runnable {
    private final ArrayList items;
    private final ArrayList valuesList;
    private final StackTraceElement[] stackTrace;
    private final ContentResolver resolver;

    BatchUpdateRunnable(final ArrayList items, final ArrayList valuesList, final StackTraceElement[] stackTrace, final ContentResolver resolver) {
        this.items = items;
        this.valuesList = valuesList;
        this.stackTrace = stackTrace;
        this.resolver = resolver;
    }

    @Override
    public final void run() {
        final ArrayList<ContentProviderOperation> list = new ArrayList<ContentProviderOperation>();
        // valuesList must hold at least as many entries as items; a shorter list throws
        // IndexOutOfBoundsException before any batch is sent.
        for (int i = 0, size = this.items.size(); i < size; ++i) {
            final AppEntry2 appEntry2 = (AppEntry2) items.get(i);
            final long j = appEntry2.id;
            final Uri uri = Favorites.favoritesUri(j);
            final ContentProviderOperation.Builder withValues = ContentProviderOperation.newUpdate(uri).withValues((ContentValues) this.valuesList.get(i));
            list.add(withValues.build());
            // The in-memory arrays change per item before the batch runs, so they stay changed
            // even if applyBatch fails.
            LauncherModel.updateItemArrays(appEntry2, j, this.stackTrace);
        }
        // A failed batch is only printed, and run returns normally.
        try {
            this.resolver.applyBatch("com.jalnevo.settings", list);
        }
        catch (Exception obj) {
            obj.printStackTrace();
        }
    }
}
