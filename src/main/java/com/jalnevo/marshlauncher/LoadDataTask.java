/*
 * Loads item info off the main thread: doInBackground fills a new ItemInfoHolder through
 * Launcher.loadItemInfo, and onPostExecute, back on the main thread, stores it in the static
 * Launcher.itemInfoHolder before calling onItemInfoLoaded.
 */
package com.jalnevo.marshlauncher;

import android.os.AsyncTask;

final class LoadDataTask extends AsyncTask {
    final Launcher launcher;
    
    LoadDataTask(final Launcher launcher) {
        super();
        this.launcher = launcher;
    }
    
    @Override
    protected final Object doInBackground(final Object... array) {
        final ItemInfoHolder holder = new ItemInfoHolder((byte)0);
        Launcher.loadItemInfo(this.launcher, holder);
        return holder;
    }
    
    @Override
    protected final void onPostExecute(final Object o) {
        Launcher.itemInfoHolder = (ItemInfoHolder)o;
        this.launcher.onItemInfoLoaded();
    }
}
