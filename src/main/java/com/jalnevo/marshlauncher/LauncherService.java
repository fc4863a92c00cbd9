/*
 * Runs a background service that owns three features: a notification toolbar, a sidebar overlay
 * and a keep-alive foreground mode. Each is started and stopped by intents to onStartCommand,
 * which dispatches on the action. For ACTION_NOTIFICATION it uses the operation extra, which
 * covers toolbar button taps and toolbar start (100) and stop (101). For ACTION_SIDEBAR it uses
 * flags 300/301, and for ACTION_NOT_BE_KILL flags 200/201. The cached switch states wifiOn,
 * mobileDataOn and flashlightOn are painted into one RemoteViews by updateNotification, using the
 * image view id lists that loadToolbarItems fills. After every non-null command the service stops
 * itself once none of the three features is running.
 */
package com.jalnevo.marshlauncher;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Camera;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.IBinder;
import android.preference.PreferenceManager;
import android.support.v4.app.NotificationCompat;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.widget.RemoteViews;

import com.jalnevo.marshlauncher.setting.prefs.SettingsPreferences;
import com.jalnevo.marshlauncher.util.PackageUtils;
import com.jalnevo.notificationtoolbar.CleanToastView;
import com.jalnevo.notificationtoolbar.NotificationToolbarMoreActivity;
import com.jalnevo.notificationtoolbar.ToolbarItem;
import com.jalnevo.overlay.ToolsNotifyHandler;
import com.jalnevo.sidebar.OverlayController;
import com.jalnevo.sidebar.SidebarConfig;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class LauncherService extends Service {

    /**
     * One id for the toolbar notification: updateNotification reposts under it to replace the
     * shown toolbar, and stopping the toolbar cancels it.
     */
    private static int notificationId = 110;
    private Notification notification;
    private NotificationCompat.Builder notificationBuilder;
    private NotificationManager notificationManager;
    private RemoteViews remoteViews;
    private BroadcastReceiver connectivityReceiver;

    /**
     * Each flag marks one feature as running; onStartCommand calls stopSelf once all three are
     * false.
     */
    private boolean toolbarRunning = false;
    private boolean sidebarRunning = false;
    private boolean keepAliveRunning = false;

    OverlayController sidebarOverlay;
    /**
     * Static, so it outlives a single instance. It is true only between a sidebar start (300) and
     * stop (301), and it gates the overlay refresh in onConfigurationChanged.
     */
    private static boolean sidebarOverlayShown;
    private LauncherService$RecentsReceiver overlayReceiver;

    private SharedPreferences prefs;
    private SharedPreferences.OnSharedPreferenceChangeListener prefsListener;
    SidebarConfig sidebarSettings;

    /**
     * Created in onCreate only when still null, so the static instance is reused when the service
     * is created again in the same process.
     */
    public static ToolsNotifyHandler sidebarController = null;

    private Camera camera;
    boolean wifiOn;
    boolean mobileDataOn;
    private boolean flashlightOn;
    /**
     * These three lists hold image view ids, not button ids, of the toolbar slots showing each
     * switch. loadToolbarItems fills them and updateNotification repaints every listed view.
     */
    private ArrayList wifiButtonIds = new ArrayList();
    private ArrayList mobileButtonIds = new ArrayList();
    private ArrayList flashButtonIds = new ArrayList();

    public static boolean sidebarEnabled = true;
    public static int notifyCode = 0x31;

    boolean handleVisible = true;
    CleanToastView cleanToastView;

    static boolean debugLogging = true;

    /** Starts the service in keep-alive mode (ACTION_NOT_BE_KILL, code 200). */
    public static void start(Context context) {
        Intent intent = new Intent(context, LauncherService.class);
        intent.setAction("com.jalnevo.marshlauncherService.ACTION_NOT_BE_KILL");
        // The command code rides in the intent flags, not in an extra; onStartCommand reads
        // getFlags(), and 200 turns keep-alive on.
        intent.setFlags(200);
        context.startService(intent);
    }

    @Override
    public void onCreate() {
        if (sidebarController == null) {
            sidebarController = new ToolsNotifyHandler(this);
        }
        super.onCreate();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.e("Test", "LauncherService启动");
        // Super returns START_STICKY by default, so the system may restart the service with a null
        // intent. That case skips every command and also the self-stop check.
        if (intent != null) {
            // Every intent sent here must set an action, since it is compared with action.equals
            // without a null check.
            String action = intent.getAction();
            // Command code for the sidebar (300/301) and keep-alive (200/201) actions; the toolbar
            // action uses the operation extra instead.
            int commond=intent.getFlags();
            if (action.equals("com.jalnevo.marshlauncherService.ACTION_NOTIFICATION")) {
                // For slot buttons the operation is the item type, and for the more button it is
                // 1. 100 and 101 start and stop the toolbar. The default -1 matches no case, so
                // only the self-stop check runs.
                int operation = intent.getIntExtra("extra_tools_notify_operation", -1);
                switch (operation) {
                    case 0:
                        collapseStatusBar(this.getApplicationContext());
                        new CleanMemoryTask(this).execute(new Integer[0]);
                        break;
                    case 1:
                        collapseStatusBar(this.getApplicationContext());
                        NotificationToolbarMoreActivity.start(getApplicationContext());
                        break;
                    case 5:
                        // Opens the launcher with the all-apps extra and also broadcasts
                        // ACTION_ALL_APPS. Cases 5 and 6 differ only in the int (0 or 1) put under
                        // the same key in the broadcast.
                        Intent allAppIntent = new Intent(getApplicationContext(), Launcher.class);
                        allAppIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        allAppIntent.putExtra("EXTRA_IS_START_ALL_APPS", true);
                        Intent allAppsIntent = new Intent("com.jalnevo.ACTION_ALL_APPS");
                        allAppsIntent.putExtra("EXTRA_IS_START_ALL_APPS", 0);
                        startActivity(allAppIntent);
                        sendBroadcast(allAppsIntent);
                        collapseStatusBar(this.getApplicationContext());
                        break;
                    case 6:
                        Intent allAppIntent2 = new Intent(getApplicationContext(), Launcher.class);
                        allAppIntent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        allAppIntent2.putExtra("EXTRA_IS_START_ALL_APPS", true);
                        Intent allAppsIntent2 = new Intent("com.jalnevo.ACTION_ALL_APPS");
                        allAppsIntent2.putExtra("EXTRA_IS_START_ALL_APPS", 1);
                        startActivity(allAppIntent2);
                        sendBroadcast(allAppsIntent2);
                        collapseStatusBar(this.getApplicationContext());
                        break;
                    case 2:
                        // The cached flag is flipped before WifiManager is asked, so the icon
                        // shows the requested state rather than a confirmed one.
                        wifiOn = !wifiOn;
                        ((WifiManager) getSystemService(Context.WIFI_SERVICE)).setWifiEnabled(wifiOn);
                        updateNotification();

                        break;
                    case 3:

                        // Below Lollipop the cached flag is flipped here. From Lollipop on it is
                        // passed to setMobileDataEnabled unchanged, and the shade is collapsed
                        // afterwards.
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                            mobileDataOn = !mobileDataOn;
                        }
                        PackageUtils.setMobileDataEnabled(getApplicationContext(), mobileDataOn);
                        updateNotification();
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            collapseStatusBar(this.getApplicationContext());
                        }
                        break;
                    case 4:
                        toggleFlashlight();
                        updateNotification();
                        break;
                    case 10:
                        // The extra holds a flattened ComponentName, put there by bindToolbarItems
                        // for type-10 app items.
                        ComponentName componentName = ComponentName.unflattenFromString(intent.getStringExtra("extra_tools_notify_com"));
                        try {
                            getPackageManager().getActivityInfo(componentName, 0).loadLabel(getPackageManager());
                        } catch (PackageManager.NameNotFoundException e) {
                            e.printStackTrace();
                        }
                        collapseStatusBar(this.getApplicationContext());
                        String packageName = intent.getStringExtra("extra_tools_notify_com");
                        Intent i = new Intent(Intent.ACTION_MAIN);
                        i.addCategory(Intent.CATEGORY_LAUNCHER);
                        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                        // Same flattened component string as above, despite the variable name;
                        // unflattenFromString turns it back into a ComponentName.
                        i.setComponent(ComponentName.unflattenFromString(packageName));
                        // A removed or disabled app only prints the ActivityNotFoundException, and
                        // the service keeps running.
                        try {
                            this.getApplicationContext().startActivity(i);
                        } catch (ActivityNotFoundException e) {
                            e.printStackTrace();
                        }
                        break;

                    case 100:
                        // Guard against a second start, which would build another notification and
                        // register connectivityReceiver again.
                        if (!toolbarRunning) {
                            notificationManager = ((NotificationManager) getSystemService(NOTIFICATION_SERVICE));
                            notificationBuilder = new NotificationCompat.Builder(getApplicationContext());
                            notificationBuilder.setAutoCancel(true);
                            notificationBuilder.setOngoing(true);
                            notificationBuilder.setContentText("Hello");
                            notificationBuilder.setContentTitle("Notification");
                            notificationBuilder.setSmallIcon(R.drawable.widget_refresh);
                            notificationBuilder.setPriority(Notification.PRIORITY_MAX);
                            notificationBuilder.setWhen(2 * System.currentTimeMillis());
                            // A ';'-separated list of slot tokens that loadToolbarItems turns into
                            // toolbar items.
                            String notificationToolbarMore = SettingsPreferences.getNotificationToolbarMore(getApplicationContext());
                            // remoteViews must exist before bindToolbarItems, which writes icons,
                            // labels and click intents into it. It must also exist before
                            // updateNotification, which does nothing while it is null.
                            remoteViews = new RemoteViews(getPackageName(), R.layout.notify_tools);
                            ArrayList<ToolbarItem> items = new ArrayList<>();
                            loadToolbarItems(notificationToolbarMore, items);
                            bindToolbarItems(items);
                            notificationBuilder.setContent(remoteViews);
                            // Built once; later updates change this same remoteViews and repost
                            // this notification object.
                            notification = notificationBuilder.build();
                            connectivityReceiver = new NetworkStateReceiver(this);
                            // One receiver is registered under two filters; the single
                            // unregisterReceiver call on stop removes both registrations.
                            registerReceiver(connectivityReceiver, new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"));
                            registerReceiver(connectivityReceiver, new IntentFilter("con.lo.launcher.ACTION_MOBILE_STATE"));
                            boolean flag = false;
                            // camera is non-null only while this instance holds the torch on,
                            // because turning it off or a failure releases and clears it. The
                            // torch state is read from the flash mode only then.
                            if (getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH) && camera != null) {
                                Camera.Parameters parameters = camera.getParameters();
                                flag = parameters != null && Camera.Parameters.FLASH_MODE_TORCH.equals(parameters.getFlashMode());
                            }
                            flashlightOn = flag;
                            mobileDataOn = isMobileDataEnabled();
                            // First post of the toolbar; it paints the switch icons from the three
                            // states just read.
                            updateNotification();
                            toolbarRunning = true;
                        }
                        break;
                    case 101:

                        if (toolbarRunning == true) {
                            // Turning the torch off here also releases the camera it holds. It
                            // reposts the toolbar, so it comes before the cancel.
                            if (flashlightOn)
                                toggleFlashlight();
                            if (notificationManager != null)
                                notificationManager.cancel(notificationId);
                            if (connectivityReceiver != null)
                                unregisterReceiver(connectivityReceiver);
                            // Once the lists are cleared, a later updateNotification repaints no
                            // switch icons until case 100 reloads them.
                            if (wifiButtonIds != null) {
                                wifiButtonIds.clear();
                                mobileButtonIds.clear();
                                flashButtonIds.clear();
                            }
                            toolbarRunning = false;
                        }
                        break;
                }
            } else if (action.equals("com.jalnevo.marshlauncherService.ACTION_SIDEBAR")) {
                switch (commond) {
                    case 300:
                        // sidebarSettings and sidebarOverlay must exist before the receiver is
                        // built and before applySidebarSettings, which uses both.
                        if (!sidebarRunning) {
                            sidebarSettings = SidebarConfig.getInstance(this);
                            sidebarOverlay = new OverlayController(this);
                            overlayReceiver = new LauncherService$RecentsReceiver(this);
                            IntentFilter filter = new IntentFilter();
                            filter.addAction("com.jalnevo.toucher.ACTION_SHOW_OVERLAY");
                            filter.addAction("com.jalnevo.toucher.ACTION_HIDE_OVERLAY");
                            filter.addAction("com.jalnevo.toucher.ACTION_HANDLE_HIDE");
                            filter.addAction("com.jalnevo.toucher.ACTION_HANDLE_SHOW");
                            filter.addAction("com.jalnevo.toucher.ACTION_TOGGLE_OVERLAY");
                            // Screen-off is delivered only to receivers registered at runtime, as
                            // this one is.
                            filter.addAction("android.intent.action.SCREEN_OFF");
                            filter.addAction("android.intent.action.ACTION_SHUTDOWN");
                            registerReceiver(overlayReceiver, filter);
                            prefs = PreferenceManager.getDefaultSharedPreferences(this);
                            // A null key is passed on this initial apply; later preference changes
                            // go through the listener registered next.
                            applySidebarSettings(getApplicationContext(), prefs, null);
                            prefsListener = new PrefChangeListener(this);
                            prefs.registerOnSharedPreferenceChangeListener(prefsListener);
                            sidebarOverlayShown = true;
                            sidebarRunning = true;
                        }
                        break;
                    case 301:
                        if (sidebarRunning) {
                            // The overlay is hidden through the receiver's helper before the
                            // receiver is unregistered and the controller released.
                            if (sidebarOverlay.isOverlayShown()) {
                                overlayReceiver.hideSidebarOverlay();
                            }
                            unregisterReceiver(overlayReceiver);
                            sidebarOverlay.release();
                            prefs.unregisterOnSharedPreferenceChangeListener(prefsListener);
                            sidebarOverlayShown = false;
                            overlayReceiver = null;
                            // onConfigurationChanged reads sidebarOverlay only while
                            // sidebarOverlayShown is true, and that flag was set false above.
                            sidebarOverlay = null;
                            prefs = null;
                            prefsListener = null;
                            sidebarRunning = false;
                        }
                        break;
                }
            } else if (action.equals("com.jalnevo.marshlauncherService.ACTION_NOT_BE_KILL")) {
                switch (commond) {
                    case 200:
                        // Below API 18 an empty Notification is used to enter the foreground. From
                        // API 18 only the keep-alive flag is set, and the service does not enter
                        // the foreground.
                        if (Build.VERSION.SDK_INT < 18) {
                            startForeground(299, new Notification());
                        }
                        keepAliveRunning = true;
                        break;
                    case 201:
                        // Leaves the foreground state and removes its notification; the self-stop
                        // check below can then end the service.
                        stopForeground(true);
                        keepAliveRunning = false;
                        break;
                }
            }
            Log.e(">>>>>>>>>>>>>>>>>>" + action, "laucherservice的个数" + toolbarRunning + sidebarRunning + keepAliveRunning);
            // Example: stopping the toolbar (101) while the sidebar runs leaves sidebarRunning
            // true, so the service stays alive.
            if (toolbarRunning == false && sidebarRunning == false && keepAliveRunning == false) {
                stopSelf();
            }
        }
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * remoteViews is null until the toolbar starts, so switch toggles before then post nothing.
     * Every listed image view of one kind gets the same on or off icon.
     */
    public final void updateNotification() {
        if (remoteViews != null) {
            for (int flashLightIndex = 0; flashLightIndex < flashButtonIds.size(); flashLightIndex++) {
                if (flashlightOn) {
                    remoteViews.setImageViewResource((Integer) flashButtonIds.get(flashLightIndex), R.drawable.switch_flash_light_state_on);
                } else {
                    remoteViews.setImageViewResource((Integer) flashButtonIds.get(flashLightIndex), R.drawable.switch_flash_light_state_off);
                }
            }
            for (int mobileDataIndex = 0; mobileDataIndex < mobileButtonIds.size(); mobileDataIndex++) {
                if (mobileDataOn) {
                    remoteViews.setImageViewResource((Integer) mobileButtonIds.get(mobileDataIndex), R.drawable.switch_network_on);
                } else {
                    remoteViews.setImageViewResource((Integer) mobileButtonIds.get(mobileDataIndex), R.drawable.switch_network_off);
                }
            }
            for (int wifiIndex = 0; wifiIndex < wifiButtonIds.size(); wifiIndex++) {
                if (wifiOn) {
                    remoteViews.setImageViewResource((Integer) wifiButtonIds.get(wifiIndex), R.drawable.switch_wifi_on);
                } else {
                    remoteViews.setImageViewResource((Integer) wifiButtonIds.get(wifiIndex), R.drawable.switch_wifi_off);
                }
            }
            // Reposting with the same id replaces the shown toolbar in place.
            notificationManager.notify(notificationId, notification);
        }
    }

    public final boolean isMobileDataEnabled() {
        boolean mobileDataEnabled = false;
        // An empty or missing operator name returns false without querying the connectivity
        // service.
        String networkOperatorName = ((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE)).getNetworkOperatorName();
        if (networkOperatorName != null && networkOperatorName.length() != 0 && Build.VERSION.SDK_INT >= 9) {
            ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            try {
                // getMobileDataEnabled is looked up by reflection because it is not public API.
                // Any failure yields false. A result is read through Boolean.valueOf of its string
                // form, so only a value printing as "true", in any case, counts as enabled.
                Method method = connectivityManager.getClass().getMethod("getMobileDataEnabled");
                Object result = method.invoke(connectivityManager);
                mobileDataEnabled = (result != null) ? Boolean.valueOf(result.toString()).booleanValue() : false;
            } catch (Exception localException) {
                localException.printStackTrace();
                mobileDataEnabled = false;
            }
        }
        return mobileDataEnabled;
    }

    /**
     * Opens the camera lazily. Turning the torch off releases and clears the camera, so the next
     * turn-on opens it again. On any exception a held camera is released and flashlightOn reset,
     * leaving the torch off. Devices without a flash feature do nothing.
     */
    private void toggleFlashlight() {
        if (getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH)) {
            try {
                if (camera == null) {
                    camera = Camera.open();
                }
                if (flashlightOn) {
                    camera.stopPreview();
                    camera.release();
                    camera = null;
                    flashlightOn = false;
                } else {
                    Camera.Parameters parameters = camera.getParameters();
                    parameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
                    camera.setParameters(parameters);
                    camera.startPreview();
                    flashlightOn = true;
                }
                updateNotification();
            } catch (Exception e) {
                if (camera != null) {
                    camera.stopPreview();
                    camera.release();
                    camera = null;
                    flashlightOn = false;
                }
            }
        }
    }

    /**
     * Tries collapsePanels on the status bar service first. If that lookup or call throws, it
     * falls back to collapse. A failure of both is only printed.
     */
    private static void collapseStatusBar(Context context) {
        try {
            // 获取StatusBarManager的Class
            Class<?> statusBarManager = Class.forName("android.app.StatusBarManager");
            // 获取StatusBarManager运行的Context的Manager对象
            Object manager = context.getSystemService("statusbar");
            Method method = statusBarManager.getMethod("collapsePanels");
            // 设置对象可访问
            method.setAccessible(true);
            method.invoke(manager);
            return;
        } catch (Exception e) {
            try {
                Class<?> statusBarManager = Class.forName("android.app.StatusBarManager");
                Object manager = context.getSystemService("statusbar");
                Method method = statusBarManager.getMethod("collapse");
                method.invoke(manager);
                return;
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
    }

    //启动当前启动器
    public static void returnToLauncher(Context context) {
        // Acts only when the top task's base activity belongs to an app that answers the HOME
        // intent and is not this package; then it starts Launcher in a new task. Otherwise it does
        // nothing, including for a null context or an empty task list, and exceptions in the loop
        // are swallowed.
        if (context != null) {
            ActivityManager maManager = (ActivityManager) context.getSystemService(ACTIVITY_SERVICE);
            Intent launcherIntent = new Intent(context, Launcher.class);
            List<ActivityManager.RunningTaskInfo> forgroundTaskList = maManager.getRunningTasks(1);

            Intent mainIntent = new Intent();
            mainIntent.setAction("android.intent.action.MAIN");
            mainIntent.addCategory("android.intent.category.HOME");
            List<ResolveInfo> resolveList = context.getPackageManager().
                    queryIntentActivities(mainIntent, 0);

            if (forgroundTaskList.size() > 0) {
                ComponentName forgroundComponentName = forgroundTaskList.get(0).baseActivity;
                String forgroundPkgName = forgroundComponentName.getPackageName();

                if (!"com.jalnevo.marshlauncher".equals(forgroundPkgName)) {
                    try {
                        for (ResolveInfo info : resolveList) {
                            if (info.activityInfo.packageName.equals(forgroundPkgName)) {
                                launcherIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                context.getApplicationContext().startActivity(launcherIntent);
                                return;
                            }
                        }
                    } catch (Exception e) {
                    }
                }
            }
        }
        return;
    }

    private void bindToolbarItems(ArrayList items) {
        // The more slot (parent5) is fixed to operation 1 with request code 10. setPackage keeps
        // the intent inside this app.
        remoteViews.setOnClickPendingIntent(R.id.tools_notify_parent5,
                PendingIntent.getService(this.getApplicationContext(), 10,
                        new Intent("com.jalnevo.marshlauncherService.ACTION_NOTIFICATION").setPackage(getPackageName()).putExtra("extra_tools_notify_operation", 1),
                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));

        // Button action.
        for (ToolbarItem toolbarItem : (ArrayList<ToolbarItem>) items) {
            remoteViews.setImageViewBitmap(toolbarItem.imageId, toolbarItem.icon);
            remoteViews.setTextViewText(toolbarItem.textId, toolbarItem.label);

            // Request codes use each slot's buttonId, so every slot gets its own PendingIntent.
            // Intents differing only in extras match one PendingIntent per code, and
            // FLAG_UPDATE_CURRENT would otherwise overwrite the others. Type-10 items also carry
            // their flattened component for the launch case.
            if (toolbarItem.type != 10)
                remoteViews.setOnClickPendingIntent(toolbarItem.buttonId, PendingIntent.getService(this.getApplicationContext(), toolbarItem.buttonId,
                        new Intent("com.jalnevo.marshlauncherService.ACTION_NOTIFICATION").setPackage(getPackageName())
                                .putExtra("extra_tools_notify_operation", toolbarItem.type), PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
            else
                remoteViews.setOnClickPendingIntent(toolbarItem.buttonId, PendingIntent.getService(this.getApplicationContext(), toolbarItem.buttonId,
                        new Intent("com.jalnevo.marshlauncherService.ACTION_NOTIFICATION").setPackage(getPackageName()).putExtra("extra_tools_notify_operation", toolbarItem.type).putExtra("extra_tools_notify_com", toolbarItem.component),
                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));

        }
    }

    private void loadToolbarItems(String s, ArrayList results) {
        // An empty string still splits into one empty token, which reaches the component branch
        // below.
        String[] components = s.split(";");

        // The lists are reset on each load so ids from an earlier layout do not remain.
        if (wifiButtonIds == null)
            wifiButtonIds = new ArrayList<Integer>();
        else
            wifiButtonIds.clear();

        if (mobileButtonIds == null)
            mobileButtonIds = new ArrayList<Integer>();
        else
            mobileButtonIds.clear();

        if (flashButtonIds == null)
            flashButtonIds = new ArrayList<Integer>();
        else
            flashButtonIds.clear();
        Resources res = getApplicationContext().getResources();
        LauncherModel model = LauncherApp.getInstance().getModel();
        model.appsList.items.clone();

        PackageManager pm = getApplicationContext().getPackageManager();
        for (int i = 0; i < components.length; i++) {
            ToolbarItem item = null;
            int btnId = 0;
            int imgId = 0;
            int textId = 0;
            // Token position picks the slot: indexes 0 to 3 map to slots 1 to 4, and index 4 maps
            // to slot 6. Slot 5 is skipped because it holds the more button. For later indexes the
            // ids stay 0.
            if (i == 0) {
                btnId = R.id.tools_notify_parent1;
                imgId = R.id.tools_notify_image1;
                textId = R.id.tools_notify_text1;
            } else if (i == 1) {
                btnId = R.id.tools_notify_parent2;
                imgId = R.id.tools_notify_image2;
                textId = R.id.tools_notify_text2;
            } else if (i == 2) {
                btnId = R.id.tools_notify_parent3;
                imgId = R.id.tools_notify_image3;
                textId = R.id.tools_notify_text3;

            } else if (i == 3) {
                btnId = R.id.tools_notify_parent4;
                imgId = R.id.tools_notify_image4;
                textId = R.id.tools_notify_text4;
            } else if (i == 4) {
                btnId = R.id.tools_notify_parent6;
                imgId = R.id.tools_notify_image6;
                textId = R.id.tools_notify_text6;
            }
            if (TextUtils.equals(components[i], NotificationToolbarMoreActivity.TAB_ALL_APPS)) {
                item = new ToolbarItem(this, ((BitmapDrawable) res.getDrawable(R.drawable.tool_app)).getBitmap(),
                        res.getString(R.string.lo_switch_all_apps),
                        5, components[i], btnId, imgId,
                        textId);
            } else if (TextUtils.equals(components[i], NotificationToolbarMoreActivity.TAB_WIFI)) {
                item = new ToolbarItem(this, ((BitmapDrawable) res.getDrawable(R.drawable.switch_wifi_off)).getBitmap(),
                        res.getString(R.string.switcher_wifi),
                        2, components[i], btnId, imgId,
                        textId);
                // The image view id is recorded rather than btnId, because updateNotification
                // swaps icons on image views. Example: a wifi token at index 1 adds
                // tools_notify_image2 here.
                wifiButtonIds.add(imgId);
            } else if (TextUtils.equals(components[i], NotificationToolbarMoreActivity.TAB_DATA)) {
                item = new ToolbarItem(this, ((BitmapDrawable) res.getDrawable(R.drawable.switch_network_off)).getBitmap(),
                        res.getString(R.string.lo_switch_apnswitch),
                        3, components[i], btnId, imgId, textId);
                mobileButtonIds.add(imgId);
            } else if (TextUtils.equals(components[i], NotificationToolbarMoreActivity.TAB_TORCH)) {
                item = new ToolbarItem(this, ((BitmapDrawable) res.getDrawable(R.drawable.switch_flash_light_state_off)).getBitmap(),
                        res.getString(R.string.lo_switch_torch),
                        4, components[i], btnId, imgId, textId);
                flashButtonIds.add(imgId);
            } else if (TextUtils.equals(components[i], NotificationToolbarMoreActivity.TAB_BOOST)) {
                item = new ToolbarItem(this, ((BitmapDrawable) res.getDrawable(R.mipmap.ic_launcher_home)).getBitmap(),
                        res.getString(R.string.lo_switch_boost),
                        0, components[i], btnId, imgId, textId);
            } else {
                // Any other token is taken as a flattened component name. If resolving it or
                // building the AppInfo throws, no item is added, but its index is still consumed,
                // so later tokens keep their slots.
                ComponentName com = ComponentName.unflattenFromString(components[i]);
                try {
                    Intent intent = new Intent();
                    intent.setComponent(com);

                    ResolveInfo resolve = pm.resolveActivity(intent, 0);
                    AppInfo info = new AppInfo(pm, resolve, model.iconCache, null);
                    item=new ToolbarItem(this, info.iconBitmap, info.title.toString(), 10, components[i], btnId, imgId, textId);
                } catch (Exception e) {

                }
            }

            if (item != null) {
                results.add(item);
            }
        }
    }

    /**
     * Usable only while the sidebar runs, since sidebarOverlay is null outside that time. Settings
     * are reloaded from prefs before applyStyle gets the changed key, or null on the first apply.
     */
    public final void applySidebarSettings(Context context, SharedPreferences prefs, String key) {
        sidebarSettings.loadPreferences(context, prefs);
        sidebarOverlay.applyStyle(key);
        Log.e("Test", "getToucherDragHandleOpacity: " + SettingsPreferences.getToucherDragHandleOpacity(getApplicationContext()));


    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // While the sidebar is shown, a hide broadcast is sent and the overlay refreshed. The
        // broadcast is delivered asynchronously, so refreshOverlay runs before the receiver
        // handles it.
        super.onConfigurationChanged(newConfig);
        if (sidebarOverlayShown) {
            sendBroadcast(new Intent("com.jalnevo.toucher.ACTION_HIDE_OVERLAY"));
            sidebarOverlay.refreshOverlay();
        }
    }

}
