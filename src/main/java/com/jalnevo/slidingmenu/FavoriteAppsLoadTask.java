/*
 * Reloads the favourites of a FavoriteAppContainerView off the main thread and applies them only
 * when they changed. The background step reloads the favourites string and, if it differs from
 * favoriteKey, resolves the app list. The result step sizes the list, hands the apps to the
 * adapter and then records favoriteKey.
 */
package com.jalnevo.slidingmenu;

import android.os.AsyncTask;

import com.jalnevo.marshlauncher.util.PackageUtils;

final class FavoriteAppsLoadTask extends AsyncTask<Object, Integer, Boolean> {
    final FavoriteAppContainerView container;

    FavoriteAppsLoadTask(FavoriteAppContainerView view) {
        super();
        container = view;
    }
    @Override
    protected final Boolean doInBackground(Object... params) {
        container.loadFavorites();
        if (!container.favorites.equals(container.favoriteKey)) {
            container.apps = PackageUtils.getFavoriteApps(container.context, container.favorites);
            return true;
        }
        return false;
    }

    @Override
    protected final void onPostExecute(Boolean result) {
        super.onPostExecute(result);
        if (result) {
            if (container.apps == null || container.adapter == null) return;
            container.setListHeight(container.apps.size() > 4);
            container.adapter.setApps(container.apps, container.favorites);
            // Recorded only after the adapter has received the list, so a run that returns early
            // because of a null list or adapter is retried the next time.
            container.favoriteKey = container.favorites;
        }
    }
}
