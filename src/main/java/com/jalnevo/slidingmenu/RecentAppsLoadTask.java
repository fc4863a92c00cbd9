/*
 * Background task that reloads the recent-apps list for a RecentAppsContainerView and pushes it to
 * that view's adapter.
 */
package com.jalnevo.slidingmenu;

import android.content.pm.ResolveInfo;
import android.os.AsyncTask;
import android.os.Build;

import com.jalnevo.marshlauncher.util.PackageUtils;

/**
 * 加载最近运行的任务列表
 */
final class RecentAppsLoadTask extends AsyncTask {

    final RecentAppsContainerView containerView;

    RecentAppsLoadTask(RecentAppsContainerView view) {
        containerView = view;
    }

    /**
     * Runs off the UI thread and writes the result straight into the container's apps field. API
     * 21 and above use getRecentTasks; older versions use getRecentTasksLegacy.
     */
    protected final Boolean doInBackground(Object params[]) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            containerView.apps = PackageUtils.getRecentTasks(containerView.context);
        } else {
            containerView.apps = PackageUtils.getRecentTasksLegacy(containerView.context);
        }
        return true;
    }

    /**
     * On the UI thread, the adapter is updated only when the list is non-empty and its first
     * package differs from firstPackage, which is then recorded. If the first entry stays the
     * same, changes further down the list are not pushed.
     */
    @Override
    protected final void onPostExecute(Object result) {
        super.onPostExecute(result);
        boolean flag = ((Boolean) result).booleanValue();
        if (flag && containerView.apps.size() > 0
                && !((ResolveInfo) containerView.apps.get(0)).activityInfo.packageName.equals(containerView.firstPackage)) {
            containerView.appAdapter.setApps(containerView.apps);
            containerView.firstPackage = ((ResolveInfo) containerView.apps.get(0)).activityInfo.packageName;
        }
    }

}
