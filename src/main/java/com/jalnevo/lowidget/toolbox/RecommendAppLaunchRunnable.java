/*
 * Opens the package named by the RecommendAppView through PackageUtils.openApp when the runnable
 * fires, and does nothing when that name is null.
 */
package com.jalnevo.lowidget.toolbox;

import android.text.TextUtils;

import com.jalnevo.marshlauncher.R;
import com.jalnevo.marshlauncher.util.PackageUtils;

final class RecommendAppLaunchRunnable implements Runnable
{
    final RecommendAppClickListener clickListener;

    RecommendAppLaunchRunnable(RecommendAppClickListener clickListener)
    {
        this.clickListener = clickListener;
    }

    @Override
    public final void run()
    {
        if (clickListener.appView.packageName != null) {
            String packageName = clickListener.appView.packageName;
            // For two specific package names, a label resource is read to build an event name;
            // each non-null package, matched or not, is opened below.
            if(TextUtils.equals(clickListener.appView.packageName, "com.afast.launcher")){
                String name = clickListener.appView.getResources().getString(R.string.recommend_afast_launcher);
                String eventName = "clickToolBoxItem_" + name;
            }else if(TextUtils.equals(clickListener.appView.packageName, "com.jalnevo.locker")){
                String name = clickListener.appView.getResources().getString(R.string.app_lo_locker_name);
                String eventName = "clickToolBoxItem_" + name;
            }
            PackageUtils.openApp(clickListener.appView.getContext(), packageName);
        }
    }
}
