/*
 * Saves one item: it updates the rows at the captured URI with the captured values, with no
 * selection or arguments, and then mirrors the change into LauncherModel's in-memory arrays.
 */
package com.jalnevo.marshlauncher;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.net.Uri;

final class ItemUpdateRunnable implements Runnable {
    private final long itemId;
    private final ContentValues values;
    private final ContentResolver resolver;
    private final Uri uri;
    private final AppEntry2 item;
    private final StackTraceElement[] stackTrace;

    ItemUpdateRunnable(final long itemId, final ContentValues values, final ContentResolver resolver, final Uri uri, final AppEntry2 item, final StackTraceElement[] stackTrace) {
        this.itemId = itemId;
        this.values = values;
        this.resolver = resolver;
        this.uri = uri;
        this.item = item;
        this.stackTrace = stackTrace;
    }

    @Override
    public final void run() {
        new StringBuilder("update id=").append(this.itemId).append(" and ").append(this.values.toString()).toString();
        this.resolver.update(this.uri, this.values, (String) null, (String[]) null);
        // Runs only after update returns; if the provider throws, the arrays stay as they were.
        LauncherModel.updateItemArrays(this.item, this.itemId, this.stackTrace);
    }
}
