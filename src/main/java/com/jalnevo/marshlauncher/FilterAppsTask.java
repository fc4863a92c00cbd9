/*
 * AsyncTask that works off the UI thread to collect the component names of owner.appItems whose
 * package the LauncherProvider says to remove. Back on the UI thread it dismisses the progress
 * dialog and passes the list to launcher2.removeComponents.
 */
package com.jalnevo.marshlauncher;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import java.util.ArrayList;
import java.util.Iterator;

final class FilterAppsTask extends AsyncTask {
    final EditModePagedView owner;
    private final ProgressDialog progress;

    FilterAppsTask(EditModePagedView editModeView,ProgressDialog dialog) {
        owner = editModeView;
        progress = dialog;
    }

    protected final Object doInBackground(Object... params) {
        LauncherProvider provider = LauncherApp.getLauncherProvider();
        ArrayList removePkgList = new ArrayList();
        // With no provider the list stays empty, so removeComponents receives an empty list.
        if (provider != null) {
            Iterator iterator = owner.appItems.iterator();
            while (iterator.hasNext()) {
                AppInfo info = (AppInfo) iterator.next();
                // Items without a component name are skipped, and every item whose package matches
                // is added, so one package can add several entries.
                if (info.componentName != null && provider.shouldRemovePackage(info.componentName.getPackageName())) {
                    removePkgList.add(info.componentName);
                }
            }
        }
        return removePkgList;
    }

    protected final void onPostExecute(Object o) {
        ArrayList list = (ArrayList) o;
        progress.dismiss();
        owner.launcher2.removeComponents(list);
    }
}
