/*
 * Loads the group app-selection screen. Off the main thread, it reads the group's saved components
 * from GroupStore, copies the model's app list, and sorts the copy with selected apps first. Back
 * on the main thread, it copies the result into the adapter and refreshes it.
 */
package com.jalnevo.marshlauncher;

import android.os.AsyncTask;

import com.jalnevo.marshlauncher.data.GroupStore;

import java.util.ArrayList;
import java.util.Collections;

final class LoadAppsTask extends AsyncTask {
    final AppsDrawerGroupSelectAppsActivity activity;

    LoadAppsTask(AppsDrawerGroupSelectAppsActivity activity) {
        this.activity = activity;
    }
    @Override
    protected Object doInBackground(Object[] p1) {
        activity.groupStore = GroupStore.getInstance(activity);

        activity.selectedComponents = activity.groupStore.getComponents(activity.groupId);
        // clone() is a shallow copy, so sorting appList does not reorder the model's list.
        activity.appList = (ArrayList<AppInfo>) activity.model.allAppsList.data.clone();
        activity.applyToLauncher();
        activity
        .addSelectedApps((ArrayList<AppInfo>) activity.model.allAppsList.data
                         .clone());

        // The sort must run after selectedComponents is set, because AppNameComparator reads it to
        // put selected apps first.
        Collections.sort(activity.appList, new AppNameComparator(this));

        return null;
    }

    @Override
    protected void onPostExecute(Object obj) {
        super.onPostExecute((Integer) obj);
        // Skipped when the adapter or the list view is not set.
        if (activity.appsAdapter != null && activity.appListView != null) {

            if (activity.appsAdapter.appList == null) {
                activity.appsAdapter.appList = new ArrayList<AppInfo>();
            } else {
                activity.appsAdapter.appList.clear();
            }

            activity
            .appsAdapter.appList.addAll(activity.appList);

            activity.appsAdapter
            .notifyDataSetChanged();
        }
    }
}
