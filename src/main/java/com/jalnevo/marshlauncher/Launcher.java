package com.jalnevo.marshlauncher;

import android.app.Activity;
import android.app.WallpaperManager;
import android.appwidget.AppWidgetHostView;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Point;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.jalnevo.marshlauncher.data.FavoriteStore;
import com.jalnevo.marshlauncher.setting.prefs.SettingsPreferences;
import com.jalnevo.marshlauncher.sort.AppFilter;
import com.jalnevo.marshlauncher.widget.PendingAddWidgetInfo;
import com.jalnevo.nicewidget.weather.Place;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

/**
 * The home activity: the desktop pages (workspace), the dock (hotseat), the drag layer and the
 * drop target bar. It binds what LauncherModel loads, starts apps and opens folders on a tap,
 * starts a drag on a long press, and owns the receivers that keep the desktop's status current.
 */
public final class Launcher extends com.jalnevo.slidingmenu.BaseActivity
        implements View.OnClickListener, View.OnLongClickListener, View.OnTouchListener, Callbacks {
    static final String TAG = "Launcher";

    /** Host id of the desktop's app widgets. */
    static final int APPWIDGET_HOST_ID = 1024;

    /** Desktop and dock containers, as stored in the favorites table. */
    static final long CONTAINER_DESKTOP = -100L;
    static final long CONTAINER_HOTSEAT = -101L;

    /** The page HOME returns to. */
    static final int DEFAULT_SCREEN = 0;

    /** Request code of a system widget's configure screen. */
    static final int REQUEST_CREATE_APPWIDGET = 5;

    /** state: the desktop shows; the all-apps drawer shows. */
    static final int STATE_WORKSPACE = 0;
    static final int STATE_APPS = 1;

    /** Delay in ms before a dock button acts (the Delayed*ClickListener/Runnable pairs). */
    public static long clickDelay = 120L;
    /** True while DragController drags an item. */
    static boolean dragActive;
    static boolean dockGesturesEnabled;
    static boolean dockFolderGesturesEnabled;
    /** Set by LauncherApplication: screens of 4.1 in or less. */
    public static boolean isSmallScreen;
    /** While set, the sidebar's containers take every touch. */
    public static boolean touchLocked;
    /** The display size, read when the launcher starts; the sidebar lays its icons out by it. */
    public static Point screenSize;
    /** Set by LauncherApplication from the is_tablet resource. */
    static boolean isTablet;
    /** Mirrors whether a folder cover key is stored (SettingsPreferences). */
    public static boolean hasFolderCoverKey;
    /** Whether the panel's icon labels draw a shadow (the hide-shadow setting off). */
    static boolean sShadowEnabled = true;
    /** Whether the panels use their dark backgrounds (a dark theme). */
    static boolean sDarkTheme;
    /** Whether the edit-mode settings tab leaves out its padding. */
    static boolean compactSettings;
    /** Set once the user switched a tab of the edit-mode panel. */
    static boolean editModeTabSwitched;
    /** Label colour of desktop folder names. */
    static int nameColor = Color.WHITE;
    static float sAnimationScale = 1.0f;
    /** Set once a search activity was started from the desktop. */
    static boolean searchLaunched;
    static String missedCallCount;
    static String missedCallDock;
    static String unreadSmsCount;
    static String unreadSmsDock;
    static boolean themeIconVisible;
    static boolean picksIconVisible;
    static boolean groupsChanged;
    /** The drawer groups, as last read from the groups preference. */
    static ArrayList<AppGroup> groups;
    /** True while the all-apps drawer shows. */
    static boolean appsCustomizeShown;
    /** Set when the drawer's tab changed. */
    static boolean tabChanged;
    /** Whether the drawer is drawn as a card (drawer card style setting). */
    static boolean drawerCardStyle;
    /** Guest mode is on: the apps hidden for guests are left out of lists. */
    public static boolean guestMode;
    /** Some apps are kept out of the private folder (SettingsPreferences.getInflexibleApps). */
    static boolean inflexibleAppsEnabled;
    /** Set while the gesture guide (TeachingView) plays over the desktop. */
    public static boolean isTeaching;
    /** Set when the desktop is to be brought back once the guide stops. */
    public static boolean restoreAfterGuide;
    /** Whether the all-apps list keeps a small margin on its left. */
    static boolean useAppsListPadding;
    /** The bound folders by item id. */
    static final HashMap<Long, AppEntry> folderById = new HashMap<Long, AppEntry>();

    int state = STATE_WORKSPACE;
    final StateController stateController = new StateController();
    final IdleMonitor idleMonitor = new IdleMonitor();

    Workspace workspace;
    Hotseat hotseat;
    DragLayer dragLayer;
    DragController dragController;
    SearchDropTargetBar dropTargetBar;
    /** The root of the launcher layout; hidden on request of other apps. */
    View launcherRoot;
    /** The all-apps pane, when the layout has one. */
    View appsPane;
    /** The drawer's tab host and its pages, when the all-apps pane is one. */
    AppsCustomizeTabHost allAppsContainer;
    AppsCustomizePagedView allAppsView;
    /** The gesture guide's layer, when the layout has one. */
    public View teachingLayer;
    /** The first-run terms, shown over the desktop until they are accepted. */
    View termsView;
    /** The app search panel, once opened. */
    AppsSearchView searchView;
    View ringerModeIcon;
    TextView dialPadText;

    /** The edit-mode panel (settings, apps, widgets and wallpapers tabs); shown by a long press on the desktop. */
    public EditModeTabHost editPanel;

    LauncherModel model;
    IconCache iconCache;
    LauncherAppWidgetHost appWidgetHost;
    final ArrayList<Integer> gestureWidgetIds = new ArrayList<Integer>();
    /** The apps of the drawer, as the model last delivered them. */
    final ArrayList<AppInfo> apps = new ArrayList<AppInfo>();
    AppFilter appFilter;
    /** The saved weather place with its last temperature, for the desktop's weather views. */
    Place weatherInfo;
    /** Device details the ad service asks for; made on first use. */
    com.jalnevo.ad.DeviceInfo deviceInfo;

    int batteryLevel;
    boolean charging;
    boolean userPresent = true;
    /** Set while the drawer is sorted by use (mode 4): launches are counted (as they are while the drawer suggests apps). */
    boolean favoritesEnabled;
    boolean inKidZone;
    boolean guestModeOn;
    boolean skipWidgetAppLaunch;
    /** Set while an app is being started from the desktop; cleared when the desktop shows again. */
    boolean launching;
    /** Whether folder icons take their own scale (FolderIcon). */
    boolean scaleEnabled;
    /** Slot 0: the desktop is unlocked for this screen-on period. */
    final boolean[] lockState = new boolean[1];

    /** An item being added (widget or shortcut) and the view it waits on. */
    View pendingView;
    /** The item a drag on the locked desktop would have moved. */
    AppEntry2 dragItem;
    /** The system widget waiting for its configure screen (REQUEST_CREATE_APPWIDGET). */
    AppWidgetProviderInfo pendingWidgetInfo;
    int pendingWidgetId = -1;
    AppEntry2 pendingAddInfo = new AppEntry2();
    int[] pendingWidgetCell;

    com.afollestad.materialdialogs.f noticeDialog;

    Runnable postDrawRunnable;
    Handler statsHandler;
    Runnable statsRunnable;

    private boolean paused;
    private boolean binding;
    private final ArrayList<Runnable> deferredWork = new ArrayList<Runnable>();
    private Folder openFolder;

    private LauncherActionReceiver actionReceiver;
    private BatteryReceiver batteryReceiver;
    private RingerModeReceiver ringerModeReceiver;
    private ScreenStateReceiver screenStateReceiver;

    /** The sliding menu (BaseActivity) holds the sidebar; the title is the app's label. */
    public Launcher() {
        super(R.string.all_apps_button_label);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LauncherApp app = LauncherApp.getInstance();
        model = app.getModel();
        iconCache = app.getIconCache();

        dragController = new DragController(this);
        appWidgetHost = new LauncherAppWidgetHost(this, APPWIDGET_HOST_ID);
        sShadowEnabled = !SettingsPreferences.isHideShadow(this);
        appWidgetHost.startListening();

        setContentView(R.layout.launcher);
        screenSize = new Point();
        getWindowManager().getDefaultDisplay().getSize(screenSize);
        setupViews();

        statsHandler = new Handler(Looper.getMainLooper());
        statsRunnable = new DailyStatsRunnable(this);

        registerReceivers();
        // LauncherService posts the notification toolbar (100) while its setting is on.
        if (SettingsPreferences.isNotificationToolbarEnabled(this)) {
            startService(new Intent("com.jalnevo.marshlauncherService.ACTION_NOTIFICATION").setPackage(getPackageName())
                    .putExtra("extra_tools_notify_operation", 100));
        }

        model.initialize(this);
        binding = true;
        model.startLoader(this, true);

        if (getIntent() != null) {
            handleIntent(getIntent());
        }
    }

    /** Looks up the views of the launcher layout and wires them to the drag controller. */
    private void setupViews() {
        dragLayer = (DragLayer) findViewById(R.id.drag_layer);
        launcherRoot = dragLayer;
        workspace = (Workspace) dragLayer.findViewById(R.id.workspace);
        hotseat = (Hotseat) dragLayer.findViewById(R.id.hotseat);
        dropTargetBar = (SearchDropTargetBar) dragLayer.findViewById(R.id.qsb_bar);
        appsPane = dragLayer.findViewById(R.id.apps_customize_pane);
        teachingLayer = dragLayer.findViewById(R.id.teaching_view_id);
        termsView = dragLayer.findViewById(R.id.welcome_terms);
        if (termsView != null && LauncherApplication.isNewInstall(this)) {
            termsView.setVisibility(View.VISIBLE);
        }
        if (appsPane instanceof AppsCustomizeTabHost) {
            allAppsContainer = (AppsCustomizeTabHost) appsPane;
            allAppsView = (AppsCustomizePagedView) appsPane.findViewById(R.id.apps_customize_pane_content);
        }
        ringerModeIcon = dragLayer.findViewById(R.id.ringer_mode_icon);
        editPanel = (EditModeTabHost) dragLayer.findViewById(R.id.overview_edit_panel);
        if (editPanel != null) {
            editPanel.pagedView.attachLauncher(this, dragController);
            pendingWidgetState = editPanel.pagedView;
        }

        dragLayer.setup(this, dragController);

        if (hotseat != null) {
            hotseat.setLauncher(this);
            hotseat.setupPages(1);
        }

        workspace.setup(dragController);
        dragController.setScrollView(dragLayer);
        dragController.setMoveTarget(workspace);
        if (dropTargetBar != null) {
            dropTargetBar.attachToDragController(this, dragController);
            // The bar above the desktop is its search bar while nothing is dragged.
            dropTargetBar.setOnLongClickListener(new DesktopSearchLongClickListener(this));
        }
    }

    /**
     * A tapped widget-pack tile (AppCustomWidgetView): the launcher puts the pack's widget of that
     * component in the tile's cells and opens the pack (LauncherActionReceiver).
     */
    public static void launchCustomWidget(Context context, ComponentName widget, int[] cell, int[] span, long screen) {
        context.sendBroadcast(new Intent("com.jalnevo.ACTION_ADD_CUSTOM_WIDGET_EVENT").setPackage(context.getPackageName())
                .putExtra("extra_widget_componentname", widget).putExtra("extra_widget_cell", cell)
                .putExtra("extra_widget_span", span).putExtra("extra_widget_screen", screen));
    }

    /** Something was started from a launcher screen: the launcher is told it is launching. */
    public static void recordLaunch(Context context) {
        if (context instanceof Launcher) {
            ((Launcher) context).launching = true;
        }
    }

    /** Opens the theme store. */
    public static void openThemes(Context context) {
        Intent intent = new Intent().setClassName(context, "com.jalnevo.marshlauncher.theme.store.LOStoreTabHostActivity");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Log.w(TAG, "no theme store", e);
        }
    }

    /** The all-apps control: the dock's middle cell, which the default dock leaves free. */
    private void addAllAppsButton() {
        CellLayout dock = hotseat.getLayoutAt(0);
        BubbleTextView button = new BubbleTextView(this);
        button.setId(R.id.all_apps);
        button.updateIconAndTitle(BitmapFactory.decodeResource(getResources(), R.drawable.all_apps_button_icon),
                getString(R.string.all_apps_button_label));
        button.setContentDescription(getString(R.string.all_apps_button_label));
        button.setOnClickListener(new DelayedAppsClickListener(this));
        dock.addViewToCellLayout(button, -1, R.id.all_apps,
                new CellLayout.LayoutParams(dock.getCountX() / 2, 0, 1, 1), true);
    }

    /** Hands the apps list to the drawer's pages after each change. */
    private void refreshDrawer() {
        if (allAppsView != null) {
            allAppsView.setApps(apps);
        }
        if (editPanel != null) {
            editPanel.pagedView.setFolderItems(new ArrayList(apps));
        }
    }

    /** Registers the receivers the launcher owns; unregistered in onDestroy. */
    private void registerReceivers() {
        IntentFilter actions = new IntentFilter();
        actions.addAction("com.jalnevo.ACTION_DRAWER_ADD_FOLDER_EVENT");
        actions.addAction("com.jalnevo.ACTION_TOUCHER_ADD_FAVORITE_APPS");
        actions.addAction("com.jalnevo.ACTION_TOUCHER_CHANGE_BRIGHTNESS");
        actions.addAction("com.jalnevo.ACTION_TOUCHER_BY_UPDATA_BRIGHTNESS");
        actions.addAction("com.jalnevo.ACTION_HIDE_APPS_CHANGE");
        actions.addAction(Intent.ACTION_WALLPAPER_CHANGED);
        actions.addAction("com.jalnevo.ACTION_GESTURE_COVER_WIDGET_EVENT");
        actions.addAction("com.jalnevo.ACTION_ADD_CUSTOM_WIDGET_EVENT");
        actions.addAction("com.jalnevo.ACTION_SCREEN_SHOT_MYACTIVITY_EVENT");
        actions.addAction("com.jalnevo.ACTION_APPLY_THEME");
        actions.addAction("com.jalnevo.ACTION_KIDZONE_ACTIVITY");
        actions.addAction("com.jalnevo.ACTION_KIDZONE_FINISH");
        actions.addAction("com.jalnevo.ACTION_UNLOCK_GUEST_MODE");
        actions.addAction("com.jalnevo.ACTION_HIDE_LAUNCHER_VIEW");
        actions.addAction("com.jalnevo.ACTION_ACTIVITY_BATTERY_SAVER");
        actions.addAction("com.jalnevo.ACTION_UPDATE_UNREAD");
        actions.addAction("com.jalnevo.ACTION_UNREAD_UPDATE_APP");
        actions.addAction("com.jalnevo.ACTION_LO_THEME_ICON_CHANGE");
        actions.addAction("com.jalnevo.ACTION_LO_PICKS_ICON_CHANGE");
        actions.addAction("com.jalnevo.ACTION_LOTOOL_SELECT");
        actions.addAction("com.jalnevo.ACTION_GROUPS_CHANGE");
        actions.addAction("com.jalnevo.ACTION_ALL_APPS");
        actions.addAction("com.jalnevo.ACTION_SHOW_TEACHING_VIEW");
        actions.addAction("com.jalnevo.ACTION_UPDATA_BATMOBIAD");
        actions.addAction("com.jalnevo.CHECK_GAME_UPDATE_ACTION");
        actions.addAction("com.jalnevo.UPDATA_GAME_FOLDER_ACTION");
        actions.addAction("com.jalnevo.ACTION_WEATHER_AUTO_UPDATE");
        actions.addAction("com.jalnevo.marshlauncher.UPDATE_DEKSTOP_FB_AD_ACTION");
        actionReceiver = new LauncherActionReceiver(this);
        register(actionReceiver, actions);

        batteryReceiver = new BatteryReceiver(this);
        register(batteryReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));

        ringerModeReceiver = new RingerModeReceiver(this);
        register(ringerModeReceiver, new IntentFilter(AudioManager.RINGER_MODE_CHANGED_ACTION));

        IntentFilter screen = new IntentFilter(Intent.ACTION_SCREEN_OFF);
        screen.addAction(Intent.ACTION_USER_PRESENT);
        screenStateReceiver = new ScreenStateReceiver(this);
        register(screenStateReceiver, screen);
    }

    /**
     * The launcher's broadcasts come from its own package only; before Android 13 the senders must
     * hold its signature permission.
     */
    final void register(BroadcastReceiver receiver, IntentFilter filter) {
        if (Build.VERSION.SDK_INT >= 33) {
            registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(receiver, filter, getPackageName() + ".permission.OWN_BROADCASTS", null);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        if (workspace != null) {
            workspace.post(new HandleIntentRunnable(this, intent));
        }
    }

    /**
     * HOME brings the desktop back (closing a folder or the drawer, then the default page, or
     * turns the screen off when the gesture settings say so);
     * EXTRA_IS_START_ALL_APPS opens the drawer; a deep link goes to LauncherIntentHandler.
     */
    final void handleIntent(Intent intent) {
        if (LauncherIntentHandler.handleIntent(this, intent)) {
            return;
        }
        if (intent.getBooleanExtra("EXTRA_IS_START_ALL_APPS", false)) {
            showApps();
            return;
        }
        if (performShortcutAction(intent.getAction())) {
            return;
        }
        if (Intent.ACTION_MAIN.equals(intent.getAction()) && intent.hasCategory(Intent.CATEGORY_HOME)) {
            boolean alreadyOnHome = hasWindowFocus()
                    && (intent.getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) == 0;
            if (openFolder != null) {
                closeFolder();
            } else if (state != STATE_WORKSPACE || isEditMode()) {
                showWorkspace();
            } else if (alreadyOnHome && workspace != null
                    && SettingsPreferences.isHomeButtonTurnOffScreen(this)) {
                // The gesture settings' "home button turns the screen off" (device admin).
                Workspace.turnOffScreen(workspace);
            } else if (alreadyOnHome && workspace != null) {
                workspace.snapToPage(DEFAULT_SCREEN);
            }
        }
    }

    /**
     * A launcher-action shortcut (ShortcutActivity) started the launcher with its id as intent
     * action: runs that action. False for any other action.
     */
    final boolean performShortcutAction(String id) {
        if ("lo_turn_off_screen".equals(id)) {
            Workspace.turnOffScreen(workspace);
        } else if ("lo_gestures".equals(id)) {
            com.jalnevo.marshlauncher.setting.pref.GestureAndButtonsPrefActivity.launch(this);
        } else if (ShortcutItem.actionFor(id) >= 0) {
            com.jalnevo.marshlauncher.util.GestureActions.performAction(0, this, ShortcutItem.actionFor(id), null,
                    null, null);
        } else {
            return false;
        }
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        paused = false;
        userPresent = true;
        runDeferredWork();
        // Back from an app: the drawer's lists show the apps just used among their suggestions.
        refreshListPages();
        if (allAppsContainer != null) {
            // Back from the hidden-apps screen, which hid the drawer's content when it opened.
            allAppsContainer.refreshVisibility();
        }
        // Back from the settings: the desktop is laid out and drawn again with what they changed.
        if (LauncherSetting.settingChanged) {
            LauncherSetting.settingChanged = false;
            LauncherApp.getInstance().getDeviceProfile().load(this);
            refresh(true, false);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        paused = true;
        dragController.cancelDrag();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(actionReceiver);
        unregisterReceiver(batteryReceiver);
        unregisterReceiver(ringerModeReceiver);
        unregisterReceiver(screenStateReceiver);
        statsHandler.removeCallbacks(statsRunnable);
        appWidgetHost.stopListening();
        if (editPanel != null) {
            editPanel.pagedView.unregisterWidgetReceiver();
        }
        model.stopLoader();
        model.initialize(null);
    }

    @Override
    public void onUserInteraction() {
        super.onUserInteraction();
        idleMonitor.reset();
    }

    /** The menu key on the desktop opens the launcher's settings, as the dock's settings button does. */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_MENU && state == STATE_WORKSPACE) {
            new DelayedSettingsClickListener(this).onClick(workspace);
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        dragLayer.clearAllResizeFrames();
        if (dragController.isDragging()) {
            dragController.cancelDrag();
        } else if (openFolder != null) {
            closeFolder();
        } else if (state != STATE_WORKSPACE || isEditMode()) {
            showWorkspace();
        } else if (searchView != null && searchView.getVisibility() == View.VISIBLE) {
            hideAppsSearchView();
        } else if (dialPadView != null && dialPadView.getVisibility() == View.VISIBLE) {
            dialPadView.setVisibility(View.GONE);
        } else if (dialPadText != null && dialPadText.length() > 0) {
            dialPadText.setText("");
        }
        // The desktop itself stays: back never leaves the home activity.
    }

    // ---------------------------------------------------------------- taps and long presses

    /** A tap on a desktop or dock item: start the app or open the folder. */
    @Override
    public void onClick(View v) {
        if (v.getWindowToken() == null) {
            return;
        }
        int id = v.getId();
        if (id == R.id.menu_app_layout2 || id == R.id.menu_app_layout3 || id == R.id.menu_app_layout4) {
            // The settings tab's apps, widgets and wallpapers entries open those tabs.
            editPanel.showTab(id == R.id.menu_app_layout2 ? EditModeTabType.APP
                    : id == R.id.menu_app_layout3 ? EditModeTabType.WIDGET : EditModeTabType.WALLPAPER);
            return;
        } else if (id == R.id.menu_app_layout6 || id == R.id.menu_app_layout7) {
            com.jalnevo.marshlauncher.util.GestureActions.openSettings(this);
            return;
        } else if (id == R.id.menu_app_layout8) {
            startActivitySafely(null, new Intent(this, DrawerPrefActivity.class), null);
            return;
        }
        Object tag = v.getTag();
        if (tag instanceof AppInfo2) {
            Intent intent = ((AppInfo2) tag).intent;
            if (intent == null) {
                return;
            }
            int[] pos = new int[2];
            v.getLocationOnScreen(pos);
            intent.setSourceBounds(new android.graphics.Rect(pos[0], pos[1],
                    pos[0] + v.getWidth(), pos[1] + v.getHeight()));
            startActivitySafely(v, intent, tag);
        } else if (tag instanceof AppEntry && v instanceof FolderIcon) {
            FolderIcon icon = (FolderIcon) v;
            if (((AppEntry) tag).opened) {
                closeFolder();
            } else if (((AppEntry) tag).itemType == -4 && !TextUtils.isEmpty(SettingsPreferences.getLockPattern(this))) {
                // The private folder opens once its pattern is drawn (the result, 1104).
                pendingPrivateFolder = icon;
                android.graphics.Bitmap picture = android.graphics.Bitmap.createBitmap(Math.max(1, v.getWidth()),
                        Math.max(1, v.getHeight()), android.graphics.Bitmap.Config.ARGB_8888);
                v.draw(new android.graphics.Canvas(picture));
                com.jalnevo.marshlauncher.locker.UnlockPatternActivity.start(this, 1104, null, picture);
            } else {
                openFolder(icon, true);
            }
        }
    }

    /** The private folder waiting for its pattern. */
    FolderIcon pendingPrivateFolder;

    /** A long press on a desktop or dock item starts dragging it. */
    @Override
    public boolean onLongClick(View v) {
        if (state != STATE_WORKSPACE || dragController.isDragging()) {
            return false;
        }
        if (v.getTag() instanceof AppEntry2 && workspace.getLayoutContaining(v) != null) {
            // A locked desktop (the desktop screens settings) keeps its items where they are.
            if (SettingsPreferences.isDesktopLocked(this) && !SettingsPreferences.isDesktopUnlocked(this)) {
                com.jalnevo.marshlauncher.util.ShortcutCoverHelper.showDragWarning(this, v.getTag());
                return true;
            }
            workspace.beginDrag(v, workspace);
            return true;
        }
        if (v instanceof CellLayout && v.getParent() == workspace && !isEditMode()) {
            // A long press on an empty part of the desktop opens edit mode.
            showEditMode();
            return true;
        }
        return false;
    }

    boolean startActivitySafely(View v, Intent intent, Object tag) {
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            startActivity(intent);
            launching = true;
            if ((favoritesEnabled || SettingsPreferences.isDrawerAppSuggestions(this)) && intent.getComponent() != null) {
                FavoriteStore.getInstance(this).addPending(intent.getComponent());
            }
            return true;
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, R.string.activity_not_found, Toast.LENGTH_SHORT).show();
            Log.e(TAG, "Unable to launch. tag=" + tag + " intent=" + intent, e);
        } catch (SecurityException e) {
            Toast.makeText(this, R.string.activity_not_found, Toast.LENGTH_SHORT).show();
            Log.e(TAG, "Launcher does not have the permission to launch " + intent, e);
        }
        return false;
    }

    // ---------------------------------------------------------------- folders and drawer

    /** Opens the folder of a desktop or dock folder icon in the drag layer. */
    final void openFolder(FolderIcon folderIcon, boolean animate) {
        Folder folder = folderIcon.folder;
        AppEntry info = folder.info;
        if (openFolder != null) {
            closeFolder();
        }
        info.opened = true;
        if (folder.getParent() == null) {
            dragLayer.addView(folder);
        }
        openFolder = folder;
        folder.animateOpen();
    }

    /** Closes the open folder, if any. */
    final void closeFolder() {
        Folder folder = openFolder;
        openFolder = null;
        if (folder != null) {
            folder.info.opened = false;
            folder.animateClosed();
        }
    }

    /** The dock's apps button: opens the all-apps drawer. */
    final void showApps() {
        if (appsPane == null || state == STATE_APPS) {
            return;
        }
        closeFolder();
        state = STATE_APPS;
        appsCustomizeShown = true;
        appsPane.setVisibility(View.VISIBLE);
        if (allAppsContainer != null) {
            allAppsContainer.showState(this, false, false);
        }
        workspace.setVisibility(View.INVISIBLE);
        dropTargetBar.setVisibility(View.INVISIBLE);
        if (hotseat != null) {
            hotseat.setVisibility(View.INVISIBLE);
        }
    }

    /** Leaves the drawer (or any other state) for the desktop. */
    final void showWorkspace() {
        if (editMode) {
            editMode = false;
            editPanel.hide(true);
        }
        state = STATE_WORKSPACE;
        appsCustomizeShown = false;
        if (allAppsContainer != null) {
            allAppsContainer.animateHideState(this, false, false);
        }
        if (appsPane != null) {
            appsPane.setVisibility(View.GONE);
        }
        hideAppsSearchView();
        workspace.setVisibility(View.VISIBLE);
        dropTargetBar.setVisibility(View.VISIBLE);
        if (hotseat != null) {
            hotseat.setVisibility(View.VISIBLE);
        }
    }

    /** The dock's desktop button: back to the desktop's default page. */
    final void onWorkspaceClicked() {
        closeFolder();
        if (state != STATE_WORKSPACE) {
            showWorkspace();
        } else {
            workspace.snapToPage(DEFAULT_SCREEN);
        }
    }

    /** The dock's settings button: the launcher's settings screen. */
    final void onSettingsClicked() {
        LauncherSetting.launch(this);
    }

    /** The dock's task button: frees memory through the launcher service (boost, code 0). */
    final void onTaskClicked() {
        Intent intent = new Intent().setClassName(this, "com.jalnevo.marshlauncher.LauncherService");
        intent.setAction("com.jalnevo.marshlauncherService.ACTION_NOTIFICATION");
        intent.putExtra("extra_tools_notify_operation", 0);
        startService(intent);
    }

    // ---------------------------------------------------------------- what callers read

    final Workspace getWorkspace() {
        return workspace;
    }

    final View getWorkspaceView() {
        return workspace;
    }

    public final DragLayer getDragLayer() {
        return dragLayer;
    }

    final DragController getDragController() {
        return dragController;
    }

    final LauncherAppWidgetHost getAppWidgetHost() {
        return appWidgetHost;
    }

    final LauncherModel getModel() {
        return model;
    }

    final int getCurrentScreen() {
        return workspace.getCurrentPage();
    }

    final boolean isWorkspaceIdle() {
        return state == STATE_WORKSPACE && !dragController.isDragging();
    }

    /** The folder style the desktop's folders take (background and name colours). */
    final int getFolderDefaults() {
        return nameColor;
    }

    /** The smallest cell span a widget can be resized to (WidgetResizeFrame). */
    static int[] getWidgetSpan(Launcher launcher, android.appwidget.AppWidgetProviderInfo info) {
        android.graphics.Point span = WidgetLabels.getMinSpan(info);
        return new int[] {span.x, span.y};
    }

    /** The first-run hint shown over an open folder; this launcher layout has none. */
    final Cling getCling() {
        return null;
    }

    /** Dismisses the desktop's first-run hint, if one shows. */
    final void dismissWorkspaceCling(View v) {
        Cling cling = getCling();
        if (cling != null) {
            cling.dismiss();
        }
    }

    /** The drawer menu's hidden-apps entry: the hidden-apps screen in its app list mode (1001). */
    final void showHideApps() {
        Intent intent = new Intent().setClassName(this, "com.jalnevo.marshlauncher.HideAppsShowActivity");
        intent.putExtra("extra_request_code", 1001);
        startActivitySafely(null, intent, null);
    }

    /** The app search over the given apps (the drawer's search button); made on first use. */
    public final void openSearch(java.util.List apps) {
        if (searchView == null) {
            searchView = (AppsSearchView) getLayoutInflater().inflate(R.layout.apps_search_view,
                    dragLayer, false);
            dragLayer.addView(searchView);
        }
        searchView.setVisibility(View.VISIBLE);
        searchView.setApps(apps);
        // Each search starts empty, which lists all the apps.
        searchView.searchEdit.setText("");
    }

    /** The dial pad app search (action 13), once opened; dialPadText is its typed digits. */
    View dialPadView;
    final ArrayList<AppInfo> dialPadResults = new ArrayList<AppInfo>();
    private android.widget.ArrayAdapter<CharSequence> dialPadAdapter;

    /** Opens the dial pad search over the drawer's apps; made on first use. */
    public final void openDialPadSearch() {
        if (dialPadView == null) {
            dialPadView = getLayoutInflater().inflate(R.layout.tnine_appsearch, dragLayer, false);
            dragLayer.addView(dialPadView);
            dialPadText = (TextView) dialPadView.findViewById(R.id.tnine_input_text);
            dialPadText.addTextChangedListener(new SearchTextWatcher2(this));
            ViewGroup keyboard = (ViewGroup) dialPadView.findViewById(R.id.tnine_appsearch_keyboard);
            DialPadClickListener keys = new DialPadClickListener(this);
            for (int row = 0; row < keyboard.getChildCount(); row++) {
                ViewGroup keysRow = (ViewGroup) keyboard.getChildAt(row);
                for (int i = 0; i < keysRow.getChildCount(); i++) {
                    keysRow.getChildAt(i).setOnClickListener(keys);
                }
            }
            dialPadAdapter = new android.widget.ArrayAdapter<CharSequence>(this, android.R.layout.simple_list_item_1);
            android.widget.ListView list = (android.widget.ListView) dialPadView.findViewById(R.id.tnine_allapps);
            list.setAdapter(dialPadAdapter);
            list.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {
                public void onItemClick(android.widget.AdapterView<?> parent, View view, int position, long id) {
                    dialPadView.setVisibility(View.GONE);
                    startActivitySafely(view, dialPadResults.get(position).intent, dialPadResults.get(position));
                }
            });
        }
        dialPadView.setVisibility(View.VISIBLE);
        dialPadText.setText("");
        updateSearchResults();
    }

    /** Keeps the dial pad search's apps whose title, typed on a phone's keys, holds the digits. */
    final void updateSearchResults() {
        String digits = dialPadText.getText().toString();
        dialPadResults.clear();
        dialPadAdapter.clear();
        if (AppsCustomizePagedView.allApps == null) {
            return;
        }
        for (AppInfo app : AppsCustomizePagedView.allApps) {
            if (app.title != null && toDialPadDigits(app.title).contains(digits)) {
                dialPadResults.add(app);
                dialPadAdapter.add(app.title);
            }
        }
    }

    /** The digits of a title's letters on a phone's keys (abc 2 ... wxyz 9); digits stay. */
    static String toDialPadDigits(CharSequence title) {
        StringBuilder digits = new StringBuilder();
        for (char c : title.toString().toLowerCase(java.util.Locale.ROOT).toCharArray()) {
            int letter = "abcdefghijklmnopqrstuvwxyz".indexOf(c);
            if (letter >= 0) {
                digits.append("22233344455566677778889999".charAt(letter));
            } else if (c >= '0' && c <= '9') {
                digits.append(c);
            }
        }
        return digits.toString();
    }

    final void hideAppsSearchView() {
        if (searchView != null) {
            searchView.setVisibility(View.GONE);
        }
    }

    public static void prepareTransitionEffects() {
        sAnimationScale = 1.0f;
    }

    /** Keeps the desktop's battery views in step with the last battery broadcast. */
    static void updateBatteryStatus(Launcher launcher) {
        if (launcher.workspace != null) {
            launcher.workspace.invalidate();
        }
    }

    /** A new folder in a desktop cell (an icon dropped on another icon); returns its icon. */
    final FolderIcon addFolder(CellLayout layout, long screenId, int cellX, int cellY) {
        AppEntry folder = new AppEntry();
        folder.title = getText(R.string.folder_default_name);
        LauncherModel.addItemToDatabase(this, folder, CONTAINER_DESKTOP, screenId, cellX, cellY);
        folderById.put(folder.id, folder);
        FolderIcon icon = FolderIcon.create(this, layout, folder);
        workspace.addInScreen(icon, CONTAINER_DESKTOP, screenId, cellX, cellY, 1, 1);
        return icon;
    }

    /** Request code of the app picker that chooses a folder's apps (AppsSelectActivity). */
    static final int REQUEST_PICK_FOLDER_APPS = 37;

    /** The folder menu's add: the app picker, with the folder's apps already chosen. */
    final void addFolder(AppEntry folder) {
        ArrayList<ComponentName> chosen = new ArrayList<ComponentName>();
        for (AppInfo2 item : folder.contents) {
            if (item.intent != null && item.intent.getComponent() != null) {
                chosen.add(item.intent.getComponent());
            }
        }
        Intent intent = new Intent(this, AppsSelectActivity.class).putParcelableArrayListExtra("apps", chosen)
                .putExtra("appSelType", -100).putExtra("appDrawerFolderId", folder.id);
        startActivityForResult(intent, REQUEST_PICK_FOLDER_APPS);
    }

    /** The picker's apps become the folder's: the ones left out leave it, the new ones join it. */
    private void setFolderApps(AppEntry folder, ArrayList<ComponentName> chosen) {
        for (AppInfo2 item : new ArrayList<AppInfo2>(folder.contents)) {
            ComponentName component = item.intent == null ? null : item.intent.getComponent();
            if (!chosen.remove(component)) {
                LauncherModel.deleteItemFromDatabase(this, item);
                folder.removeItem(item);
            }
        }
        for (ComponentName component : chosen) {
            AppInfo2 app = new AppInfo2(component, iconCache);
            LauncherModel.addItemToDatabase(this, app, folder.id, 0L, folder.contents.size(), 0);
            folder.addItem(app);
        }
        updateFolderContents(folder, new ArrayList<AppInfo2>(folder.contents), false);
    }

    /** Forgets a removed folder; its view and rows are removed by the caller. */
    static void removeFolder(AppEntry folder) {
        folderById.remove(folder.id);
    }

    /** Takes a widget off the desktop. */
    final void removeAppWidget(LauncherAppWidgetInfo widget) {
        removeWidget(widget);
        widget.unbind();
    }

    final void showOutOfSpaceMessage(boolean isHotseat) {
        Toast.makeText(this, R.string.out_of_space, Toast.LENGTH_SHORT).show();
    }

    /** The system's details screen of an app (the drop bar's info target). */
    final void openAppDetails(ComponentName component) {
        Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                android.net.Uri.fromParts("package", component.getPackageName(), null));
        startActivitySafely(null, intent, null);
    }

    /** After pages were added or removed: lays the desktop and the dock out again. */
    final void updateViews() {
        workspace.requestLayout();
        if (hotseat != null) {
            hotseat.requestLayout();
        }
    }

    /** Reloads the desktop from the database (reload) or lays it out again. */
    final void refresh(boolean reload, boolean animate) {
        dragLayer.clearAllResizeFrames();
        if (reload) {
            model.forceReload();
            binding = true;
            model.startLoader(this, false);
        } else {
            workspace.refresh(false);
        }
    }

    /** From the settings: the launcher bound to the model reloads the desktop from the database. */
    static void refresh(Context context) {
        Callbacks callbacks = LauncherApp.getInstance().getModel().callbacks == null ? null
                : LauncherApp.getInstance().getModel().callbacks.get();
        if (callbacks instanceof Launcher) {
            ((Launcher) callbacks).refresh(true, false);
        }
    }

    /** A drag held over a folder: the desktop lock lets the item through for this screen-on. */
    final void unlockWorkspace() {
        lockState[0] = true;
    }

    /** Runs the binds held back while the launcher was paused. */
    final void flushPending() {
        if (!paused) {
            runDeferredWork();
        }
    }

    /** Gives a folder new contents (after hidden apps changed) and redraws its icon. */
    final void updateFolderContents(AppEntry folder, java.util.List contents, boolean animate) {
        if (folder == null) {
            return;
        }
        folder.contents.clear();
        for (Object o : contents) {
            if (o instanceof AppInfo2) {
                folder.contents.add((AppInfo2) o);
            }
        }
        View view = workspace.getFolderIconView(folder);
        if (view instanceof FolderIcon) {
            ((FolderIcon) view).folder.refreshContent();
            view.invalidate();
        }
    }

    /** Creates a folder on the desktop's current page and returns its item. */
    final AppEntry createFolder(String title) {
        AppEntry folder = new AppEntry();
        folder.title = title;
        int[] cell = new int[2];
        long screenId = workspace.getScreenIdAt(workspace.getCurrentPage());
        CellLayout layout = workspace.getScreenWithId(screenId);
        if (layout == null || !layout.findCellForSpan(cell, 1, 1)) {
            Toast.makeText(this, R.string.out_of_space, Toast.LENGTH_SHORT).show();
            return folder;
        }
        LauncherModel.addItemToDatabase(this, folder, CONTAINER_DESKTOP, screenId, cell[0], cell[1]);
        folderById.put(folder.id, folder);
        FolderIcon icon = FolderIcon.create(this, layout, folder);
        workspace.addInScreen(icon, CONTAINER_DESKTOP, screenId, cell[0], cell[1], 1, 1);
        return folder;
    }

    /** The work a callback delivered while the launcher was paused, run on resume. */
    final void runDeferredWork() {
        ArrayList<Runnable> work = new ArrayList<Runnable>(deferredWork);
        deferredWork.clear();
        for (Runnable r : work) {
            r.run();
        }
    }

    private boolean waitUntilResume(Runnable run) {
        if (paused) {
            deferredWork.add(run);
            return true;
        }
        return false;
    }

    /** Clears an add that waited for a result (a widget or a shortcut). */
    final void clearPendingState() {
        pendingView = null;
        resetAddInfo();
    }

    final void resetAddInfo() {
        pendingAddInfo.container = -1L;
        pendingAddInfo.screenId = -1L;
        pendingAddInfo.cellX = pendingAddInfo.cellY = -1;
        pendingAddInfo.spanX = pendingAddInfo.spanY = -1;
        pendingAddInfo.minSpanX = pendingAddInfo.minSpanY = -1;
        pendingAddInfo.dropPos = null;
        pendingWidgetCell = null;
    }

    /** Pauses or resumes what runs only while the user sees the desktop. */
    final void updateRunningState() {
        boolean running = userPresent && !paused;
        if (running) {
            statsHandler.removeCallbacks(statsRunnable);
            statsHandler.post(statsRunnable);
        } else {
            statsHandler.removeCallbacks(statsRunnable);
        }
    }

    /** Fills the calendar's fields below the day with 0, so it names the start of today. */
    final void prepareCalendar(java.util.Calendar calendar) {
        calendar.setTimeInMillis(System.currentTimeMillis());
        calendar.set(java.util.Calendar.HOUR_OF_DAY, 0);
        calendar.set(java.util.Calendar.MINUTE, 0);
        calendar.set(java.util.Calendar.SECOND, 0);
        calendar.set(java.util.Calendar.MILLISECOND, 0);
    }

    /** Shows the notice dialog built by the caller (noticeDialog). */
    final void showNoticeDialog() {
        if (noticeDialog != null) {
            noticeDialog.show();
        }
    }

    final void dismissNoticeDialog() {
        onNoticeConfirmed();
    }

    final void onNoticeConfirmed() {
        if (noticeDialog != null) {
            noticeDialog.dismiss();
            noticeDialog = null;
        }
    }

    /** Closes what covers the desktop (a folder, the drawer) before the launcher view hides. */
    final void closeOverlays() {
        closeFolder();
        if (state != STATE_WORKSPACE) {
            showWorkspace();
        }
    }

    /** Guest mode with no hidden apps needs no pattern: it is switched at once. */
    final void toggleGuestMode() {
        guestModeOn = !guestModeOn;
    }

    /** Starts the battery saver screen of the launcher's tools. */
    final void showBatterySaver() {
        Intent intent = new Intent().setClassName(this, "com.jalnevo.lowidget.toolbox.battery.BatterySaverActivity");
        startActivitySafely(null, intent, null);
    }

    /** The press feedback of the launcher's icons (IconTouchAnimator), for the tool box's items. */
    public static void handleItemTouch(Context context, View view, MotionEvent event) {
        new IconTouchAnimator(context).onTouch(view, event);
    }

    /** Re-reads the unread counts and redraws the desktop's badges. */
    final void updateUnreadBadges() {
        workspace.invalidate();
        if (hotseat != null) {
            hotseat.invalidate();
        }
    }

    /** Redraws the badge of one app, named by its flattened component. */
    final void updateUnreadBadge(String component) {
        updateUnreadBadges();
    }

    final void onWallpaperChanged() {
        workspace.invalidate();
    }

    /** The drawer's list pages (Workspace2, AllAppsPage) to tell when the apps or the grid change. */
    private final ArrayList<RefreshListener> refreshListeners = new ArrayList<RefreshListener>();
    private final com.jalnevo.marshlauncher.util.TitleIndexer titleIndexer = new com.jalnevo.marshlauncher.util.TitleIndexer();
    private final com.jalnevo.marshlauncher.util.UiHelper uiHelper = new com.jalnevo.marshlauncher.util.UiHelper();

    final void addRefreshListener(RefreshListener listener) {
        if (!refreshListeners.contains(listener)) {
            refreshListeners.add(listener);
        }
    }

    /** Tells the list pages still in the drawer to refresh; the ones it dropped are forgotten. */
    final void refreshListPages() {
        for (RefreshListener listener : new ArrayList<RefreshListener>(refreshListeners)) {
            if (((View) listener).getParent() == null) {
                refreshListeners.remove(listener);
            } else {
                listener.onRefresh();
            }
        }
    }

    /** The section headers of the drawer's list (Workspace2). */
    final com.jalnevo.marshlauncher.util.TitleIndexer getTitleIndexer() {
        return titleIndexer;
    }

    final com.jalnevo.marshlauncher.util.UiHelper getUiHelper() {
        return uiHelper;
    }

    /** Gives the drawer the launcher's app list again. */
    final void refreshAllAppsView() {
        if (allAppsView != null) {
            allAppsView.setApps(apps);
        }
    }

    /** The drawer groups of the groups preference (tag;name;visible;keep-apps; per group). */
    final ArrayList<AppGroup> loadGroups() {
        ArrayList<AppGroup> result = new ArrayList<AppGroup>();
        String[] fields = SettingsPreferences.getDrawerGroupsEnable(this).split(";");
        if (fields.length % 4 != 0) {
            return result;
        }
        for (int i = 0; i + 3 < fields.length; i += 4) {
            if (TextUtils.isEmpty(fields[i])) {
                continue;
            }
            try {
                result.add(new AppGroup(fields[i], fields[i + 1], Integer.parseInt(fields[i + 2]),
                        Integer.parseInt(fields[i + 3]), true));
            } catch (NumberFormatException e) {
                // A malformed entry is left out.
            }
        }
        return result;
    }

    /** Opens the drawer on the tab of the given content; resetPage starts it on its first page. */
    final void showAllApps(boolean animated, ContentType type, boolean resetPage) {
        if (allAppsContainer == null) {
            return;
        }
        if (resetPage) {
            allAppsView.setCurrentPage(0);
        }
        allAppsContainer.showContentType(type);
        showApps();
        allAppsContainer.showState(this, false, animated);
    }

    /** Saves a picture of the desktop over its wallpaper (ScreenshotTask) once the caller has returned. */
    final void takeScreenshot() {
        dragLayer.post(new ScreenshotTask(this));
    }

    /**
     * Redraws the desktop and dock icons of the theme store ("THEME") or of the app picks ("APPS");
     * marked draws them with the border that tells of something new.
     */
    final void refreshPromoIcons(boolean marked, String type) {
        for (ViewGroup container : getIconContainers()) {
            container.post(new IconRefreshTask(this, container, type, marked));
        }
    }

    /** Shows the desktop's ad icon with the ad the ad manager holds now. */
    final void updateDesktopFbAd() {
        for (ViewGroup container : getIconContainers()) {
            container.post(new FbIconUpdateTask(this, container));
        }
    }

    /** The icon containers of the desktop pages and of the dock pages. */
    private ArrayList<ViewGroup> getIconContainers() {
        ArrayList<ViewGroup> containers = new ArrayList<ViewGroup>();
        for (int i = 0; i < workspace.getChildCount(); i++) {
            containers.add(((CellLayout) workspace.getChildAt(i)).getShortcutAndWidgetContainer());
        }
        if (hotseat != null) {
            for (int i = 0; i < hotseat.getChildCount(); i++) {
                containers.add(hotseat.getLayoutAt(i).getShortcutAndWidgetContainer());
            }
        }
        return containers;
    }

    /** Shows the gesture guide over the desktop and plays it, when the layout has one. */
    final void showTeachingView() {
        if (teachingLayer != null) {
            teachingLayer.setVisibility(View.VISIBLE);
            isTeaching = true;
            com.jalnevo.blurfilter.TeachingView guide = (com.jalnevo.blurfilter.TeachingView) teachingLayer;
            guide.findViews();
            guide.startGuide();
        }
    }

    /** What brings the desktop back once the guide stops (restoreAfterGuide). */
    public final Launcher getGuideController() {
        return this;
    }

    /** Brings the desktop back: the edit panel that the guide opened closes. */
    public final void restore(boolean animate) {
        if (editPanel != null && editPanel.isShowing()) {
            editPanel.hide(animate);
        }
        showWorkspace();
    }

    /** Keeps the weather read from the weather screen's saved place and redraws the desktop. */
    final void updateWeather(Place weather) {
        weatherInfo = weather;
        workspace.invalidate();
    }

    /**
     * Places a system app widget at the given cell (the custom widget broadcast). The widget is
     * added only if the system lets the launcher bind it.
     */
    final void addCustomWidget(PendingAddWidgetInfo info, long container, long screen, int[] cell, int[] span) {
        int appWidgetId = appWidgetHost.allocateAppWidgetId();
        if (!AppWidgetManager.getInstance(this).bindAppWidgetIdIfAllowed(appWidgetId, info.componentName)) {
            appWidgetHost.deleteAppWidgetId(appWidgetId);
            return;
        }
        addBoundWidget(appWidgetId, info.providerInfo, null, container, screen, cell, span);
    }

    /**
     * Places a bound system widget; one with a configure screen is placed when that screen
     * returns (REQUEST_CREATE_APPWIDGET, then WidgetBindRunnable2).
     */
    private void addBoundWidget(int appWidgetId, AppWidgetProviderInfo info, AppWidgetHostView view,
            long container, long screen, int[] cell, int[] span) {
        pendingAddInfo.container = container;
        pendingAddInfo.screenId = screen;
        pendingAddInfo.cellX = cell[0];
        pendingAddInfo.cellY = cell[1];
        pendingAddInfo.spanX = span[0];
        pendingAddInfo.spanY = span[1];
        pendingWidgetInfo = info;
        if (info.configure != null) {
            pendingWidgetId = appWidgetId;
            Intent configure = new Intent(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE)
                    .setComponent(info.configure).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
            try {
                startActivityForResult(configure, REQUEST_CREATE_APPWIDGET);
            } catch (ActivityNotFoundException e) {
                appWidgetHost.deleteAppWidgetId(appWidgetId);
                Toast.makeText(this, R.string.activity_not_found, Toast.LENGTH_SHORT).show();
            }
            return;
        }
        if (view == null) {
            view = appWidgetHost.createView(this, appWidgetId, info);
        }
        completeAddWidget(this, appWidgetId, container, screen, view, info);
        finishAddItem(true, false);
    }

    /** Stores a bound system widget at the pending cell and shows its view there. */
    static void completeAddWidget(Launcher launcher, int appWidgetId, long container, long screen,
            AppWidgetHostView view, AppWidgetProviderInfo info) {
        AppEntry2 at = launcher.pendingAddInfo;
        LauncherAppWidgetInfo item = new LauncherAppWidgetInfo(0, 4);
        item.appWidgetId = appWidgetId;
        item.providerInfo = info;
        item.spanX = at.spanX;
        item.spanY = at.spanY;
        LauncherModel.addItemToDatabase(launcher, item, container, screen, at.cellX, at.cellY);
        item.hostView = view;
        launcher.bindWidgetView(item, view);
    }

    /** Puts a widget view into the item's cells; a long press drags it. */
    private void bindWidgetView(LauncherAppWidgetInfo item, View view) {
        view.setTag(item);
        view.setOnLongClickListener(this);
        workspace.addInScreen(view, item.container, item.screenId, item.cellX, item.cellY, item.spanX, item.spanY);
    }

    // ---- items dropped from the edit-mode picker (ItemAddTask, WidgetAddTask) ----

    /**
     * The edit-mode panel's pages; they keep the launcher's own widget whose setup screen (frame,
     * contact, free style, clock) is open.
     */
    EditModePagedView pendingWidgetState;

    /** An app dropped from the picker: a shortcut to it in the drop cell. */
    final void addShortcutFromDrop(ComponentName component, long container, long screen, int[] cell) {
        AppInfo2 shortcut = new AppInfo2(component, iconCache);
        LauncherModel.addItemToDatabase(this, shortcut, container, screen, cell[0], cell[1]);
        workspace.addInScreen(workspace.createShortcut(shortcut), container, screen, cell[0], cell[1], 1, 1);
    }

    /** A system widget dropped from the picker: bound and placed like any other system widget. */
    final void addWidgetFromDrop(com.jalnevo.marshlauncher.widget.WidgetItem item, long container, long screen,
            int[] cell, int[] span) {
        AppWidgetHostView bound = item.hostView;
        if (bound == null) {
            addCustomWidget(item, container, screen, cell, span);
        } else {
            // The panel bound the widget while it was held: its id and view are used.
            dragLayer.removeView(bound);
            bound.setVisibility(View.VISIBLE);
            item.hostView = null;
            addBoundWidget(bound.getAppWidgetId(), item.providerInfo, bound, container, screen, cell, span);
        }
        exitDragMode();
    }

    /**
     * Stores one of the launcher's own widgets (item type 5) at the given cell. Its widget number
     * goes into the appWidgetId column, where the loader reads it back.
     */
    final void addCustomWidget(LauncherItem info, long container, long screen, int[] cell, int[] span) {
        LauncherAppWidgetInfo item = new LauncherAppWidgetInfo(info.widgetInfo.customType, 5);
        item.appWidgetId = info.widgetInfo.customType;
        item.spanX = span[0];
        item.spanY = span[1];
        LauncherModel.addItemToDatabase(this, item, container, screen, cell[0], cell[1]);
        View view = CustomWidgetFactory.createView(this, item);
        if (view != null) {
            bindWidgetView(item, view);
        }
        exitDragMode();
    }

    /**
     * One of the launcher's own widgets chosen in the edit-mode panel: placed at cell, or at the
     * first free cells of its span when cell is {-1, -1}. False when the page has no room.
     */
    final boolean addWidget(LauncherItem info, long container, long screen, int[] cell, int[] span) {
        CellLayout layout = getCellLayout(container, screen);
        if (layout == null) {
            return false;
        }
        int[] at = new int[] {cell[0], cell[1]};
        if ((at[0] < 0 || at[1] < 0) && !layout.findCellForSpan(at, span[0], span[1])) {
            showOutOfSpaceMessage(isHotseatLayout(layout));
            return false;
        }
        addCustomWidget(info, container, screen, at, span);
        return true;
    }

    /** An app chosen in the edit-mode panel: a shortcut to it in the given cell. */
    final void addShortcut(Intent intent, long container, long screen, int cellX, int cellY) {
        addShortcutFromDrop(intent.getComponent(), container, screen, new int[] {cellX, cellY});
    }

    /** The cell span a system widget takes when added: its minimum size by the platform rule. */
    static int[] getSpanForWidget(Launcher launcher, AppWidgetProviderInfo info) {
        float density = launcher.getResources().getDisplayMetrics().density;
        int spanX = (int) Math.ceil((info.minWidth / density + 30) / 70f);
        int spanY = (int) Math.ceil((info.minHeight / density + 30) / 70f);
        CellLayout page = (CellLayout) launcher.workspace.getChildAt(0);
        int countX = page == null ? spanX : page.getCountX();
        int countY = page == null ? spanY : page.getCountY();
        return new int[] {Math.max(1, Math.min(countX, spanX)), Math.max(1, Math.min(countY, spanY))};
    }

    /** The smallest cell span a system widget can be resized to. */
    static int[] getMinSpanForWidget(Launcher launcher, AppWidgetProviderInfo info) {
        return getWidgetSpan(launcher, info);
    }

    // ---- edit mode ----

    /** Set while the edit-mode panel is open (it hides itself while an item from it is dragged). */
    private boolean editMode;

    final boolean isEditMode() {
        return editMode;
    }

    /** Opens the edit-mode panel below the desktop (a long press on an empty part of the desktop). */
    public final void showEditMode() {
        if (editPanel == null || state != STATE_WORKSPACE) {
            return;
        }
        closeFolder();
        editMode = true;
        editPanel.show(true);
        if (hotseat != null) {
            hotseat.setVisibility(View.INVISIBLE);
        }
    }

    /** Shows or hides the panel without leaving edit mode (while an item from it is dragged). */
    final void setEditPanelVisible(boolean visible) {
        if (editPanel != null && editMode) {
            editPanel.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        }
    }

    /** A drag from the panel is over: the panel shows again. */
    final void exitDragMode() {
        setEditPanelVisible(true);
    }

    /** Whether an item is being dragged. */
    final void updateDragState(boolean dragging, boolean animate) {
        dragActive = dragging;
    }

    /** An item from the panel was added (or its add cancelled): the add is over. */
    final void finishAddItem(boolean success, boolean extendedDelay) {
        clearPendingState();
        pendingWidgetInfo = null;
        exitDragMode();
    }

    /** The settings tab of the panel: its entries call back onClick and need nothing more. */
    final void bindSettingTab(EditModeSettingLayoutView tab) {
    }

    /** The panel's themes entry: the theme store. */
    final void showThemes() {
        openThemes(this);
    }

    /** The panel's wallpapers entry: its wallpapers tab. */
    final void showWallpapers() {
        editPanel.showTab(EditModeTabType.WALLPAPER);
    }

    /** The system's picker of live wallpapers. */
    final void pickLiveWallpaper() {
        startActivitySafely(null, new Intent(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER), null);
    }

    /** The page of a desktop screen, or the dock's current page for the dock. */
    final CellLayout getCellLayout(long container, long screen) {
        if (container == CONTAINER_HOTSEAT) {
            return hotseat == null ? null : hotseat.getCurrentLayout();
        }
        return workspace.getScreenWithId(screen);
    }

    final boolean isHotseatLayout(CellLayout layout) {
        return hotseat != null && layout != null && layout.getParent() == hotseat;
    }

    final int getCurrentWorkspaceScreen() {
        return workspace.getCurrentPage();
    }

    /** Whether the user hid the app's package from the drawer. */
    final boolean isAppHidden(AppInfo2 app) {
        return app.getPackageName() != null
                && SettingsPreferences.getHideApps(this).contains(app.getPackageName() + ";");
    }

    /** Takes the apps of the given components off the drawer's list and the desktop. */
    final void removeComponents(ArrayList components) {
        removeComponents(apps, components);
        refreshDrawer();
        workspace.removeItemsByComponentName(new HashSet<ComponentName>(components));
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // The settings tab's entries show their pressed state themselves.
        return false;
    }

    /** The desktop ad icon is an app item whose intent has the extra "fb_ad". */
    static boolean isFbAdItem(AppInfo2 info) {
        return info.intent != null && info.intent.getBooleanExtra("fb_ad", false);
    }

    /**
     * A screen showing hidden apps came back from the background: while hidden apps are locked it
     * closes, so they show again only after unlocking.
     */
    static void handleRestart(Activity activity) {
        if (SettingsPreferences.isLockHiddenApps(activity)) {
            activity.finish();
        }
    }

    /** Leaves out of an app list the apps the user hid from the drawer. */
    public static void filterApps(Context context, ArrayList apps) {
        String hidden = SettingsPreferences.getHideApps(context);
        if (TextUtils.isEmpty(hidden)) {
            return;
        }
        HashSet<String> packages = new HashSet<String>();
        for (String name : hidden.split(";")) {
            packages.add(name);
        }
        for (int i = apps.size() - 1; i >= 0; i--) {
            if (packages.contains(((AppInfo) apps.get(i)).componentName.getPackageName())) {
                apps.remove(i);
            }
        }
    }

    /** Leaves out of an app list the apps whose component is in components. */
    static void removeComponents(ArrayList apps, ArrayList components) {
        for (int i = apps.size() - 1; i >= 0; i--) {
            if (components.contains(((AppInfo) apps.get(i)).componentName)) {
                apps.remove(i);
            }
        }
    }

    /** Leaves out of an app list the apps already put in a drawer folder (container -200). */
    static void filterCustomPageApps(ArrayList apps) {
        ArrayList<ComponentName> components = new ArrayList<ComponentName>();
        for (AppEntry folder : LauncherModel.drawerFolders.values()) {
            for (AppInfo2 item : folder.contents) {
                if (item.intent != null && item.intent.getComponent() != null) {
                    components.add(item.intent.getComponent());
                }
            }
        }
        removeComponents(apps, components);
    }

    /** Readies a copy of the drawer list for a picker: one entry per component. */
    static void prepareApps(ArrayList apps) {
        cleanAppList(apps);
    }

    /** Leaves out of an app list the apps stored for the other drawer groups. */
    static void filterGroupApps(Context context, ArrayList apps, String groupId) {
        com.jalnevo.marshlauncher.data.GroupStore store =
                com.jalnevo.marshlauncher.data.GroupStore.getInstance(context);
        String[] fields = SettingsPreferences.getDrawerGroupsEnable(context).split(";");
        ArrayList components = new ArrayList();
        for (int i = 0; i + 3 < fields.length; i += 4) {
            if (!TextUtils.isEmpty(fields[i]) && !TextUtils.equals(fields[i], groupId)) {
                components.addAll(store.getComponents(fields[i]));
            }
        }
        removeComponents(apps, components);
    }

    /** The dock gesture dialog being shown; AppChooserActivity writes the chosen action into it. */
    DockGestureDialog gestureDialog;

    /** A new gesture dialog for the given dock item, kept until it closes. */
    final DockGestureDialog getGestureDialog(AppEntry2 item) {
        gestureDialog = new DockGestureDialog(this, item);
        return gestureDialog;
    }

    public final DockGestureDialog getDockGestureDialog() {
        return gestureDialog;
    }

    /** The gesture dialog was confirmed or cancelled. */
    final void onGestureDialogClosed() {
        gestureDialog = null;
    }

    /** The icon editor of the title and icon dialog being shown; it gets the pickers' results. */
    IconEditor iconEditor;

    /** A new icon editor for the given view, kept until its dialog closes. */
    final IconEditor getIconEditor(View view, LauncherState containerMode) {
        iconEditor = new IconEditor(this, view, iconCache, containerMode);
        return iconEditor;
    }

    /** The edit dialog was confirmed, dismissed or cancelled. */
    final void onEditIconDialogClosed() {
        iconEditor = null;
    }

    /** The drawer's pages, which the icon editor updates for drawer items. */
    final AppsCustomizePagedView getAppsCustomizeContent() {
        return allAppsView;
    }

    /** Rebuilds the drawer's pages after an app's icon or title changed. */
    final void refreshAppsCustomize() {
        if (allAppsView != null) {
            allAppsView.refresh();
        }
    }

    /**
     * Results of the icon editor's pickers: 14 an image was picked (cropped or loaded directly),
     * 15 the crop activity wrote its file, 16 an icon-pack icon came back as PNG bytes.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_PICK_FOLDER_APPS) {
            AppEntry folder = data == null ? null : folderById.get(data.getLongExtra("appDrawerFolderId", -1));
            if (resultCode == RESULT_OK && folder != null) {
                ArrayList<ComponentName> chosen = data.getParcelableArrayListExtra("apps");
                setFolderApps(folder, chosen);
            }
            return;
        }
        if (requestCode == REQUEST_CREATE_APPWIDGET) {
            int appWidgetId = pendingWidgetId;
            pendingWidgetId = -1;
            if (resultCode == RESULT_OK && pendingWidgetInfo != null) {
                AppWidgetHostView view = appWidgetHost.createView(this, appWidgetId, pendingWidgetInfo);
                workspace.post(new WidgetBindRunnable2(this, appWidgetId, view, 1));
            } else {
                appWidgetHost.deleteAppWidgetId(appWidgetId);
                workspace.post(new FlagAnimateRunnable(this, 0));
            }
            return;
        }
        // The pattern was drawn right: the hidden apps (1101) or the private folder (1104) open,
        // guest mode is entered (1105) or left (1106).
        if (requestCode == 1101 && resultCode == RESULT_OK && allAppsContainer != null) {
            allAppsContainer.dismissToLauncher();
        } else if (requestCode == 1104 && resultCode == RESULT_OK && pendingPrivateFolder != null) {
            openFolder(pendingPrivateFolder, true);
        } else if ((requestCode == 1105 || requestCode == 1106) && resultCode == RESULT_OK) {
            toggleGuestMode();
        }
        if (requestCode == 1104) {
            pendingPrivateFolder = null;
        }
        if (resultCode != RESULT_OK || iconEditor == null) {
            return;
        }
        switch (requestCode) {
            case 14:
                if (data != null) {
                    iconEditor.cropIcon(data.getData());
                }
                break;
            case 15:
                iconEditor.setIconFromUri(null);
                break;
            case 16:
                if (data != null && data.getByteArrayExtra("package_icon") != null) {
                    iconEditor.setIconFromBytes(data.getByteArrayExtra("package_icon"));
                }
                break;
            default:
                break;
        }
    }

    /** Keeps one entry per component in an app list. */
    public static void cleanAppList(ArrayList apps) {
        HashSet<ComponentName> seen = new HashSet<ComponentName>();
        for (int i = 0; i < apps.size(); i++) {
            if (!seen.add(((AppInfo) apps.get(i)).componentName)) {
                apps.remove(i--);
            }
        }
    }

    /** The desktop's theme store icon. */
    static boolean isThemeApp(ComponentName component) {
        return component != null
                && "com.jalnevo.marshlauncher.theme.store.LOStoreTabHostActivity".equals(component.getClassName());
    }

    /** The desktop's app picks icon. */
    static boolean isPicksApp(ComponentName component) {
        return component != null
                && "com.jalnevo.lowidget.PicksShowAllActivity".equals(component.getClassName());
    }

    /** The dial pad's keys go to the dial pad text field as key events. */
    static void sendDialPadKey(Launcher launcher, int keyCode) {
        if (launcher.dialPadText != null) {
            launcher.dialPadText.onKeyDown(keyCode, new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        }
    }

    // ---------------------------------------------------------------- model callbacks

    @Override
    public void onDataChanged() {
        Runnable r = new Runnable() {
            public void run() {
                onDataChanged();
            }
        };
        if (waitUntilResume(r)) {
            return;
        }
        binding = true;
        closeFolder();
        folderById.clear();
        workspace.removeAllWorkspaceScreens();
        if (hotseat != null) {
            for (int i = 0; i < hotseat.getChildCount(); i++) {
                hotseat.getLayoutAt(i).removeAllItems();
            }
            addAllAppsButton();
        }
    }

    @Override
    public void bindScreens(final ArrayList<Long> screenIds) {
        if (waitUntilResume(new Runnable() {
            public void run() {
                bindScreens(screenIds);
            }
        })) {
            return;
        }
        for (Long id : screenIds) {
            workspace.insertNewWorkspaceScreen(id);
        }
    }

    @Override
    public void setPage(int index) {
        workspace.setCurrentPage(index);
    }

    /** Binds items[start..end) of the desktop and the dock. */
    @Override
    public void bindPage(final ArrayList items, final int start, final int end, boolean useListView) {
        if (waitUntilResume(new Runnable() {
            public void run() {
                bindPage(items, start, end, false);
            }
        })) {
            return;
        }
        for (int i = start; i < end; i++) {
            AppEntry2 item = (AppEntry2) items.get(i);
            if (item instanceof AppEntry) {
                folderById.put(item.id, (AppEntry) item);
            }
            if (item.container == CONTAINER_DESKTOP) {
                workspace.bindItem(item);
            } else if (item.container == CONTAINER_HOTSEAT) {
                bindHotseatItem(item);
            }
        }
        workspace.requestLayout();
    }

    /**
     * Puts a dock item into its dock page: a dock screen id of 1000 or more names the page in
     * steps of 100 (1000, 1100, ...), anything lower is the first page.
     */
    private void bindHotseatItem(AppEntry2 item) {
        if (hotseat == null) {
            return;
        }
        int page = item.screenId >= 1000L ? (int) ((item.screenId - 1000L) / 100L) : 0;
        CellLayout layout = hotseat.findLayoutById(page);
        if (layout == null) {
            return;
        }
        View view;
        if (item instanceof AppEntry) {
            view = FolderIcon.create(this, layout, (AppEntry) item);
        } else if (item instanceof AppInfo2) {
            view = workspace.createShortcut((AppInfo2) item);
        } else {
            return;
        }
        CellLayout.LayoutParams lp = new CellLayout.LayoutParams(item.cellX, item.cellY, 1, 1);
        layout.addViewToCellLayout(view, -1, (int) item.id, lp, true);
    }

    /** The folders by id; their icons were bound with the page items. */
    @Override
    public void bindIcons(HashMap icons) {
        for (Object o : icons.values()) {
            if (o instanceof AppEntry) {
                folderById.put(((AppEntry) o).id, (AppEntry) o);
            }
        }
    }

    /** The desktop's widgets. */
    @Override
    public void bindItems(ArrayList items) {
        for (Object o : items) {
            if (!(o instanceof LauncherAppWidgetInfo)) {
                continue;
            }
            LauncherAppWidgetInfo item = (LauncherAppWidgetInfo) o;
            View view;
            if (item.itemType == 5) {
                view = CustomWidgetFactory.createView(this, item);
            } else if (item.providerInfo != null) {
                item.hostView = appWidgetHost.createView(this, item.appWidgetId, item.providerInfo);
                item.hostView.setScaleX(SettingsPreferences.getWidgetScale(this));
                item.hostView.setScaleY(SettingsPreferences.getWidgetScale(this));
                view = item.hostView;
            } else {
                continue;
            }
            if (view != null) {
                bindWidgetView(item, view);
            }
        }
    }

    @Override
    public void bindItems(ArrayList sections, ArrayList folders, boolean showInListView) {
        bindIcons(new HashMap());
    }

    /** Ends the desktop bind. */
    @Override
    public void setScrollable(boolean flag) {
        binding = false;
        runDeferredWork();
        updateRunningState();
    }

    /** The drawer's app list. */
    @Override
    public void addItems(ArrayList items) {
        apps.clear();
        for (Object o : items) {
            apps.add((AppInfo) o);
        }
        refreshDrawer();
    }

    @Override
    public void setAppFilter(AppFilter filter) {
        appFilter = filter;
    }

    @Override
    public void bindFilter(AppFilter filter) {
        appFilter = filter;
    }

    /** Items placed on the desktop after an install. */
    @Override
    public void bindSections(ArrayList newScreens, ArrayList addNotAnimated, ArrayList addAnimated,
            ArrayList addedApps) {
        if (newScreens != null) {
            bindScreens(newScreens);
        }
        if (addNotAnimated != null) {
            bindPage(addNotAnimated, 0, addNotAnimated.size(), false);
        }
        if (addAnimated != null) {
            bindPage(addAnimated, 0, addAnimated.size(), false);
        }
        if (addedApps != null) {
            apps.addAll(addedApps);
            refreshDrawer();
        }
    }

    @Override
    public void reloadApps(ArrayList<AppInfo> list) {
        apps.clear();
        apps.addAll(list);
        refreshDrawer();
    }

    /** Removes the desktop icons of the given apps. */
    @Override
    public void removeItems(ArrayList items) {
        HashSet<ComponentName> components = new HashSet<ComponentName>();
        for (Object o : items) {
            if (o instanceof AppInfo) {
                components.add(((AppInfo) o).componentName);
            }
        }
        for (int i = apps.size() - 1; i >= 0; i--) {
            if (components.contains(apps.get(i).componentName)) {
                apps.remove(i);
            }
        }
        refreshDrawer();
        workspace.removeItemsByComponentName(components);
    }

    @Override
    public void updateItems(ArrayList items) {
        for (Object o : items) {
            if (o instanceof AppInfo) {
                int i = apps.indexOf(o);
                if (i >= 0) {
                    apps.set(i, (AppInfo) o);
                }
            }
        }
        refreshDrawer();
    }

    @Override
    public void updateItems(ArrayList<String> packageNames, ArrayList<AppInfo> list, boolean uninstall) {
        if (uninstall) {
            removeItems(list);
        } else {
            updateItems(list);
        }
    }

    @Override
    public void removeWidget(LauncherAppWidgetInfo widget) {
        CellLayout layout = widget.hostView == null ? null : workspace.getLayoutContaining(widget.hostView);
        if (layout != null) {
            layout.removeView(widget.hostView);
        }
    }

    @Override
    public void bindUnreadModel() {
        updateUnreadBadges();
    }

    @Override
    public void refreshAll() {
        workspace.requestLayout();
    }

    @Override
    public void clearSelection() {
    }

    @Override
    public int getPageCount() {
        return workspace.getChildCount();
    }

    @Override
    public boolean acceptApp(AppInfo2 item) {
        return true;
    }

    @Override
    public boolean isEmpty() {
        return workspace.getChildCount() == 0;
    }

    @Override
    public boolean isLoading() {
        return binding;
    }

    /** Whether a state change (drawer, edit mode) is under way; the dock's gestures wait for it. */
    static final class StateController {
        boolean changing;

        boolean isIdle() {
            return !changing;
        }
    }

    /** Time of the last user interaction; reset on touch and when the screen goes off. */
    static final class IdleMonitor {
        long lastActive = SystemClock.uptimeMillis();

        void reset() {
            lastActive = SystemClock.uptimeMillis();
        }
    }
}
