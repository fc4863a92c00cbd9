/*
 * Keeps the launcher's in-memory copy of its stored desktop and of the installed apps, and writes
 * every change back through the content resolver. Reads run on the loader thread: loadWorkspace
 * rebuilds the static lists from the favorites and screen tables, loadAllApps asks the package
 * manager, and the results reach the Callbacks on the main thread through mainHandler. Writes
 * (add, update, delete) capture the caller's stack, change the database on the worker thread, then
 * update the static lists under dataLock so their state follows the rows. Package broadcasts
 * become PackageChangeTask jobs queued on the same worker. LauncherApp.init must have run first,
 * because the constructor registers the receiver on the stored application context.
 */
package com.jalnevo.marshlauncher;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.util.Pair;

import com.jalnevo.ad.BatMobiAdService;
import com.jalnevo.marshlauncher.setting.prefs.SettingsPreferences;
import com.jalnevo.marshlauncher.sort.AppFilter;

import java.lang.ref.WeakReference;
import java.net.URISyntaxException;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.TreeMap;

/**
 * The launcher's data: the launchable apps (for the drawer) and the desktop, dock and folder items
 * stored by LauncherProvider. Loads both on the loader thread, binds them to the Callbacks on the
 * main thread, and follows packages being added, changed and removed (it is registered as the
 * receiver of those broadcasts). The static lists mirror the database and are guarded by
 * dataLock.
 */
public class LauncherModel extends BroadcastReceiver {
    /**
     * Log tag used by notifyPackageChanged.
     */
    private static final String TAG = "Launcher.Model";

    /** Container ids of the desktop, the dock and the drawer. */
    static final long CONTAINER_DESKTOP = -100;
    /**
     * The dock's container id; loading and updates treat it like the desktop, so its items also go
     * into desktopItems.
     */
    static final long CONTAINER_HOTSEAT = -101;
    /**
     * Folders whose container is this id are also kept in drawerFolders; apps in this container
     * are not added to any folder's contents.
     */
    static final long CONTAINER_DRAWER = -200;

    /**
     * Guards every static list and map below; readers outside this file must hold it too, or they
     * may see a list halfway through a reload.
     */
    static final Object dataLock = new Object();
    /**
     * The same object as dataLock under another name, so holding either one excludes the other.
     */
    static final Object bgLock = dataLock;

    /** Every stored item by id (desktop, dock, folder contents, widgets). */
    static final HashMap<Long, AppEntry2> itemsById = new HashMap<Long, AppEntry2>();
    /**
     * Another name for itemsById: both fields point at one map, so a put through either is seen
     * through both.
     */
    static final HashMap<Long, AppEntry2> sharedItemsById = itemsById;
    /** Every stored item. */
    static final ArrayList<AppEntry2> allItems = new ArrayList<AppEntry2>();
    /** Apps, shortcuts and folders that sit directly on the desktop or the dock. */
    static final ArrayList<AppEntry2> desktopItems = new ArrayList<AppEntry2>();
    /**
     * The same list object as desktopItems.
     */
    static final ArrayList<AppEntry2> workspaceItems = desktopItems;
    /** Widgets on the desktop. */
    static final ArrayList<LauncherAppWidgetInfo> appWidgets = new ArrayList<LauncherAppWidgetInfo>();
    /** Every folder by id, on the desktop, the dock or in the drawer. */
    static final HashMap<Long, AppEntry> folders = new HashMap<Long, AppEntry>();
    /**
     * The same map object as folders.
     */
    static final HashMap<Long, AppEntry> allFolders = folders;
    /** The folders in the drawer (container -200). */
    static final HashMap<Long, AppEntry> drawerFolders = new HashMap<Long, AppEntry>();
    /** Desktop screen ids in their order. */
    static final ArrayList<Long> screenOrder = new ArrayList<Long>();
    /** Installed widget providers by package name. */
    static final HashMap<String, List<AppWidgetProviderInfo>> widgetProviders = new HashMap<String, List<AppWidgetProviderInfo>>();
    /**
     * The same map object as widgetProviders.
     */
    static final HashMap<String, List<AppWidgetProviderInfo>> widgetsByPackage = widgetProviders;

    /** The hidden apps setting, as flattened components each followed by ";". */
    static String hiddenApps = "";


    /**
     * The process-wide LauncherApp that created this model.
     */
    final LauncherApp app;
    public final IconCache iconCache;
    /**
     * Guards the loader, the callbacks reference and the loaded flags; it is separate from
     * dataLock, so loader control never waits on a long read of the lists.
     */
    final Object lock = new Object();
    /** The drawer's app list and the changes not yet handed to the callbacks. */
    public final AppGroupModel allAppsList;
    /**
     * The five AppGroupModel fields all point at the one list made in the constructor, so pending
     * changes and the drawer list are the same data.
     */
    public final AppGroupModel appList;
    public final AppGroupModel appsList;
    public final AppGroupModel allApps;
    final AppGroupModel pendingChanges;
    /** Runs callback work on the main thread. */
    final Handler handler;
    /**
     * The same Handler as handler; both post to the main looper.
     */
    final Handler mainHandler;
    /**
     * Builds the hidden-app filter from the current items; see FilterProvider at the end of this
     * file.
     */
    final FilterProvider filterProvider = new FilterProvider();
    /**
     * Weak, so a destroyed launcher activity is not kept alive by the model; every use checks
     * get() for null.
     */
    WeakReference<Callbacks> callbacks;
    /** The kind of the package change being handled (the PackageChangeTask action). */
    int actionType;
    /**
     * Set only at the end of a finished loadWorkspace and cleared by forceReload; while true,
     * loadWorkspace without forceReload returns at once.
     */
    boolean workspaceLoaded;
    boolean workspaceBound;
    boolean appsLoaded;
    /**
     * The running loader, if any; replaced and stopped by startLoader.
     */
    private AppsLoader loader;

    /**
     * Runs once per LauncherApp; the receiver registration here lasts for the whole process and is
     * never undone in this file.
     */
    LauncherModel(LauncherApp app, IconCache iconCache) {
        this.app = app;
        this.iconCache = iconCache;
        // A single list serves under all five names below, so any change made through one field is
        // seen through the others.
        allAppsList = new AppGroupModel(iconCache, null);
        appList = allAppsList;
        appsList = allAppsList;
        allApps = allAppsList;
        pendingChanges = allAppsList;
        // Bound to the main looper, so posts run on the UI thread whatever thread builds the
        // model.
        handler = new Handler(Looper.getMainLooper());
        mainHandler = handler;
        // The model follows package installs, updates and removals for the whole process.
        Context context = LauncherApp.getAppContext();
        // Package add, remove and change broadcasts carry the package in a "package:" data URI;
        // without the data scheme the filter would match none of them.
        IntentFilter filter = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
        filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        filter.addAction(Intent.ACTION_PACKAGE_CHANGED);
        filter.addDataScheme("package");
        context.registerReceiver(this, filter);
        // A second filter without a data scheme, because the external-storage broadcasts carry
        // their packages in an extra rather than in the data URI.
        filter = new IntentFilter(Intent.ACTION_EXTERNAL_APPLICATIONS_AVAILABLE);
        filter.addAction(Intent.ACTION_EXTERNAL_APPLICATIONS_UNAVAILABLE);
        context.registerReceiver(this, filter);
    }

    /** The launcher registers itself here; the model keeps only a weak reference. */
    public void initialize(Callbacks callbacks) {
        // Replacing the reference under lock keeps startLoader from reading a half-changed
        // callbacks field.
        synchronized (lock) {
            this.callbacks = new WeakReference<Callbacks>(callbacks);
        }
    }

    /** Loads (if not yet loaded) and binds the desktop and the apps to the callbacks. */
    public void startLoader(Context context, boolean isLaunching) {
        synchronized (lock) {
            // With no live launcher there is nothing to bind to, so no loader starts; a later
            // startLoader after initialize will load.
            if (callbacks != null && callbacks.get() != null) {
                if (loader != null) {
                    // Only one loader runs at a time: the old one is told to stop before its
                    // replacement is queued, so two loaders never bind in turn.
                    loader.stopLocked();
                }
                // The application context is passed so the loader does not hold the activity that
                // asked for the load.
                loader = new AppsLoader(this, context.getApplicationContext(), isLaunching);
                // Queued on the loader thread; startLoader itself returns without waiting for the
                // load.
                LauncherApplication.postOnLoader(loader);
            }
        }
    }

    /**
     * Stops the current loader if one exists; the loader field stays set, so a later startLoader
     * still stops it again before starting anew.
     */
    public void stopLoader() {
        synchronized (lock) {
            if (loader != null) {
                loader.stopLocked();
            }
        }
    }

    /** Makes the next startLoader read the database again. */
    public void forceReload() {
        synchronized (lock) {
            // Clearing both flags makes the next loadWorkspace read the database even when called
            // without its own forceReload.
            workspaceLoaded = false;
            appsLoaded = false;
        }
    }

    /**
     * On the main thread the runnable runs before this call returns; from any other thread it is
     * posted and runs later, so callers must not rely on it having run.
     */
    static void runOnMainThread(LauncherModel model, Runnable r) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            model.mainHandler.post(r);
        }
    }

    /**
     * All database work and package tasks share the loader thread, so they run one at a time in
     * the order they were queued.
     */
    static void runOnWorkerThread(Runnable r) {
        LauncherApplication.postOnLoader(r);
    }

    // ---- package changes ----------------------------------------------------------------------

    @Override
    public void onReceive(Context context, Intent intent) {
        // Two broadcast shapes arrive here: single-package ones with the name in the data URI, and
        // external-storage ones with a list of names in an extra.
        String action = intent.getAction();
        if (Intent.ACTION_PACKAGE_CHANGED.equals(action) || Intent.ACTION_PACKAGE_REMOVED.equals(action)
                || Intent.ACTION_PACKAGE_ADDED.equals(action)) {
            // The scheme-specific part of "package:com.example" is "com.example".
            String packageName = intent.getData() == null ? null : intent.getData().getSchemeSpecificPart();
            boolean replacing = intent.getBooleanExtra(Intent.EXTRA_REPLACING, false);
            // A broadcast without a package name cannot be mapped to any item, so it is dropped.
            if (packageName == null || packageName.length() == 0) {
                return;
            }
            // Op codes passed to PackageChangeTask: 1 add, 2 update, 3 remove, 0 ignore.
            int op = 0;
            if (Intent.ACTION_PACKAGE_CHANGED.equals(action)) {
                op = 2;
            } else if (Intent.ACTION_PACKAGE_REMOVED.equals(action)) {
                // An update sends REMOVED and then ADDED, both with EXTRA_REPLACING true; the
                // REMOVED half is ignored (op stays 0) so the app's items are not deleted, and the
                // ADDED half below becomes op 2, an update.
                if (!replacing) {
                    op = 3;
                }
            } else if (Intent.ACTION_PACKAGE_ADDED.equals(action)) {
                // A fresh install (replacing false) is op 1; a reinstall over an existing version
                // is op 2.
                op = replacing ? 2 : 1;
            }
            if (op != 0) {
                enqueuePackageChange(new PackageChangeTask(this, op, new String[] { packageName }));
            }
        } else if (Intent.ACTION_EXTERNAL_APPLICATIONS_AVAILABLE.equals(action)) {
            // Apps on external storage becoming usable are handled as adds of every listed
            // package; a null list means nothing is queued.
            String[] packages = intent.getStringArrayExtra(Intent.EXTRA_CHANGED_PACKAGE_LIST);
            if (packages != null) {
                enqueuePackageChange(new PackageChangeTask(this, 1, packages));
            }
        } else if (Intent.ACTION_EXTERNAL_APPLICATIONS_UNAVAILABLE.equals(action)) {
            String[] packages = intent.getStringArrayExtra(Intent.EXTRA_CHANGED_PACKAGE_LIST);
            if (packages != null) {
                // Apps on unmounted storage are handled as removals (op 3) of every listed
                // package.
                enqueuePackageChange(new PackageChangeTask(this, 3, packages));
            }
        }
    }

    void enqueuePackageChange(PackageChangeTask task) {
        // Holds the action of the most recently queued task, set on the broadcast thread before
        // the task is posted.
        actionType = task.action;
        runOnWorkerThread(task);
    }

    /**
     * Called for each package of a change; index is its position in the batch. The model keeps
     * no listeners of its own, so this only records the change in the log.
     */
    void notifyPackageChanged(int actionType, Context context, String packageName, ArrayList added, int index) {
        Log.d(TAG, "package change " + actionType + ": " + packageName + " (" + index + ")");
    }

    /**
     * Places added apps: the first list goes onto the desktop (games into the game folder), the
     * second is passed on for the drawer.
     */
    void bindAppsAdded(Context context, ArrayList workspaceApps, Callbacks callbacks, ArrayList allAppsApps) {
        // Placement runs on the worker thread through WorkspaceAddTask, after any database work
        // queued before it.
        runOnWorkerThread(new WorkspaceAddTask(this, context, workspaceApps, allAppsApps, callbacks));
    }

    /** Hands the whole app list to the callbacks; with reloadWidgets, the widget list is read again. */
    void bindAllApps(Context context, final Callbacks callbacks, boolean reloadWidgets) {
        // Reloading widgets first means the provider list is fresh when the launcher rebuilds its
        // pickers from the apps.
        if (reloadWidgets) {
            loadWidgetProviders(context);
        }
        final ArrayList<AppInfo> apps;
        synchronized (dataLock) {
            // A snapshot taken under dataLock, so the main thread iterates a list that later
            // worker changes cannot touch.
            apps = new ArrayList<AppInfo>(allAppsList.data);
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                Callbacks current = LauncherModel.this.callbacks == null ? null : LauncherModel.this.callbacks.get();
                // The launcher may have been replaced between posting and running; binding only to
                // the same live callbacks that asked avoids feeding an old activity.
                if (current == callbacks && current != null) {
                    current.reloadApps(apps);
                }
            }
        });
    }

    /** Stores the desktop screen order. */
    void bindScreens(Context context, ArrayList screenIds) {
        // The list is copied so later edits by the caller do not change what ScreenRankSaver
        // writes on the worker thread.
        runOnWorkerThread(new ScreenRankSaver(this, context.getContentResolver(), WorkspaceScreensColumns.screensUri,
                new ArrayList(screenIds)));
    }

    /** Stores the desktop screen order after a page was added or removed. */
    void updateScreenOrder(Context context, ArrayList screenIds) {
        bindScreens(context, screenIds);
    }

    /** Tells the callbacks that unread counts may have changed. */
    void bindUnreadModel() {
        // Runs on the calling thread and does nothing when no launcher is registered.
        Callbacks current = callbacks == null ? null : callbacks.get();
        if (current != null) {
            current.bindUnreadModel();
        }
    }

    // ---- loading ------------------------------------------------------------------------------

    /** The MAIN/LAUNCHER activities of all installed packages. */
    static ArrayList<AppInfo> loadAllApps(Context context) {
        ArrayList<AppInfo> apps = new ArrayList<AppInfo>();
        PackageManager pm = context.getPackageManager();
        // Only activities that resolve for ACTION_MAIN with CATEGORY_LAUNCHER are returned, so
        // each AppInfo is one launcher entry rather than one package.
        Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
        mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        List<ResolveInfo> infos = pm.queryIntentActivities(mainIntent, 0);
        // A null answer is treated like no apps: an empty list is returned.
        if (infos == null) {
            return apps;
        }
        IconCache iconCache = LauncherApp.getInstance().getIconCache();
        // One label cache is shared by every AppInfo built in this call and dropped afterwards.
        HashMap<Object, CharSequence> labelCache = new HashMap<Object, CharSequence>();
        for (ResolveInfo info : infos) {
            apps.add(new AppInfo(pm, info, iconCache, labelCache));
        }
        return apps;
    }

    /** Desktop screen ids by rank. */
    static TreeMap<Integer, Long> loadScreenIds(Context context) {
        // Keyed by rank, so values() yields screen ids in rank order; if two rows share a rank,
        // the later row read replaces the earlier one.
        TreeMap<Integer, Long> screens = new TreeMap<Integer, Long>();
        Cursor c = context.getContentResolver().query(WorkspaceScreensColumns.screensUri, null, null, null, null);
        // With no cursor, the map is empty and the desktop has no screens in screenOrder.
        if (c == null) {
            return screens;
        }
        try {
            int idIndex = c.getColumnIndexOrThrow("_id");
            int rankIndex = c.getColumnIndexOrThrow("screenRank");
            while (c.moveToNext()) {
                screens.put(c.getInt(rankIndex), c.getLong(idIndex));
            }
        } finally {
            c.close();
        }
        return screens;
    }

    static void loadWidgetProviders(Context context) {
        // The system query runs outside dataLock; only rebuilding the map holds the lock, so
        // readers never see a map that is half filled.
        List<AppWidgetProviderInfo> providers = AppWidgetManager.getInstance(context).getInstalledProviders();
        synchronized (dataLock) {
            // Cleared and rebuilt each time, so providers of uninstalled packages do not linger.
            widgetProviders.clear();
            for (AppWidgetProviderInfo info : providers) {
                String pkg = info.provider.getPackageName();
                // Providers are grouped by package: two widgets from one app end up in one list
                // under that app's package name.
                List<AppWidgetProviderInfo> list = widgetProviders.get(pkg);
                if (list == null) {
                    list = new ArrayList<AppWidgetProviderInfo>();
                    widgetProviders.put(pkg, list);
                }
                list.add(info);
            }
        }
    }

    /**
     * Reads the desktop, dock, folder and widget rows into the static lists, once, or again when
     * forceReload is set. On the very first start the provider first fills the database from the
     * default workspace.
     */
    void loadWorkspace(Context context, boolean forceReload) {
        // The flag is only checked here; the lock is released before reading, so two overlapping
        // calls could both read, each clearing and refilling the lists in turn under dataLock.
        synchronized (lock) {
            if (workspaceLoaded && !forceReload) {
                return;
            }
        }
        LauncherProvider provider = LauncherApp.getLauncherProvider();
        if (provider != null) {
            // Fills the favorites table from the default layout when the provider needs it, before
            // the rows are read below.
            provider.loadDefaultFavoritesIfNecessary(0);
        }
        // Refreshed before the rows so the widget entries below can be matched against current
        // providers.
        loadWidgetProviders(context);
        final ContentResolver cr = context.getContentResolver();
        final PackageManager pm = context.getPackageManager();
        final AppWidgetManager widgets = AppWidgetManager.getInstance(context);
        // Rows to delete are only collected inside the loop; the deletes run after dataLock is
        // released, so the lock is not held across these writes.
        final ArrayList<Long> itemsToRemove = new ArrayList<Long>();

        synchronized (dataLock) {
            itemsById.clear();
            allItems.clear();
            desktopItems.clear();
            appWidgets.clear();
            folders.clear();
            drawerFolders.clear();
            screenOrder.clear();
            // The screen order comes from the screens table, ranked by loadScreenIds.
            screenOrder.addAll(loadScreenIds(context).values());

            Cursor c = cr.query(Favorites.notifyUri, null, null, null, null);
            // A null cursor returns with the lists cleared and workspaceLoaded still false, so the
            // next call reads again.
            if (c == null) {
                return;
            }
            try {
                // getColumnIndexOrThrow fails fast if the table lacks any of these columns, rather
                // than reading the wrong column.
                final int idIndex = c.getColumnIndexOrThrow("_id");
                final int intentIndex = c.getColumnIndexOrThrow("intent");
                final int titleIndex = c.getColumnIndexOrThrow("title");
                final int containerIndex = c.getColumnIndexOrThrow("container");
                final int itemTypeIndex = c.getColumnIndexOrThrow("itemType");
                final int appWidgetIdIndex = c.getColumnIndexOrThrow("appWidgetId");
                final int screenIndex = c.getColumnIndexOrThrow("screen");
                final int cellXIndex = c.getColumnIndexOrThrow("cellX");
                final int cellYIndex = c.getColumnIndexOrThrow("cellY");
                final int spanXIndex = c.getColumnIndexOrThrow("spanX");
                final int spanYIndex = c.getColumnIndexOrThrow("spanY");
                final int rankIndex = c.getColumnIndexOrThrow("rank");
                final int iconTypeIndex = c.getColumnIndexOrThrow("iconType");
                final int iconIndex = c.getColumnIndexOrThrow("icon");

                while (c.moveToNext()) {
                    long id = c.getLong(idIndex);
                    int itemType = c.getInt(itemTypeIndex);
                    long container = c.getLong(containerIndex);
                    AppEntry2 item;
                    // Types 0 and 1 carry an intent; a row whose intent is missing or cannot be
                    // parsed is queued for deletion and skipped.
                    if (itemType == 0 || itemType == 1) {
                        Intent intent;
                        try {
                            intent = Intent.parseUri(c.getString(intentIndex), 0);
                        } catch (URISyntaxException e) {
                            itemsToRemove.add(id);
                            continue;
                        } catch (NullPointerException e) {
                            itemsToRemove.add(id);
                            continue;
                        }
                        ComponentName cn = intent.getComponent();
                        // Only type 0 rows are checked against installed activities; a type 1
                        // shortcut keeps its row even if its target is gone.
                        if (itemType == 0 && cn != null && !isActivityInstalled(pm, cn)) {
                            // The app is gone; its icon goes with it.
                            itemsToRemove.add(id);
                            continue;
                        }
                        AppInfo2 shortcut = new AppInfo2();
                        shortcut.itemType = itemType;
                        shortcut.intent = intent;
                        shortcut.title = c.getString(titleIndex);
                        // iconType 1 rows carry their own bitmap, written by itemValues; an
                        // undecodable blob leaves the shortcut without that icon rather than
                        // failing the load.
                        if (c.getInt(iconTypeIndex) == 1 && !c.isNull(iconIndex)) {
                            byte[] data = c.getBlob(iconIndex);
                            Bitmap icon = BitmapFactory.decodeByteArray(data, 0, data.length);
                            if (icon != null) {
                                shortcut.setIcon(icon);
                            }
                        }
                        // A row stored without a title falls back to the activity's label; if the
                        // activity cannot be found, the title becomes an empty string so it is
                        // never null here.
                        if (shortcut.title == null && cn != null) {
                            try {
                                shortcut.title = pm.getActivityInfo(cn, 0).loadLabel(pm);
                            } catch (PackageManager.NameNotFoundException e) {
                                shortcut.title = "";
                            }
                        }
                        item = shortcut;
                    } else if (itemType == 2 || itemType == -4) {
                        // A folder may already exist as a placeholder made by an earlier child
                        // row; reusing it keeps the contents gathered so far.
                        AppEntry folder = folders.get(id);
                        if (folder == null) {
                            folder = new AppEntry();
                        }
                        folder.itemType = itemType;
                        folder.title = c.getString(titleIndex);
                        item = folder;
                    } else if (itemType == 4 || itemType == 5) {
                        // The stored appWidgetId is passed to the constructor, so it also becomes
                        // customType and the item's provisional id; the id is replaced by the row
                        // id below.
                        int appWidgetId = c.getInt(appWidgetIdIndex);
                        LauncherAppWidgetInfo widget = new LauncherAppWidgetInfo(appWidgetId, itemType);
                        widget.appWidgetId = appWidgetId;
                        // Only type 4 rows are system widgets whose provider is looked up; type 5
                        // rows keep a null providerInfo.
                        if (itemType == 4) {
                            widget.providerInfo = widgets.getAppWidgetInfo(appWidgetId);
                        }
                        item = widget;
                    } else {
                        // Rows of any other type are left in the database but kept out of every
                        // list.
                        continue;
                    }
                    item.id = id;
                    item.container = container;
                    item.screenId = c.getInt(screenIndex);
                    item.cellX = c.getInt(cellXIndex);
                    item.cellY = c.getInt(cellYIndex);
                    item.spanX = c.getInt(spanXIndex);
                    item.spanY = c.getInt(spanYIndex);
                    item.rank = c.getInt(rankIndex);

                    // Every kept row goes into itemsById and allItems whatever its container, so
                    // later lookups by id find folder contents too.
                    itemsById.put(id, item);
                    allItems.add(item);
                    if (item instanceof AppEntry) {
                        folders.put(id, (AppEntry) item);
                        if (container == CONTAINER_DRAWER) {
                            drawerFolders.put(id, (AppEntry) item);
                        }
                    }
                    // Widgets go into appWidgets whatever their container and are never added to
                    // desktopItems.
                    if (item instanceof LauncherAppWidgetInfo) {
                        appWidgets.add((LauncherAppWidgetInfo) item);
                    } else if (container == CONTAINER_DESKTOP || container == CONTAINER_HOTSEAT) {
                        desktopItems.add(item);
                    } else if (item instanceof AppInfo2 && container != CONTAINER_DRAWER) {
                        AppEntry folder = folders.get(container);
                        if (folder == null) {
                            // The folder row may come later; it fills in this placeholder.
                            folder = new AppEntry();
                            folders.put(container, folder);
                        }
                        folder.contents.add((AppInfo2) item);
                    }
                }
            } finally {
                c.close();
            }
        }
        // Deletes happen after the loop, one row at a time by id, so the cursor is not read while
        // rows are being removed.
        for (Long id : itemsToRemove) {
            cr.delete(Favorites.favoritesUri(id), null, null);
        }
        synchronized (lock) {
            // Set only after a complete pass, so a failed or partial load is retried by the next
            // call.
            workspaceLoaded = true;
        }
    }

    private static boolean isActivityInstalled(PackageManager pm, ComponentName cn) {
        // getActivityInfo throws NameNotFoundException when the component is not installed; the
        // exception is turned into false.
        try {
            pm.getActivityInfo(cn, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    // ---- database helpers ---------------------------------------------------------------------

    /** The columns an item writes for itself. */
    static ContentValues itemValues(AppEntry2 item) {
        // The row id is not written here; addItemToDatabase adds _id itself, and updates address
        // the row by URI.
        ContentValues values = new ContentValues();
        values.put("itemType", item.itemType);
        values.put("container", item.container);
        values.put("screen", item.screenId);
        values.put("cellX", item.cellX);
        values.put("cellY", item.cellY);
        values.put("spanX", item.spanX);
        values.put("spanY", item.spanY);
        values.put("rank", item.rank);
        // title is a CharSequence; it is stored as its String form, or as null when absent.
        values.put("title", item.title == null ? null : item.title.toString());
        // Rows with no intent (folders, widgets) leave the intent column out of the values, so an
        // update does not overwrite it.
        if (item.intent != null) {
            values.put("intent", item.intent.toUri(0));
        }
        if (item.itemType == 1 && item instanceof AppInfo2 && ((AppInfo2) item).icon != null) {
            // A shortcut's own icon (the tool box's tools): the loader reads it back (iconType 1).
            values.put("iconType", 1);
            values.put("icon", AppEntry2.flattenBitmap(((AppInfo2) item).icon));
        }
        // Widgets also write their appWidgetId, which loadWorkspace reads back for both widget
        // types.
        if (item instanceof LauncherAppWidgetInfo) {
            values.put("appWidgetId", ((LauncherAppWidgetInfo) item).appWidgetId);
        }
        return values;
    }

    /** Gives the item a new id and position and stores it. */
    static void addItemToDatabase(Context context, final AppEntry2 item, long container, long screen, int cellX, int cellY) {
        // The item is changed on the calling thread, so the caller sees the new position and id as
        // soon as this returns, before the row exists.
        item.container = container;
        item.cellX = cellX;
        item.cellY = cellY;
        item.screenId = screen;
        LauncherProvider provider = LauncherApp.getLauncherProvider();
        // The id is taken from the registered provider right away; the provider must have
        // registered itself with LauncherApp before this call.
        item.id = provider.generateId();
        final ContentValues values = itemValues(item);
        values.put("_id", item.id);
        final ContentResolver cr = context.getContentResolver();
        // Captured on the calling thread so a duplicate-id error thrown later on the worker shows
        // where the add was requested.
        final StackTraceElement[] stackTrace = new Throwable().getStackTrace();
        runOnWorkerThread(new Runnable() {
            @Override
            public void run() {
                // The insert runs before the lists are touched, so by the time the item is in
                // itemsById its row has been written.
                cr.insert(Favorites.notifyUri, values);
                synchronized (dataLock) {
                    // Throws if another object already holds this id in itemsById, before the new
                    // item replaces it.
                    checkItemInfo(item.id, item, stackTrace);
                    itemsById.put(item.id, item);
                    allItems.add(item);
                    if (item instanceof LauncherAppWidgetInfo) {
                        appWidgets.add((LauncherAppWidgetInfo) item);
                    } else if (item.container == CONTAINER_DESKTOP || item.container == CONTAINER_HOTSEAT) {
                        desktopItems.add(item);
                    }
                    // Folders are registered by id whatever their container, and also in
                    // drawerFolders when they sit in the drawer.
                    if (item instanceof AppEntry) {
                        folders.put(item.id, (AppEntry) item);
                        if (item.container == CONTAINER_DRAWER) {
                            drawerFolders.put(item.id, (AppEntry) item);
                        }
                    }
                }
            }
        });
    }

    /** Writes the values to the item's row. */
    static void updateItemInDatabase(Context context, ContentValues values, AppEntry2 item) {
        final long itemId = item.id;
        final Uri uri = Favorites.favoritesUri(itemId);
        // The stack is taken here, before the post, so errors raised by the update on the worker
        // point at the caller.
        final StackTraceElement[] stackTrace = new Throwable().getStackTrace();
        runOnWorkerThread(new ItemUpdateRunnable(itemId, values, context.getContentResolver(), uri, item, stackTrace));
    }

    /** Writes the whole item (position, title, intent) to its row. */
    static void updateItem(Context context, AppEntry2 item) {
        // Writes every column itemValues produces, not just the changed ones.
        updateItemInDatabase(context, itemValues(item), item);
    }

    /** Writes several items at once; values.get(i) belongs to items.get(i). */
    static void updateItemsInDatabase(Context context, ArrayList<AppEntry2> items, ArrayList<ContentValues> values) {
        // One runnable for the whole batch, so the rows are written in one worker job in list
        // order.
        StackTraceElement[] stackTrace = new Throwable().getStackTrace();
        runOnWorkerThread(new BatchUpdateRunnable(items, values, stackTrace, context.getContentResolver()));
    }

    /** Removes the item's row and the item from the static lists. */
    static void deleteItemFromDatabase(final Context context, final AppEntry2 item) {
        final ContentResolver cr = context.getContentResolver();
        // The URI is built now from the id the item has at call time.
        final Uri uri = Favorites.favoritesUri(item.id);
        runOnWorkerThread(new Runnable() {
            @Override
            public void run() {
                // The row goes first; removeItem then drops the item from the desktop, widget and
                // folder lists, and the id map and full list follow.
                cr.delete(uri, null, null);
                removeItem(context, item);
                synchronized (dataLock) {
                    itemsById.remove(item.id);
                    allItems.remove(item);
                }
            }
        });
    }

    static void deleteItem(Context context, AppEntry2 item) {
        deleteItemFromDatabase(context, item);
    }

    /** Removes a folder and everything in it. */
    static void deleteFolderContentsFromDatabase(Context context, AppEntry folder) {
        // ItemRemovalTask runs on the worker thread, after any writes already queued.
        runOnWorkerThread(new ItemRemovalTask(context.getContentResolver(), folder, context));
    }

    /** Takes the item out of the desktop, widget and folder lists. */
    static void removeItem(Context context, AppEntry2 item) {
        synchronized (dataLock) {
            // Removing from every list is harmless when the item was not in one: ArrayList.remove
            // and HashMap.remove simply return.
            desktopItems.remove(item);
            if (item instanceof LauncherAppWidgetInfo) {
                appWidgets.remove(item);
            }
            if (item instanceof AppEntry) {
                folders.remove(item.id);
                drawerFolders.remove(item.id);
            }
            // The parent folder is looked up by the item's container; for a desktop item there is
            // no folder under -100, so nothing more is removed.
            AppEntry folder = folders.get(item.container);
            if (folder != null && item instanceof AppInfo2) {
                folder.contents.remove(item);
            }
        }
    }

    /** Drops the folder id from the special-folder settings (most used, game boost, tools, cover). */
    static void removeItemRecords(Context context, long id) {
        // Each setting stores folder ids as ":id;" records; for id 12 the record is ":12;", and
        // replace drops every copy of it from the stored string.
        String record = ":" + id + ";";
        String value = SettingsPreferences.getFolderMostUseKey(context);
        // Each setting is written only when it contains the record, so settings without this
        // folder are left untouched.
        if (value.contains(record)) {
            SettingsPreferences.setFolderMostUseKey(context, value.replace(record, ""));
        }
        value = SettingsPreferences.getFolderGameBoostKey(context);
        if (value.contains(record)) {
            SettingsPreferences.setFolderGameBoostKey(context, value.replace(record, ""));
        }
        value = SettingsPreferences.getFolderNiceToolsKey(context);
        if (value.contains(record)) {
            SettingsPreferences.setFolderNiceToolsKey(context, value.replace(record, ""));
        }
        value = SettingsPreferences.getFolderMakeCoverKey(context);
        if (value.contains(record)) {
            SettingsPreferences.setFolderMakeCoverKey(context, value.replace(record, ""));
        }
    }

    /**
     * Checks that the id names this item and no other object; a mismatch means two items claim
     * one row.
     */
    static void checkItemInfo(long itemId, AppEntry2 item, StackTraceElement[] stackTrace) {
        // Reads itemsById without taking dataLock itself; both callers here hold dataLock when
        // they call it.
        AppEntry2 modelItem = itemsById.get(itemId);
        // A missing entry is accepted, so new items pass; only a different object under the same
        // id fails.
        if (modelItem != null && item != modelItem) {
            RuntimeException e = new RuntimeException("item: " + item + " and modelItem: " + modelItem
                    + " have the same id " + itemId);
            if (stackTrace != null) {
                // The exception carries the caller's stack captured before the post, not the
                // worker thread's own stack.
                e.setStackTrace(stackTrace);
            }
            throw e;
        }
    }

    /** After an update: keeps the desktop list in line with the item's container. */
    static void updateItemArrays(AppEntry2 item, long itemId, StackTraceElement[] stackTrace) {
        synchronized (dataLock) {
            checkItemInfo(itemId, item, stackTrace);
            // Since checkItemInfo passed, modelItem is either null or the same object as item.
            AppEntry2 modelItem = itemsById.get(itemId);
            // Items not yet in the map and widgets are skipped; widgets stay in appWidgets
            // whatever their container.
            if (modelItem == null || modelItem instanceof LauncherAppWidgetInfo) {
                return;
            }
            if (item.container == CONTAINER_DESKTOP || item.container == CONTAINER_HOTSEAT) {
                // The contains check keeps an item moved between the desktop and the dock from
                // being listed twice.
                if (!desktopItems.contains(modelItem)) {
                    desktopItems.add(modelItem);
                }
            } else {
                // Moving out of the desktop or dock, for example into a folder, drops the item
                // from desktopItems.
                desktopItems.remove(modelItem);
            }
            if (modelItem instanceof AppEntry) {
                // A folder moved into the drawer is added to drawerFolders; moved anywhere else,
                // it is removed.
                if (item.container == CONTAINER_DRAWER) {
                    drawerFolders.put(itemId, (AppEntry) modelItem);
                } else {
                    drawerFolders.remove(itemId);
                }
            }
        }
    }

    /** Whether a shortcut with this title and intent is stored already. */
    static boolean containsShortcut(Context context, String title, Intent intent) {
        // Matches exact strings only: the title and the intent's URI form must both equal a stored
        // row for it to count.
        Cursor c = context.getContentResolver().query(Favorites.notifyUri, new String[] { "title", "intent" },
                "title=? and intent=?", new String[] { title, intent.toUri(0) }, null);
        if (c == null) {
            return false;
        }
        try {
            // True when at least one row matched; the cursor is closed either way.
            return c.moveToFirst();
        } finally {
            c.close();
        }
    }

    /**
     * The first free desktop cell, searching the screens from index startScreen on: the screen id
     * and an int[] {x, y}, or null when those screens are full.
     */
    static Pair<Long, int[]> findSpace(Context context, int startScreen, ArrayList<Long> screenIds) {
        // The grid size comes from the current settings, not from the sizes at which the items
        // were stored.
        int xCount = SettingsPreferences.getDesktopGridColumnSize(context);
        int yCount = SettingsPreferences.getDesktopGridRowSize(context);
        HashMap<Long, ArrayList<AppEntry2>> screenItems = new HashMap<Long, ArrayList<AppEntry2>>();
        synchronized (dataLock) {
            // Only items with container -100 are counted, grouped by screen id; dock items and
            // folder contents do not take desktop cells.
            for (AppEntry2 item : itemsById.values()) {
                if (item.container == CONTAINER_DESKTOP) {
                    ArrayList<AppEntry2> items = screenItems.get(item.screenId);
                    if (items == null) {
                        items = new ArrayList<AppEntry2>();
                        screenItems.put(item.screenId, items);
                    }
                    items.add(item);
                }
            }
        }
        // Clamping startScreen means a start past the end runs no loop and returns null; for
        // example startScreen 5 with 3 screens gives i = 3.
        for (int i = Math.min(startScreen, screenIds.size()); i < screenIds.size(); i++) {
            long screenId = screenIds.get(i);
            // Indexed occupied[x][y], so the array is xCount by yCount.
            boolean[][] occupied = new boolean[xCount][yCount];
            ArrayList<AppEntry2> items = screenItems.get(screenId);
            if (items != null) {
                for (AppEntry2 item : items) {
                    // Spans are cut at the grid edge and negative cells are skipped: on a 4-column
                    // grid an item at cellX 3 with spanX 2 marks only column 3.
                    for (int x = item.cellX; x < item.cellX + item.spanX && x < xCount; x++) {
                        for (int y = item.cellY; y < item.cellY + item.spanY && y < yCount; y++) {
                            if (x >= 0 && y >= 0) {
                                occupied[x][y] = true;
                            }
                        }
                    }
                }
            }
            // Row by row from the top, left to right in each row, so the first free cell found is
            // the upper-left most.
            for (int y = 0; y < yCount; y++) {
                for (int x = 0; x < xCount; x++) {
                    if (!occupied[x][y]) {
                        return new Pair<Long, int[]>(screenId, new int[] { x, y });
                    }
                }
            }
        }
        return null;
    }

    static AppEntry getFolderById(long id) {
        synchronized (dataLock) {
            // Holds dataLock so the read does not meet a reload clearing the map.
            return folders.get(id);
        }
    }

    /** Whether the desktop has a private folder (item type -4). */
    static boolean hasPrivateFolder() {
        synchronized (dataLock) {
            for (AppEntry folder : folders.values()) {
                // Checks every folder by id, whatever its container.
                if (folder.itemType == -4) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Whether a folder named in the most-used folder setting still exists. */
    static boolean hasMostUseFolder() {
        // Read before taking dataLock, so the setting is fetched once for the whole search.
        String key = SettingsPreferences.getFolderMostUseKey(LauncherApp.getAppContext());
        synchronized (dataLock) {
            for (Long id : folders.keySet()) {
                // The same ":id;" record format removeItemRecords writes.
                if (key.contains(":" + id + ";")) {
                    return true;
                }
            }
        }
        return false;
    }

    static boolean isAppInfo2(Object item) {
        return item instanceof AppInfo2;
    }

    /** Items (including folder contents) whose component the matcher accepts. */
    static ArrayList<AppEntry2> filterItems(ItemMatcher matcher) {
        ArrayList<AppEntry2> result = new ArrayList<AppEntry2>();
        synchronized (dataLock) {
            // Folder contents are in allItems too, so apps inside folders are matched as well.
            for (AppEntry2 item : allItems) {
                if (item instanceof AppInfo2) {
                    Intent intent = item.intent;
                    ComponentName cn = intent == null ? null : intent.getComponent();
                    // The matcher gets the parent folder, or null when the container is not a
                    // folder, such as the desktop or dock.
                    AppEntry parent = folders.get(item.container);
                    if (cn != null && matcher.matches(item, parent, cn)) {
                        result.add(item);
                    }
                } else if (item instanceof LauncherAppWidgetInfo) {
                    // Widgets are matched by their provider component; widgets without
                    // providerInfo, such as type 5 ones, never match.
                    AppWidgetProviderInfo provider = ((LauncherAppWidgetInfo) item).providerInfo;
                    if (provider != null && provider.provider != null
                            && matcher.matches(item, null, provider.provider)) {
                        result.add(item);
                    }
                }
            }
        }
        return result;
    }

    static ArrayList<AppEntry2> findItemsByComponent(LauncherModel model, ComponentName componentName) {
        // A convenience wrapper: the search runs through filterItems with a ComponentNameFilter.
        return filterItems(new ComponentNameFilter(model, componentName));
    }

    static ArrayList<AppEntry2> findItemsByPackage(LauncherModel model, String packageName) {
        // Like findItemsByComponent, but through a PackageNameFilter.
        return filterItems(new PackageNameFilter(model, packageName));
    }

    /** Moves newly found games (by the ad service's game list) onto the desktop's game folder. */
    static void checkGameUpdates(Context context) {
        LauncherModel model = LauncherApp.getInstance().getModel();
        // The game list is read outside dataLock; only the walk over the app list holds the lock.
        List<String> gameIds = BatMobiAdService.getGameAppIds();
        ArrayList<AppInfo> games = new ArrayList<AppInfo>();
        synchronized (dataLock) {
            for (Object o : model.allAppsList.data) {
                AppInfo info = (AppInfo) o;
                if (info.componentName != null && gameIds.contains(info.componentName.getPackageName())
                        && !"game".equals(info.category)) {
                    // The category is set in the shared app list itself, so later calls see these
                    // apps as games already.
                    info.category = "game";
                    games.add(info);
                }
            }
        }
        if (!games.isEmpty()) {
            Callbacks cb = model.callbacks == null ? null : model.callbacks.get();
            // The drawer list passed is empty, so only desktop placement happens for these apps.
            model.bindAppsAdded(context, games, cb, new ArrayList<AppInfo>());
        }
    }

    /** Remembers the hidden apps setting (flattened components, each followed by ";"). */
    public static void updateHiddenApps(Context context, String value) {
        // A null value is stored as "", so FilterProvider never reads a null string.
        hiddenApps = value == null ? "" : value;
    }

    /**
     * Rebinds after the hidden or private app list changed: the filter to the launcher, and, for
     * the hidden list, the apps.
     */
    public static void applyHiddenAppList(Context context, String value, boolean hidden) {
        LauncherModel model = LauncherApp.getInstance().getModel();
        Callbacks cb = model.callbacks == null ? null : model.callbacks.get();
        // With no live launcher there is nothing to rebind, so the change takes effect at the next
        // load instead.
        if (cb == null) {
            return;
        }
        // The model reload is queued on the worker thread; the app rebind below is posted to the
        // main thread, so the two are not ordered against each other.
        runOnWorkerThread(new ModelLoadTask(model, context, false, cb));
        if (hidden) {
            model.bindAllApps(context, cb, false);
        }
    }

    /** Drops the references the items hold to views and bitmaps. */
    void unbindItems() {
        ArrayList<AppEntry2> items;
        ArrayList<AppEntry2> widgets;
        synchronized (dataLock) {
            // Copies are taken under the lock so the flush can walk them on the main thread while
            // the model lists change.
            items = new ArrayList<AppEntry2>(desktopItems);
            widgets = new ArrayList<AppEntry2>(appWidgets);
        }
        runOnMainThread(this, new FlushItemsRunnable(this, items, widgets));
    }

    // ---- sorting ------------------------------------------------------------------------------

    /** By whole title in the user's collation (CollatedTitleComparator). */
    public static Comparator getAppComparator() {
        // A new comparator on each call, using the collator of the default locale at that moment.
        return new CollatedTitleComparator(Collator.getInstance());
    }

    public static Comparator getAppNameComparator() {
        // Another name for getAppComparator; both build the same kind of comparator.
        return getAppComparator();
    }

    public static Comparator getDefaultComparator() {
        return getAppComparator();
    }

    /** The filter the drawer and desktop apply: the desktop items of hidden apps. */
    final class FilterProvider {
        AppFilter getFilter() {
            final ArrayList<Long> ids = new ArrayList<Long>();
            // Read once, so the whole pass uses one value even if updateHiddenApps runs meanwhile.
            final String hidden = hiddenApps;
            synchronized (dataLock) {
                for (AppEntry2 item : allItems) {
                    ComponentName cn = item.intent == null ? null : item.intent.getComponent();
                    // Each hidden entry ends in ";", so a stored "com.example/com.example.Main;"
                    // matches an item whose component flattens to "com.example/com.example.Main".
                    if (cn != null && hidden.length() > 0 && hidden.contains(cn.flattenToString() + ";")) {
                        // The ids are fixed when getFilter runs; items added or hidden later are
                        // not in this filter until getFilter is called again.
                        ids.add(item.id);
                    }
                }
            }
            return new AppFilter() {
                @Override
                public boolean accept() {
                    // Accepts everything; the filtering is carried only by the ids returned below.
                    return true;
                }

                @Override
                public long[] getIds() {
                    // Copies the boxed ids into a fresh array on each call.
                    long[] result = new long[ids.size()];
                    for (int i = 0; i < result.length; i++) {
                        result[i] = ids.get(i);
                    }
                    return result;
                }
            };
        }
    }
}
