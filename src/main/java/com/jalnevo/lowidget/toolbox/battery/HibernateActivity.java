package com.jalnevo.lowidget.toolbox.battery;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.view.View;

import com.jalnevo.marshlauncher.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

/**
 * Hibernate: the installed apps in two pinned sections, those running now (they can be selected)
 * and the others. The start button (HibernateClickListener) stops the selected apps and opens each
 * one's app info, where the accessibility service, when it runs, or else the user force-stops it.
 */
public class HibernateActivity extends Activity {
    final Handler handler = new HibernateHandler(this);
    /** The running apps (the rows that can be selected) and every row of the list, headers included. */
    volatile ArrayList appItems = new ArrayList();
    volatile ArrayList listItems = new ArrayList();
    PackageManager packageManager;
    boolean firstOpen;
    View loadingView;
    PinnedSectionListView listView;
    HibernateAdapter adapter;

    public static void start(Context context) {
        context.startActivity(new Intent(context, HibernateActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.battery_hibernate);
        packageManager = getPackageManager();
        // True until the help has been shown once; onHibernateHelpShown clears only this field.
        firstOpen = getSharedPreferences("com.jalnevo.prefs", 0).getBoolean("first_open_hibernate_key", true);
        loadingView = findViewById(R.id.progressbar);
        listView = (PinnedSectionListView) findViewById(R.id.hibernate_list);
        adapter = new HibernateAdapter(this, this);
        findViewById(R.id.hibernate).setOnClickListener(new HibernateClickListener(this));
        // Loading runs off the main thread; appLoad replaces the volatile lists whole so the main
        // thread sees them once filled.
        new Thread(new AppLoadRunnable(this)).start();
    }

    /** Fills the list off the main thread: the running apps first, then the others; system apps and the launcher are left out. */
    static void appLoad(HibernateActivity activity) {
        HashSet<String> running = new HashSet<String>();
        List<ActivityManager.RunningAppProcessInfo> processes =
                ((ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE)).getRunningAppProcesses();
        // With no process list, every app goes to the not-running section.
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo process : processes) {
                if (process.pkgList != null) {
                    // A process can hold several packages and a package several processes; the set
                    // keeps each package once.
                    running.addAll(Arrays.asList(process.pkgList));
                }
            }
        }
        ArrayList runningItems = new ArrayList();
        ArrayList otherItems = new ArrayList();
        for (ApplicationInfo info : activity.packageManager.getInstalledApplications(0)) {
            // System apps and this launcher never appear, so they can't be selected or stopped.
            if ((info.flags & ApplicationInfo.FLAG_SYSTEM) != 0 || info.packageName.equals(activity.getPackageName())) {
                continue;
            }
            if (running.contains(info.packageName)) {
                // The section number 0 or 1 matches the header added below for that section.
                runningItems.add(new HibernateItem(activity, info, 0));
            } else {
                otherItems.add(new HibernateItem(activity, info, 1));
            }
        }
        ArrayList rows = new ArrayList();
        // Each section starts with a header row made from a title; both headers are always
        // present, even over an empty section.
        rows.add(new HibernateItem(activity, activity.getString(R.string.hibernate_running), 0));
        rows.addAll(runningItems);
        rows.add(new HibernateItem(activity, activity.getString(R.string.hibernate_not_running), 1));
        rows.addAll(otherItems);
        // Only running rows go in appItems, so startHibernate never reaches a header or an app
        // that isn't running.
        activity.appItems = runningItems;
        activity.listItems = rows;
    }

    /** The first-open help was shown (below Android 4.1); the next start goes straight on. */
    final void onHibernateHelpShown() {
        firstOpen = false;
    }

    /**
     * For each selected app: stops its background processes, then opens its app info, one screen
     * per app.
     */
    final void startHibernate() {
        ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        for (Object o : appItems) {
            HibernateItem item = (HibernateItem) o;
            if (item.selected) {
                // Only background processes end here; an app in the foreground keeps running until
                // force-stopped in its info screen.
                manager.killBackgroundProcesses(item.packageName);
                startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                        Uri.fromParts("package", item.packageName, null)));
            }
        }
    }
}
