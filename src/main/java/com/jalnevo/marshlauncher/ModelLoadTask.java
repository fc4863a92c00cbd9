/*
 * A background load step. It reloads the workspace, reads the current AppFilter, posts that filter
 * to the main handler for the page callbacks, and stores the filter's ids in the app's data store.
 */
package com.jalnevo.marshlauncher;

import com.jalnevo.marshlauncher.sort.AppFilter;

final class ModelLoadTask implements Runnable {
    final LauncherModel model;
    private final AppsPageCallbacks callback;
    private final boolean forceReload;
    private final android.content.Context context;

    ModelLoadTask(final LauncherModel model, final android.content.Context context, final boolean forceReload, final AppsPageCallbacks callback) {
        this.model = model;
        this.context = context;
        this.forceReload = forceReload;
        this.callback = callback;
    }

    @Override
    public final void run() {
        model.loadWorkspace(context, forceReload);
        AppFilter filter = model.filterProvider.getFilter();
        // The bind runs later on the main thread, where CallbackDispatcher drops it if the
        // callbacks changed in the meantime. The ids are saved right after posting, without
        // waiting for the bind.
        model.mainHandler.post(new CallbackDispatcher(this, callback, filter));
        LauncherApp.getInstance().getDataStore().setFilterIds(filter.getIds());
    }
}
