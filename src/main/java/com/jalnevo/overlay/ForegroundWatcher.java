/*
 * Background thread that checks the foreground activity every two seconds and reports to a
 * Handler. It sends message 1000 when the top activity belongs to this app's package, 1001 when it
 * is one of the device's home-screen activities, and nothing otherwise. The Handler is held
 * through a weak reference, and polling ends once stopWatching clears the loop flag. The set of
 * home activities is built the first time a result from another package is seen and is cached
 * after that.
 */
package com.jalnevo.overlay;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningTaskInfo;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Handler;
import android.os.Process;

import java.lang.ref.WeakReference;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * 每两秒检查一次前台应用, 并把结果发给 handler
 */
public final class ForegroundWatcher extends Thread {
    /**
     * Counts polling rounds; it is only incremented here.
     */
    int loopCount;
    private Set homeActivities;
    private Context context;
    /**
     * The loop runs while this flag is set; stopWatching clears it.
     */
    private boolean _worker;
    private WeakReference handlerRef;

    public ForegroundWatcher(Context context, Handler handler) {
        this.context = context;
        this._worker = true;
        this.handlerRef = new WeakReference(handler);
    }

    public final void stopWatching() {
        this._worker = false;
    }

    @Override
    public final void run() {
        // Background priority (10), so polling yields to foreground work.
        Process.setThreadPriority(10);
        PackageManager packageManger = this.context.getPackageManager();

        while (true) {
            while (this._worker) {
                if (!this._worker) {
                    return;
                }

                ++this.loopCount;
                Context context = this.context;
                // This is null once the handler has been garbage collected; the round is then
                // skipped, but the thread keeps sleeping and polling.
                Handler handler = (Handler) this.handlerRef.get();
                if (handler != null) {
                    ComponentName name = getTopActivity(context);
                    // The flag is checked again so no message is sent when stopWatching runs
                    // during the lookup.
                    if (name != null && this._worker) {
                        if (context.getPackageName().equals(name.getPackageName())) {
                            handler.sendEmptyMessage(1000);
                        } else {
                            // The set is built on first need and kept. If the query throws, it
                            // keeps whatever was added so far and is not rebuilt.
                            if (this.homeActivities == null) {
                                try {
                                    this.homeActivities = new HashSet(32);
                                    Intent intent = new Intent("android.intent.action.MAIN");
                                    intent.addCategory("android.intent.category.HOME");
                                    List activities = packageManger.queryIntentActivities(intent, 0);
                                    if (activities != null) {
                                        Iterator iterator = activities.iterator();

                                        while (iterator.hasNext()) {
                                            ResolveInfo info = (ResolveInfo) iterator.next();
                                            // Components match by package and class name, which is
                                            // how ComponentName.equals compares them.
                                            ComponentName homeName = new ComponentName(info.activityInfo.packageName, info.activityInfo.name);
                                            this.homeActivities.add(homeName);
                                        }
                                    }
                                } catch (Exception e) {

                                }
                            }

                            if (this.homeActivities != null && this.homeActivities.contains(name)) {
                                handler.sendEmptyMessage(1001);
                            }
                        }
                    }
                }

                try {
                    // This is the polling interval. An interrupt only prints a stack trace and the
                    // loop carries on.
                    Thread.sleep(2000L);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }

            // With no Runnable target, Thread.run does nothing. This is reached once the flag is
            // false.
            super.run();
            return;
        }
    }

    /**
     * 获取最近激活的activity
     */
    private static ComponentName getTopActivity(Context context) {
        // Asks ActivityManager for the single most recent task and returns its top activity. It
        // returns null when the list is empty or the call throws.
        ComponentName componentName = null;
        ActivityManager activityManager = (ActivityManager) context.getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);

        try {
            List<RunningTaskInfo> tasks = activityManager.getRunningTasks(1);
            componentName = null;
            if (tasks != null && tasks.size() > 0) {
                componentName = tasks.get(0).topActivity;
            }
        } catch (Exception e) {
        }

        return componentName;
    }
}
