/*
 * Writes queued launches to the favorite table off the main thread, one recordLaunch per
 * component, then marks the store synced.
 */
package com.jalnevo.marshlauncher.data;

import android.content.ComponentName;
import android.os.AsyncTask;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

final class SaveFavoritesTask extends AsyncTask
{

    final FavoriteStore store;
    List components;

    SaveFavoritesTask(FavoriteStore favoritestore)
    {
        store = favoritestore;
    }

    protected final Object doInBackground(Object aobj[])
    {
        ComponentName cn;
        for (Iterator iterator = components.iterator(); iterator.hasNext(); store.recordLaunch(cn.flattenToString(), cn.getPackageName()))
            cn = (ComponentName)iterator.next();

        store.synced = true;
        return null;
    }

    protected final void onPreExecute()
    {
        // Copying and clearing the queue here, before the background work starts, gives this task
        // a fixed batch; launches queued afterwards wait for the next task.
        components = new ArrayList(store.pendingNames);
        store.pendingNames.clear();
    }
}
