/*
 * Rewrites the stored screen order. It clears the table at the given URI, inserts one row per
 * screen id with the id's list position as screenRank, and then copies the same order into
 * LauncherModel.screenOrder under dataLock.
 */
package com.jalnevo.marshlauncher;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.net.Uri;

import java.util.ArrayList;

final class ScreenRankSaver implements Runnable {
    final LauncherModel model;
    private final ArrayList items;
    private final ContentResolver resolver;
    private final Uri uri;

    ScreenRankSaver(final LauncherModel model, final ContentResolver resolver, final Uri uri, final ArrayList items) {
        this.model = model;
        this.resolver = resolver;
        this.uri = uri;
        this.items = items;
    }

    @Override
    public final void run() {
        resolver.delete(uri, null, null);

        int N = items.size();
        ContentValues[] allValues = new ContentValues[N];

        for(int i = 0; i < N; i++) {
        	ContentValues values = new ContentValues();
        	// Every element of items must be a Long screen id, since anything else fails this
        	// cast. For ids [7, 3], the rows become (7, rank 0) and (3, rank 1).
        	values.put("_id", (Long) items.get(i));
        	values.put("screenRank", Integer.valueOf(i));
        	allValues[i] = values;
        }

        resolver.bulkInsert(uri, allValues);

        // The in-memory order changes only after the bulk insert returns, and always matches the
        // rows just written.
        synchronized (LauncherModel.dataLock) {
            LauncherModel.screenOrder.clear();
            LauncherModel.screenOrder.addAll(items);
        }
    }
}
