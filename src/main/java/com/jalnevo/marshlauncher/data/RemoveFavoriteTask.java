/*
 * Background task that deletes one package's favorite rows through FavoriteStore.removePackage and
 * discards its result.
 */
package com.jalnevo.marshlauncher.data;

import android.os.AsyncTask;

final class RemoveFavoriteTask extends AsyncTask
{

    final FavoriteStore store;
    private final String packageName;

    RemoveFavoriteTask(FavoriteStore favoritestore, String s)
    {
        super();
        store = favoritestore;
        packageName = s;
    }

    protected final Object doInBackground(Object aobj[])
    {
        store.removePackage(packageName);
        return null;
    }
}
