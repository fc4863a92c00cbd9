/*
 * Keeps the launcher's app list in step with installed packages. Each package change becomes a
 * PackageManager query for that package's launcher activities, and the results are merged into
 * allApps. Entries that are added, removed or reloaded are also appended to addedApps, hiddenApps
 * or refreshedApps, so callers can see what changed; nothing here clears those lists. addApp is
 * the path for every addition and applies the filter and a duplicate check. The alias fields hold
 * the same list objects, so a change through any name shows through all of them, but reassigning
 * allApps would leave data, apps and items on the old list.
 */
package com.jalnevo.marshlauncher;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import com.jalnevo.marshlauncher.sort.AppFilter;

import java.util.ArrayList;
import java.util.List;

public final class AppGroupModel {
    /**
     * Optional gate on additions; when null, every app goes on to the duplicate check. accept() is
     * called without the app, so it admits or rejects each addition alike.
     */
    private AppFilter strategy;

    /**
     * The apps currently listed; 42 is only the initial capacity.
     */
    public ArrayList allApps = new ArrayList(42);
    public ArrayList addedApps = new ArrayList(42);
    /**
     * Apps taken out of allApps by hidePackageApps or updatePackageApps.
     */
    public ArrayList hiddenApps = new ArrayList();
    /**
     * Apps that updatePackageApps found still present and reloaded the title and icon for.
     */
    public ArrayList refreshedApps = new ArrayList();
    // The names the model's callers use for the same lists.
    public final ArrayList data = allApps, apps = allApps, items = allApps;
    public final ArrayList addedItems = addedApps, removedItems = hiddenApps, updatedItems = refreshedApps;

    /**
     * Passed to each new AppInfo, and told about removals.
     */
    private IconCache callbacks;

    public AppGroupModel(IconCache cb, AppFilter strategy) {
        callbacks = cb;
        this.strategy = strategy;
    }

    /**
     * Adds app to both allApps and addedApps unless the filter rejects it or an entry with an
     * equal componentName already exists. The scan is linear, so adding n apps one by one costs on
     * the order of n² comparisons.
     */
    public final void addApp(AppInfo app) {
        if (strategy != null) {
            if (!strategy.accept()) {
                return;
            }
        }
        final ArrayList allApps = this.allApps;
        final ComponentName component = app.componentName;
        final int count = allApps.size();
        boolean exists = false;
        for (int i = 0; i < count; i++) {
            AppInfo a = (AppInfo) allApps.get(i);
            if (a.componentName
                .equals(component)) {
                exists = true;
                break;
            }
        }
        if (!exists) {
            allApps.add(app);
            addedApps.add(app);
        }

    }

    /**
     * Builds an AppInfo for each launcher activity of the package and sends each through addApp,
     * so activities already listed are skipped.
     */
    public final void addPackageApps(Context context, String packageName) {
        final List<ResolveInfo> matches = queryLauncherActivities(context, packageName);
        if (matches.size() > 0) {
            for (ResolveInfo info : matches) {
                AppInfo newApp = new AppInfo(context.getPackageManager(), info, callbacks, null);
                addApp(newApp);
            }
        }
    }

    /**
     * Walks backwards so that remove(i) never shifts an entry not yet visited. Matching uses the
     * package of the intent's component, not componentName. The whole icon cache is flushed
     * afterwards rather than cleared per component.
     */
    public final void hidePackageApps(String pkgName) {
        int i;
        AppInfo app;
        final List<AppInfo> apps = allApps;
        for (i = apps.size() - 1; i >= 0; i--) {
            app = apps.get(i);
            if (pkgName.equals(app.intent.getComponent().getPackageName())) {
                hiddenApps.add(app);
                apps.remove(i);
            }
        }
        callbacks.flush();
    }

    /**
     * Reconciles allApps with the package's current launcher activities. First, entries whose
     * class is no longer among them are moved to hiddenApps. Then each activity found is either
     * refreshed in place or added as new. If the query finds no activities at all, every entry of
     * the package is removed.
     */
    public final void updatePackageApps(Context context, String pkgName) {
        final List<ResolveInfo> matches = queryLauncherActivities(context, pkgName);
        final List<AppInfo> apps;
        int i;
        if (matches.size() > 0) {
            apps = this.allApps;
            // Backward walk for the same reason as in hidePackageApps: removals must not skip
            // entries.
            for (i = apps.size() - 1; i >= 0; i--) {
                AppInfo infoInAllApps = apps.get(i);
                ComponentName component = infoInAllApps.intent.getComponent();
                if (pkgName.equals(component.getPackageName())) {
                    final String className = component.getClassName();
                    boolean found = false;
                    for (ResolveInfo info : matches) {
                        if (info.activityInfo.name.equals(className)) {
                            found = true;
                            break;
                        }
                    }
                    if (!found) {
                        hiddenApps.add(infoInAllApps);
                        callbacks.remove(component);
                        apps.remove(i);
                    }
                }
            }
            final int count = matches.size();
            for (i = 0; i < count; i++) {
                ResolveInfo info = matches.get(i);
                // This for(;;) ends with an unconditional break, so its body runs once; it only
                // scopes pkg and cls as finals.
                for (final String pkg = info.activityInfo.applicationInfo.packageName,
                                             cls = info.activityInfo.name;;) {
                    AppInfo app = null;
                    ComponentName component = null;
                    // app is reset to null after each entry that does not match, so it is non-null
                    // after the loop only when both package and class matched.
                    for (int j = 0; j < allApps.size(); j++) {
                        app = (AppInfo) allApps.get(j);
                        component = app.intent.getComponent();
                        if (pkg.equals(component.getPackageName())) {
                            if (cls.equals(component.getClassName())) {

                                break;
                            }
                        }
                        app = null;
                    }
                    // Example: the package now has activities A and B, and allApps holds only A. A
                    // is refreshed and lands in refreshedApps, while B goes through addApp into
                    // addedApps.
                    if (app == null) {
                        final AppInfo newApp = new AppInfo(context.getPackageManager(), info, callbacks, null);
                        addApp(newApp);
                    } else {
                        // The cache entry for the component is removed before getTitleAndIcon
                        // refills app from info.
                        callbacks.remove(app.componentName);
                        callbacks.getTitleAndIcon(app, info, null);
                        refreshedApps.add(app);
                    }
                    break;
                }
            }
        } else {
            apps = this.allApps;
            for (i = apps.size() - 1; i >= 0; i--) {
                AppInfo infoInAllApps = apps.get(i);
                ComponentName component = infoInAllApps.intent.getComponent();
                if (pkgName.equals(component.getPackageName())) {
                    hiddenApps.add(infoInAllApps);
                    callbacks.remove(component);
                    apps.remove(i);
                }
            }
        }
    }

    /**
     * Asks for MAIN/LAUNCHER activities restricted to pkgName. A null result becomes an empty
     * list, so callers can test size() without a null check.
     */
    static final List<ResolveInfo> queryLauncherActivities(Context context,
            String pkgName) {
        final PackageManager packageManager = context.getPackageManager();
        List<ResolveInfo> apps;
        Intent intent = new Intent(Intent.ACTION_MAIN, null);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);

        intent.setPackage(pkgName);
        apps = packageManager.queryIntentActivities(intent, 0);
        if (apps == null) {
            apps = new ArrayList<ResolveInfo>();
        }
        return apps;
    }

    /**
     * These package-level entry points just delegate to the public methods.
     */
    final void addPackage(Context context, String packageName) {
        addPackageApps(context, packageName);
    }

    final void updatePackage(Context context, String packageName) {
        updatePackageApps(context, packageName);
    }

    final void removePackage(String packageName) {
        hidePackageApps(packageName);
    }
}
