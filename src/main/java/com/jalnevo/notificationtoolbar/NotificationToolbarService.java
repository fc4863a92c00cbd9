/*
 * Runs the launcher's notification toolbar: a custom notification with up to five configurable
 * shortcut slots plus a settings slot, each of which sends an intent back to this service.
 * onStartCommand dispatches on the extra_tools_notify_operation code. Operation 8 builds the
 * notification from the saved order through buildItems and bindClickActions, and the toggle
 * operations flip cached state and call updateNotification to repaint the matching icons. The
 * icon-id lists, remoteViews, the builder and the cached flags are shared between these methods,
 * so nothing is repainted until operation 8 has run. While the torch is lit, the service holds the
 * Camera open.
 */
package com.jalnevo.notificationtoolbar;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Camera;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.widget.RemoteViews;

import com.jalnevo.marshlauncher.AppInfo;
import com.jalnevo.marshlauncher.LauncherApp;
import com.jalnevo.marshlauncher.Launcher;
import com.jalnevo.marshlauncher.LauncherModel;
import com.jalnevo.marshlauncher.R;
import com.jalnevo.marshlauncher.setting.prefs.SettingsPreferences;
import com.jalnevo.marshlauncher.util.PackageUtils;
import com.jalnevo.overlay.ToolsNotifyHandler;

import java.lang.reflect.Method;
import java.util.ArrayList;

public class NotificationToolbarService extends Service {
    /**
     * Every notify and the cancel in onDestroy use this same id, so each update replaces the
     * single toolbar notification.
     */
    private static int notificationId = 110;
    /**
     * Cached switch states that decide which icons are drawn; the wifi and mobile flags are
     * package-visible.
     */
    boolean wifiEnabled;
    boolean mobileDataEnabled;
    CleanToastView cleanToastView;
    private NotificationManager notificationManager;
    private NotificationCompat.Builder notificationBuilder;
    private boolean torchOn;
    private Camera camera;
    /**
     * Image view ids of the slots holding wifi, mobile data and torch tiles. buildItems refills
     * them, and updateNotification repaints exactly these ids.
     */
    private ArrayList wifiIconIds = new ArrayList();
    private ArrayList mobileIconIds = new ArrayList();
    private ArrayList torchIconIds = new ArrayList();
    private RemoteViews remoteViews;
    private BroadcastReceiver stateReceiver = new StateChangeReceiver(this);
    private ToolsNotifyHandler toolbarStats;

    @Override
    public void onCreate() {
        super.onCreate();
        if (toolbarStats == null) {
            toolbarStats = new ToolsNotifyHandler(this);
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The system passes a null intent when it restarts the service after its process was
        // killed. The call then goes to the base class without running any operation.
        if (intent == null) {
            return super.onStartCommand(intent, flags, startId);
        }
        if ("com.jalnevo.ACTION_NOTIFICATION_TOOLBAR".equals(intent.getAction())) {
            // Codes 0, 2, 3, 4, 5 and 10 match the ToolbarItem types set in buildItems (boost,
            // wifi, data, torch, all apps, app shortcut). Code 1 is the settings slot, 8 builds
            // and shows the toolbar and 9 stops it. An absent extra gives -1 and does nothing.
            switch (intent.getIntExtra("extra_tools_notify_operation", -1)) {
                case 0:
                    NotificationToolbarService.collapseStatusBar(this.getApplicationContext());
                    new ToolbarOperationTask(this).execute();
                    break;
                case 1:
                    NotificationToolbarService.collapseStatusBar(this.getApplicationContext());
                    NotificationToolbarMoreActivity.start(this.getApplicationContext());
                    break;
                case 2:
                    // The new state comes from flipping the cached flag, not from reading the
                    // radio; it is then applied through WifiManager and repainted.
                    wifiEnabled = !wifiEnabled;
                    WifiManager wifiManager = (WifiManager) getSystemService(WIFI_SERVICE);
                    wifiManager.setWifiEnabled(wifiEnabled);
                    updateNotification();
                    break;
                case 3:
                    mobileDataEnabled = !mobileDataEnabled;
                    PackageUtils.setMobileDataEnabled(getApplicationContext(), mobileDataEnabled);
                    updateNotification();
                    if (Build.VERSION.SDK_INT >= 21) {
                        NotificationToolbarService.collapseStatusBar(this.getApplicationContext());
                    }
                    break;
                case 4:
                    PackageManager packageManager = getPackageManager();
                    boolean hasFeature = packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH);
                    // Without a flash, the torch flag is left unchanged and only the repaint below
                    // runs.
                    if (hasFeature) {
                        try {
                            // When the torch is lit, the preview is stopped and the camera
                            // released so it can be opened again. When it is off, the camera is
                            // opened if needed, set to torch flash mode and its preview started.
                            if (torchOn) {
                                camera.stopPreview();
                                camera.release();
                                camera = null;
                                torchOn = false;
                            } else {
                                if (camera == null) {
                                    camera = android.hardware.Camera.open();
                                }
                                Camera.Parameters parameters = camera.getParameters();
                                parameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
                                camera.setParameters(parameters);
                                camera.startPreview();
                                torchOn = true;
                            }
                            this.updateNotification();
                        } catch (Exception ex) {
                            // Any failure, such as Camera.open throwing while another app holds
                            // the camera, releases whatever camera this service holds and leaves
                            // the torch flagged off.
                            if (camera != null) {
                                camera.stopPreview();
                                camera.release();
                                camera = null;
                                torchOn = false;
                            }
                        }

                    }
                    updateNotification();
                    break;
                case 5:
                    getSystemService(Context.ACTIVITY_SERVICE);
                    // Launcher is opened with the all-apps extra and the ACTION_ALL_APPS broadcast
                    // is also sent, then the shade is collapsed.
                    Intent launcherIntent = new Intent(getApplicationContext(), Launcher.class);
                    launcherIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    launcherIntent.putExtra("EXTRA_IS_START_ALL_APPS", true);
                    startActivity(launcherIntent);
                    sendBroadcast(new Intent("com.jalnevo.ACTION_ALL_APPS"));
                    NotificationToolbarService.collapseStatusBar(this.getApplicationContext());
                    break;
                case 8: {
                    // Operation 8 is the only place that sets notificationManager,
                    // notificationBuilder and remoteViews, so it must run before any toggle can
                    // repaint or post the toolbar.
                    notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                    notificationBuilder = new NotificationCompat.Builder(getApplicationContext());
                    notificationBuilder.setAutoCancel(true);
                    notificationBuilder.setOngoing(true);
                    notificationBuilder.setContentText("Hello");
                    notificationBuilder.setContentTitle("Notification");
                    notificationBuilder.setSmallIcon(R.drawable.notification_toolbar_small_icon);
                    notificationBuilder.setWhen(System.currentTimeMillis());
                    // The saved slot order is a ';'-separated list of TAB_* tokens and flattened
                    // component names.
                    String order = SettingsPreferences.getNotificationToolbarMore(getApplicationContext());

                    remoteViews = new RemoteViews(getPackageName(), R.layout.notify_tools);
                    ArrayList temp = new ArrayList();
                    // buildItems must run before bindClickActions, because it fills temp with the
                    // slot items and resets the icon-id lists that updateNotification reads.
                    buildItems(order, temp);
                    bindClickActions(temp);
                    notificationBuilder.setContent(remoteViews);
                    notificationBuilder.setContent(remoteViews);
                    try {
                        // A failed registration is ignored so the notification is still posted;
                        // stateReceiver then gets no broadcasts for that action.
                        registerReceiver(stateReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
                    } catch (Exception e) {
                    }
                    try {
                        registerReceiver(stateReceiver, new IntentFilter("con.lo.launcher.ACTION_MOBILE_STATE"));
                    } catch (Exception e) {
                    }
                    hasFeature = getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH);
                    // The torch counts as lit only if this service already holds a camera whose
                    // flash mode is torch; otherwise it starts off.
                    boolean torchOn = false;
                    if (hasFeature && camera != null) {
                        Camera.Parameters parameters = camera.getParameters();
                        if (parameters != null) {
                            torchOn = Camera.Parameters.FLASH_MODE_TORCH.equals(parameters.getFlashMode());
                        }
                    }
                    this.torchOn = torchOn;
                    // Mobile data is read from the system, while wifiEnabled keeps its cached
                    // value.
                    mobileDataEnabled = isMobileDataEnabled();
                    // This call paints the real states over the off icons set by buildItems and
                    // posts the notification for the first time.
                    this.updateNotification();
                    if (toolbarStats != null) {
                        toolbarStats.stopWorker();
                    }
                    break;
                }
                case 9:
                    // stopSelf leads to onDestroy, which cancels the notification if one was
                    // built.
                    this.stopSelf();
                    if (toolbarStats != null) {
                        toolbarStats.stopWorker();
                    }
                    break;
                case 10:
                    NotificationToolbarService.collapseStatusBar(this.getApplicationContext());
                    // The extra holds a flattened ComponentName, which bindClickActions adds for
                    // type 10 slots. If the app cannot be found, only the stack trace is printed.
                    String component = intent.getStringExtra("extra_tools_notify_com");
                    Intent intent2 = new Intent(Intent.ACTION_MAIN);
                    intent2.addCategory(Intent.CATEGORY_LAUNCHER);
                    intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                    intent2.setComponent(ComponentName.unflattenFromString(component));

                    try {
                        this.getApplicationContext().startActivity(intent2);
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }
                    break;
                default:
                    break;
            }
        }
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        // notificationBuilder is set only by operation 8, together with notificationManager. It
        // therefore marks that a notification may be showing and that the manager exists for the
        // cancel.
        if (notificationBuilder != null) {
            notificationManager.cancel(notificationId);
            if (camera != null) {
                camera.stopPreview();
                camera.release();
                camera = null;
            }
        }
        super.onDestroy();
    }

    public final void updateNotification() {
        // remoteViews stays null until operation 8, so a toggle before that changes state without
        // repainting or posting.
        if (remoteViews != null) {
            for (int j = 0; j < torchIconIds.size(); j++) {
                if (torchOn) {
                    remoteViews.setImageViewResource((Integer) torchIconIds.get(j), R.drawable.switch_flash_light_state_on);
                } else {
                    remoteViews.setImageViewResource((Integer) torchIconIds.get(j), R.drawable.switch_flash_light_state_off);
                }
            }
            for (int j = 0; j < mobileIconIds.size(); j++) {
                if (mobileDataEnabled) {
                    remoteViews.setImageViewResource((Integer) mobileIconIds.get(j), R.drawable.switch_network_on);
                } else {
                    remoteViews.setImageViewResource((Integer) mobileIconIds.get(j), R.drawable.switch_network_off);
                }
            }


            for (int j = 0; j < wifiIconIds.size(); j++) {
                if (wifiEnabled) {
                    remoteViews.setImageViewResource((Integer) wifiIconIds.get(j), R.drawable.switch_wifi_on);
                } else {
                    remoteViews.setImageViewResource((Integer) wifiIconIds.get(j), R.drawable.switch_wifi_off);
                }
            }
            // Building again and notifying with the fixed id replaces the shown notification with
            // the updated views.
            notificationManager.notify(notificationId, notificationBuilder.build());
        }
    }

    public final boolean isMobileDataEnabled() {
        TelephonyManager telManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        String ISPName = telManager.getNetworkOperatorName();
        boolean enabled = false;
        // With an empty or null network operator name, for example when there is no SIM, data
        // counts as off without asking ConnectivityManager.
        if (ISPName != null && ISPName.length() != 0 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            try {
                // Hidden API, so it is looked up by reflection
                Method getMobileDataEnabledMethod = cm.getClass().getMethod("getMobileDataEnabled");
                Object obj = getMobileDataEnabledMethod.invoke(cm);
                // The result is parsed from its text with Boolean.valueOf, so only a value that
                // prints as "true" gives true. A null result or any reflection failure gives
                // false.
                enabled = obj != null ? Boolean.valueOf(obj.toString()) : false;
            } catch (Exception e) {
                e.printStackTrace();
                enabled = false;
            }
        } else {
            enabled = false;
        }
        return enabled;
    }

    /**
     * Collapses the notification shade by reflection on the status bar service. collapsePanels is
     * tried first, and any failure falls back to collapse; if both fail, only the second error is
     * printed.
     */
    private static void collapseStatusBar(Context context) {
        Object statusBarManager = null;
        try {
            Class<?> statusbarManager = Class.forName("android.app.StatusBarManager");
            statusBarManager = context.getSystemService("statusbar");
            Method collapse = statusbarManager.getMethod("collapsePanels");
            collapse.setAccessible(true);
            collapse.invoke(statusBarManager);
        } catch (Exception ex1) {
            // Older platforms only know the "collapse" method
            try {
                Class<?> statusbarManager = Class.forName("android.app.StatusBarManager");
                statusBarManager = context.getSystemService("statusbar");
                Method collapse = statusbarManager.getMethod("collapse");
                collapse.invoke(statusBarManager);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Gives every slot a click PendingIntent aimed back at this service with the slot's operation
     * code. Request codes differ per slot (10 for the settings slot, each item's buttonId
     * otherwise) because PendingIntents are matched on action and data but not on extras. With a
     * shared request code, two slots would share one PendingIntent, and FLAG_UPDATE_CURRENT would
     * overwrite the first slot's operation with the second's.
     */
    private void bindClickActions(ArrayList items) {
        // The fifth slot opens the toolbar settings screen
        remoteViews.setOnClickPendingIntent(R.id.tools_notify_parent5, PendingIntent.getService(this.getApplicationContext(), 10, new Intent("com.jalnevo.ACTION_NOTIFICATION_TOOLBAR").setPackage(getPackageName()).putExtra("extra_tools_notify_operation", 1), PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        for (ToolbarItem item : (ArrayList<ToolbarItem>) items) {
            remoteViews.setImageViewBitmap(item.imageId, item.icon);
            remoteViews.setTextViewText(item.textId, item.label);
            // Only app-shortcut items, type 10, also carry the component to launch.
            if (item.type != 10)
                remoteViews.setOnClickPendingIntent(item.buttonId, PendingIntent.getService(this.getApplicationContext(), item.buttonId, new Intent("com.jalnevo.ACTION_NOTIFICATION_TOOLBAR").setPackage(getPackageName()).putExtra("extra_tools_notify_operation", item.type), PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
            else
                remoteViews.setOnClickPendingIntent(item.buttonId, PendingIntent.getService(this.getApplicationContext(), item.buttonId, new Intent("com.jalnevo.ACTION_NOTIFICATION_TOOLBAR").setPackage(getPackageName()).putExtra("extra_tools_notify_operation", item.type).putExtra("extra_tools_notify_com", item.component), PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));


        }
    }

    /**
     * Turns the saved order into ToolbarItems in slot order and records which slot image ids show
     * wifi, data and torch state.
     */
    private void buildItems(String order, ArrayList items) {
        // String.split drops trailing empty pieces, so a trailing ';' adds no slot.
        String[] orders = order.split(";");
        // The lists are cleared on every call so a rebuild keeps no ids from an earlier order.
        if (wifiIconIds == null) {
            wifiIconIds = new ArrayList();
        } else {
            wifiIconIds.clear();
        }
        if (mobileIconIds == null) {
            mobileIconIds = new ArrayList();
        } else {
            mobileIconIds.clear();
        }
        if (torchIconIds == null) {
            torchIconIds = new ArrayList();
        } else {
            torchIconIds.clear();
        }
        Context context = getApplicationContext();
        Resources resources = context.getResources();

        LauncherApp app = LauncherApp.getInstance();
        LauncherModel loader = app.getModel();
        loader.allAppsList.data.clone();

        PackageManager pm = context.getPackageManager();
        for (int j = 0; j < orders.length; j++) {
            // View ids of the slot for this position
            int p = 0;
            int i = 0;
            int t = 0;
            // Positions 0 to 3 fill slots 1 to 4 and position 4 fills slot 6, skipping slot 5,
            // which is reserved for the settings action; a sixth or later token keeps all three
            // ids at 0. Example: "TAB_WIFI;TAB_TORCH;" puts wifi in slot 1, adding
            // tools_notify_image1 to wifiIconIds, and torch in slot 2, adding tools_notify_image2
            // to torchIconIds.
            if (j == 0) {
                p = R.id.tools_notify_parent1;
                i = R.id.tools_notify_image1;
                t = R.id.tools_notify_text1;
            } else if (j == 1) {
                p = R.id.tools_notify_parent2;
                i = R.id.tools_notify_image2;
                t = R.id.tools_notify_text2;
            } else if (j == 2) {
                p = R.id.tools_notify_parent3;
                i = R.id.tools_notify_image3;
                t = R.id.tools_notify_text3;
            } else if (j == 3) {
                p = R.id.tools_notify_parent4;
                i = R.id.tools_notify_image4;
                t = R.id.tools_notify_text4;
            } else if (j == 4) {
                p = R.id.tools_notify_parent6;
                i = R.id.tools_notify_image6;
                t = R.id.tools_notify_text6;
            }
            ToolbarItem info = null;
            if (TextUtils.equals(orders[j], NotificationToolbarMoreActivity.TAB_ALL_APPS)) {
                // The type argument is the operation code the slot's click sends back to
                // onStartCommand. Each drawable here must be a bitmap resource for the
                // BitmapDrawable cast to succeed.
                info = new ToolbarItem(this,
                        ((BitmapDrawable) resources.getDrawable(R.drawable.tool_app)).getBitmap(),
                        resources.getString(R.string.lo_switch_all_apps),
                        5, orders[j], p, i, t);
            } else if (TextUtils.equals(orders[j], NotificationToolbarMoreActivity.TAB_WIFI)) {
                // Toggle tiles start with their off icon, and the first updateNotification swaps
                // in the real state.
                info = new ToolbarItem(this,
                        ((BitmapDrawable) resources.getDrawable(R.drawable.switch_wifi_off)).getBitmap(),
                        resources.getString(R.string.switcher_wifi),
                        2, orders[j], p, i, t);
                wifiIconIds.add(Integer.valueOf(i));
            } else if (TextUtils.equals(orders[j], NotificationToolbarMoreActivity.TAB_DATA)) {
                info = new ToolbarItem(this,
                        ((BitmapDrawable) resources.getDrawable(R.drawable.switch_network_off)).getBitmap(),
                        resources.getString(R.string.lo_switch_apnswitch),
                        3, orders[j], p, i, t);
                mobileIconIds.add(Integer.valueOf(i));
            } else if (TextUtils.equals(orders[j], NotificationToolbarMoreActivity.TAB_TORCH)) {
                info = new ToolbarItem(this,
                        ((BitmapDrawable) resources.getDrawable(R.drawable.switch_flash_light_state_off)).getBitmap(),
                        resources.getString(R.string.lo_switch_torch),
                        4, orders[j], p, i, t);
                torchIconIds.add(Integer.valueOf(i));
            } else if (TextUtils.equals(orders[j], NotificationToolbarMoreActivity.TAB_BOOST)) {
                info = new ToolbarItem(this,
                        ((BitmapDrawable) resources.getDrawable(R.drawable.notification_toolbar_clean_large_icon)).getBitmap(),
                        resources.getString(R.string.lo_switch_boost),
                        0, orders[j], p, i, t);
            } else {
                // Any other entry is a flattened app component
                try {
                    // An entry that fails to resolve or load is skipped. Its slot keeps the layout
                    // defaults and gets no click action, while later entries still take their own
                    // positions.
                    ComponentName componentName = ComponentName.unflattenFromString(orders[j]);
                    Intent intent = new Intent();
                    intent.setComponent(componentName);
                    ResolveInfo intentInfo = pm.resolveActivity(intent, 0);
                    AppInfo appInfo = new AppInfo(pm, intentInfo, loader.iconCache, null);
                    info = new ToolbarItem(this,
                            appInfo.iconBitmap,
                            appInfo.title.toString(),
                            10, orders[j], p, i, t);
                } catch (Exception ignored) {
                }
            }
            if (info != null) {
                items.add(info);
            }
        }
    }
}
