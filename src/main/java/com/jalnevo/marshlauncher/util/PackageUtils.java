package com.jalnevo.marshlauncher.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.WallpaperManager;
import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.bluetooth.BluetoothAdapter;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PermissionInfo;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.hardware.Camera;
import android.media.AudioManager;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.preference.PreferenceManager;
import android.provider.AlarmClock;
import android.provider.MediaStore;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.widget.Toast;

import com.jalnevo.marshlauncher.R;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;

/**
 * Package and version helpers.
 */
public final class PackageUtils {
    private static final String TAG = "PackageUtils";

    /** The premium key app. */
    static final String PREMIUM_KEY_PACKAGE = "com.jalnevo.prime";

    private PackageUtils() {
    }

    /** This app's version code, or 0 if it cannot be read. */
    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    /**
     * After an update, records the new version code under "key_primary_version", the key a new
     * install writes.
     */
    public static void checkVersionUpgrade(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        int current = getVersionCode(context);
        if (prefs.getInt("key_primary_version", 0) != current) {
            // commit() writes at once. A first run stores the current code, because the default of
            // 0 differs from it. When the code cannot be read it is 0 and nothing changes.
            prefs.edit().putInt("key_primary_version", current).commit();
        }
    }

    // ---- installed packages ----

    public static boolean isPackageInstalled(Context context, String packageName) {
        if (packageName == null) {
            return false;
        }
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static boolean isAppInstalled(Context context, String packageName) {
        return isPackageInstalled(context, packageName);
    }

    public static boolean isInstalled(Context context, String packageName) {
        return isPackageInstalled(context, packageName);
    }

    /** This app's version name, or "" if it cannot be read. */
    public static String getVersionName(Context context) {
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return name != null ? name : "";
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static String getAppVersion(Context context) {
        return getVersionName(context);
    }

    // ---- the premium key ----

    /**
     * Premium features are unlocked by the key app: the package keyPackage must be installed and
     * declare (or hold) the permission keyPermission.
     */
    public static boolean hasPremiumKey(Context context, String keyPackage, String keyPermission) {
        PackageManager pm = context.getPackageManager();
        PackageInfo info;
        try {
            info = pm.getPackageInfo(keyPackage, PackageManager.GET_PERMISSIONS);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
        if (info.permissions != null) {
            for (PermissionInfo permission : info.permissions) {
                if (keyPermission.equals(permission.name)) {
                    return true;
                }
            }
        }
        return pm.checkPermission(keyPermission, keyPackage) == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean isKeyInstalled(Context context, String keyPackage, String keyPermission) {
        return hasPremiumKey(context, keyPackage, keyPermission);
    }

    public static boolean isPremiumInstalled(Context context, String keyPackage, String keyPermission) {
        return hasPremiumKey(context, keyPackage, keyPermission);
    }

    public static boolean isPremiumUnlocked(Context context, String keyPackage, String keyPermission) {
        return hasPremiumKey(context, keyPackage, keyPermission);
    }

    public static boolean hasPackageKey(Context context, String keyPackage, String keyPermission) {
        return hasPremiumKey(context, keyPackage, keyPermission);
    }

    /**
     * Tells the user that this is a premium feature and offers the key's store page.
     */
    public static void showPremiumDialog(final Context context) {
        new AlertDialog.Builder(context)
                .setTitle(R.string.premium_feature_title)
                .setMessage(R.string.premium_feature_message)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(R.string.premium_feature_get_key, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // This only logs; the store page opens next whether or not the store app
                        // exists, and a toast appears if it does not.
                        onPremiumRequested(context);
                        openStorePage(context, PREMIUM_KEY_PACKAGE);
                    }
                })
                .show();
    }

    public static void showPrimeDialog(Context context) {
        showPremiumDialog(context);
    }

    public static void showPremiumPrompt(Context context) {
        showPremiumDialog(context);
    }

    /** Notes in the debug log that the user asked for the premium key. */
    public static void onPremiumRequested(Context context) {
        Log.i(TAG, "premium key requested");
    }

    // ---- starting apps ----

    /** Starts the launch activity of packageName; false if it has none or cannot be started. */
    public static boolean launchApp(Context context, String packageName) {
        Intent intent = packageName != null
                ? context.getPackageManager().getLaunchIntentForPackage(packageName) : null;
        if (intent == null) {
            return false;
        }
        return startActivitySafely(context, intent);
    }

    public static boolean launchApp(Context context, String packageName, String className) {
        return launchComponent(context, packageName, className);
    }

    public static boolean startPackage(Context context, String packageName) {
        return launchApp(context, packageName);
    }

    public static boolean launchPackage(Context context, String packageName) {
        return launchApp(context, packageName);
    }

    public static boolean openApp(Context context, String packageName) {
        return launchApp(context, packageName);
    }

    /** Starts the activity className of packageName as a launcher would. */
    public static boolean launchComponent(Context context, String packageName, String className) {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.setComponent(new ComponentName(packageName, className));
        intent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        return startActivitySafely(context, intent);
    }

    public static boolean startComponent(Context context, String packageName, String className) {
        return launchComponent(context, packageName, className);
    }

    public static boolean launchActivity(Context context, String packageName, String className) {
        return launchComponent(context, packageName, className);
    }

    /** Starts packageName when it is installed, otherwise opens its store page. */
    public static void openOrDownload(Context context, String packageName) {
        // The store page also opens for an installed package that has no launch activity or that
        // could not be started.
        if (!isPackageInstalled(context, packageName) || !launchApp(context, packageName)) {
            openStorePage(context, packageName);
        }
    }

    public static void openPackage(Context context, String packageName) {
        openOrDownload(context, packageName);
    }

    public static void ensurePackage(Context context, String packageName) {
        openOrDownload(context, packageName);
    }

    public static void applyPackageAction(Context context, String packageName) {
        openOrDownload(context, packageName);
    }

    /** Forgets the icons the launcher holds, so that they are loaded again from the apps. */
    public static void resetIconCache(Context context) {
        com.jalnevo.marshlauncher.LauncherApp.getInstance().getIconCache().flush();
    }

    /**
     * Starts packageName's launch activity unless a process of it runs already (only this
     * app's own processes can be seen), so that it can take a broadcast sent next.
     */
    public static void ensureAppRunning(Context context, String packageName) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am != null ? am.getRunningAppProcesses() : null;
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo process : processes) {
                if (packageName.equals(process.processName)) {
                    return;
                }
            }
        }
        launchApp(context, packageName);
    }

    /** The system's details screen of this app. */
    public static void openAppDetails(Context context) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", context.getPackageName(), null));
        startActivitySafely(context, intent);
    }

    /**
     * A context that is not an Activity has no task of its own, so NEW_TASK is added to the
     * caller's intent; starting without it would throw. Returns false instead of throwing when
     * nothing handles the intent or starting it is not allowed.
     */
    static boolean startActivitySafely(Context context, Intent intent) {
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            Log.w(TAG, "no activity for " + intent);
        } catch (SecurityException e) {
            Log.w(TAG, "not allowed to start " + intent);
        }
        return false;
    }

    // ---- store, share, uninstall ----

    /** The store page of packageName (a market:// link; the store app handles it). */
    public static void openStorePage(Context context, String packageName) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
        if (!startActivitySafely(context, intent)) {
            Toast.makeText(context, R.string.activity_not_found, Toast.LENGTH_SHORT).show();
        }
    }

    public static void openInMarket(Context context, String packageName) {
        openStorePage(context, packageName);
    }

    public static void openPackageInStore(Context context, String packageName) {
        openStorePage(context, packageName);
    }

    /** Shares a theme: its name and store link, through the system chooser. */
    public static void share(Context context, String title, String packageName) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, title);
        intent.putExtra(Intent.EXTRA_TEXT, String.format(context.getString(R.string.share_app_content),
                title, packageName));
        // The chooser intent is what gets started, so NEW_TASK, when needed, goes on the chooser
        // and not on the share intent.
        startActivitySafely(context, Intent.createChooser(intent, context.getString(R.string.share_app_via)));
    }

    /** Shares this app. */
    public static void shareApp(Context context) {
        share(context, context.getApplicationInfo().loadLabel(context.getPackageManager()).toString(),
                context.getPackageName());
    }

    /** Asks the system to uninstall packageName (the user confirms). */
    public static void uninstallPackage(Context context, String packageName) {
        Intent intent = new Intent(Intent.ACTION_DELETE, Uri.fromParts("package", packageName, null));
        startActivitySafely(context, intent);
    }

    // ---- app lists kept as strings ----

    /** "pkg/cls;pkg/cls;" to component names; bad and empty entries are left out. */
    public static ArrayList<ComponentName> parseComponentNames(String list) {
        ArrayList<ComponentName> result = new ArrayList<ComponentName>();
        if (list == null) {
            return result;
        }
        // split drops trailing empty strings but keeps leading and inner ones, so those are
        // skipped. For example, "a/.B;;c/d;" gives two names, and ".B" expands to "a.B".
        for (String part : list.split(";")) {
            ComponentName cn = part.isEmpty() ? null : ComponentName.unflattenFromString(part);
            if (cn != null) {
                result.add(cn);
            }
        }
        return result;
    }

    public static ArrayList<ComponentName> parseComponentList(String list) {
        return parseComponentNames(list);
    }

    public static ArrayList<ComponentName> parseAppList(String list) {
        return parseComponentNames(list);
    }

    /**
     * The intent of one of the launcher's tools (the tool box folder) from its intent URI; a plain
     * action when the URI cannot be read.
     */
    public static Intent createToolIntent(String packageName, String uri) {
        // Flags 0: the URI is read in the plain intent URI format. Text that is not a valid URI is
        // used as the action itself.
        try {
            return Intent.parseUri(uri, 0);
        } catch (java.net.URISyntaxException e) {
            return new Intent(uri);
        }
    }

    /** "pkg;pkg;" to the list of package names; empty entries are left out. */
    public static ArrayList<String> joinPackageNames(String list) {
        ArrayList<String> result = new ArrayList<String>();
        if (list == null) {
            return result;
        }
        // Empty entries from ";;" or a leading ";" are skipped, and the order is kept. Duplicates
        // are kept too.
        for (String part : list.split(";")) {
            if (!part.isEmpty()) {
                result.add(part);
            }
        }
        return result;
    }

    /** True for a character that is not a letter or digit (sorted under "#"). */
    public static boolean isSymbol(String s) {
        if (s == null || s.isEmpty()) {
            return false;
        }
        // This works on a code point, so a character outside the BMP, such as an emoji, is read
        // whole and counts as a symbol. An empty or null string is never a symbol.
        int codePoint = s.codePointAt(0);
        return !Character.isLetterOrDigit(codePoint);
    }

    /** The user's language code, e.g. "en". */
    public static String getLanguage(Context context) {
        return context.getResources().getConfiguration().locale.getLanguage();
    }

    // ---- default apps ----

    public static void openDefaultPhone(Context context) {
        startActivitySafely(context, new Intent(Intent.ACTION_DIAL));
    }

    public static void openDefaultCamera(Context context) {
        startActivitySafely(context, new Intent(MediaStore.INTENT_ACTION_STILL_IMAGE_CAMERA));
    }

    public static void openDefaultClock(Context context) {
        startActivitySafely(context, new Intent(AlarmClock.ACTION_SHOW_ALARMS));
    }

    public static void openDefaultCalculator(Context context) {
        startActivitySafely(context,
                Intent.makeMainSelectorActivity(Intent.ACTION_MAIN, Intent.CATEGORY_APP_CALCULATOR));
    }

    /** Id of the first front-facing camera, or -1 if there is none. */
    public static int getFrontCameraId() {
        Camera.CameraInfo info = new Camera.CameraInfo();
        // One CameraInfo is filled again for each id. The lowest front-facing id wins.
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                return i;
            }
        }
        return -1;
    }

    // ---- sidebar apps ----

    /**
     * The launchable activities of a ";"-separated app list: each entry a component
     * ("pkg/cls") or a package name. Entries that are not installed are left out.
     */
    public static ArrayList<ResolveInfo> getFavoriteResolveInfos(Context context, String list) {
        ArrayList<ResolveInfo> result = new ArrayList<ResolveInfo>();
        if (list == null) {
            return result;
        }
        PackageManager pm = context.getPackageManager();
        for (String part : list.split(";")) {
            if (part.isEmpty()) {
                continue;
            }
            // An entry containing "/" is read as a component. Anything else is treated as a
            // package and uses its launch intent. Entries keep their list order, and duplicates
            // are not removed.
            ComponentName cn = ComponentName.unflattenFromString(part);
            Intent intent = cn != null
                    ? new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setComponent(cn)
                    : pm.getLaunchIntentForPackage(part);
            // resolveActivity returns null for an uninstalled package or component, which is how
            // those entries drop out.
            ResolveInfo info = intent != null ? pm.resolveActivity(intent, 0) : null;
            if (info != null) {
                result.add(info);
            }
        }
        return result;
    }

    public static ArrayList<ResolveInfo> getFavoriteApps(Context context, String list) {
        return getFavoriteResolveInfos(context, list);
    }

    /** The app list handed to the app chooser, as stored. */
    public static String getChooserItems(String list) {
        return list == null ? "" : list;
    }

    /**
     * Recently used apps, most recent first, as their launch activities. Needs the usage access
     * the user grants in the system settings; empty without it.
     */
    public static ArrayList<ResolveInfo> getRecentApps(Context context) {
        ArrayList<ResolveInfo> result = new ArrayList<ResolveInfo>();
        UsageStatsManager usm = (UsageStatsManager) context.getSystemService(Context.USAGE_STATS_SERVICE);
        if (usm == null) {
            return result;
        }
        long now = System.currentTimeMillis();
        // The window is the last 24 hours: 24 × 60 × 60 × 1000 = 86,400,000 ms back from now.
        List<UsageStats> stats = usm.queryUsageStats(UsageStatsManager.INTERVAL_DAILY, now - 24L * 60 * 60 * 1000, now);
        if (stats == null) {
            return result;
        }
        // Newest first, so the deduplication in addLaunchables keeps each package at the place of
        // its latest use. For example, stats for A at 10:00, B at 9:00 and A again at 8:00 give A,
        // B.
        Collections.sort(stats, new Comparator<UsageStats>() {
            @Override
            public int compare(UsageStats a, UsageStats b) {
                return Long.compare(b.getLastTimeUsed(), a.getLastTimeUsed());
            }
        });
        ArrayList<String> packages = new ArrayList<String>();
        for (UsageStats usage : stats) {
            packages.add(usage.getPackageName());
        }
        // One package can appear in several daily stats entries; addLaunchables keeps only its
        // first one.
        addLaunchables(context, packages, result);
        return result;
    }

    /** Apps of the recent tasks the system reports to this app (since Android 5 only its own). */
    public static ArrayList<ResolveInfo> getRecentAppsLegacy(Context context) {
        ArrayList<ResolveInfo> result = new ArrayList<ResolveInfo>();
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            return result;
        }
        ArrayList<String> packages = new ArrayList<String>();
        // The tasks come from getAppTasks, which lists this app's own tasks.
        for (ActivityManager.AppTask task : am.getAppTasks()) {
            Intent base = task.getTaskInfo().baseIntent;
            if (base != null && base.getComponent() != null) {
                packages.add(base.getComponent().getPackageName());
            }
        }
        addLaunchables(context, packages, result);
        return result;
    }

    public static ArrayList<ResolveInfo> getRecentTasks(Context context) {
        return getRecentApps(context);
    }

    public static ArrayList<ResolveInfo> getRecentTasksLegacy(Context context) {
        return getRecentAppsLegacy(context);
    }

    /** Adds the launch activity of each package once, leaving out this app. */
    private static void addLaunchables(Context context, List<String> packages, ArrayList<ResolveInfo> out) {
        PackageManager pm = context.getPackageManager();
        HashSet<String> seen = new HashSet<String>();
        // Adding this app's own package first means the set rejects it like a duplicate, so the
        // launcher never lists itself.
        seen.add(context.getPackageName());
        for (String pkg : packages) {
            // The first occurrence wins, so the incoming order is kept.
            if (pkg == null || !seen.add(pkg)) {
                continue;
            }
            Intent launch = pm.getLaunchIntentForPackage(pkg);
            ResolveInfo info = launch != null ? pm.resolveActivity(launch, 0) : null;
            if (info != null) {
                out.add(info);
            }
        }
    }

    // ---- quick settings of the sidebar ----

    /** The ringer as the sidebar's index: 0 mute, 1 sound, 2 vibrate. */
    public static int getRingerMode(Context context) {
        AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // RINGER_MODE_SILENT and any unknown mode both map to 0.
        switch (am.getRingerMode()) {
            case AudioManager.RINGER_MODE_NORMAL:
                return 1;
            case AudioManager.RINGER_MODE_VIBRATE:
                return 2;
            default:
                return 0;
        }
    }

    /** The sidebar's ringer index (0 mute, 1 sound, 2 vibrate) as an AudioManager ringer mode. */
    public static int toRingerMode(int index) {
        // This is the inverse of getRingerMode. Any index other than 1 or 2 becomes silent.
        switch (index) {
            case 1:
                return AudioManager.RINGER_MODE_NORMAL;
            case 2:
                return AudioManager.RINGER_MODE_VIBRATE;
            default:
                return AudioManager.RINGER_MODE_SILENT;
        }
    }

    public static void setRingerMode(Context context, int ringerMode) {
        AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        try {
            // am is not checked for null here.
            am.setRingerMode(ringerMode);
        } catch (SecurityException e) {
            // Silent mode needs the do-not-disturb access on newer systems.
            Log.w(TAG, "ringer mode not changed: " + e);
        }
    }

    /** The system screen brightness 0..255, or -1 in automatic mode. */
    public static int getScreenBrightness(Context context) {
        ContentResolver cr = context.getContentResolver();
        // When the mode setting is missing, it counts as manual.
        if (Settings.System.getInt(cr, Settings.System.SCREEN_BRIGHTNESS_MODE,
                Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL) == Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC) {
            return -1;
        }
        // 128 is used when the brightness setting is missing.
        return Settings.System.getInt(cr, Settings.System.SCREEN_BRIGHTNESS, 128);
    }

    /**
     * Writes the system brightness (needs the modify-system-settings access; throws
     * SecurityException without it). auto switches to automatic mode and ignores brightness.
     */
    public static void setScreenBrightness(ContentResolver cr, int brightness, boolean auto) {
        // The mode is written first. In automatic mode the manual level is left as it was, so
        // switching back to manual restores it.
        Settings.System.putInt(cr, Settings.System.SCREEN_BRIGHTNESS_MODE, auto
                ? Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC : Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
        if (!auto) {
            Settings.System.putInt(cr, Settings.System.SCREEN_BRIGHTNESS, brightness);
        }
    }

    /** Whether the panel must not set its window's brightness; it always may. */
    public static boolean isWindowBrightnessDisabled() {
        return false;
    }

    /** 1 when the screen rotates with the device, else 0. */
    public static int getAutoRotate(Context context) {
        return Settings.System.getInt(context.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0);
    }

    /** Switches auto-rotate from current (getAutoRotate) to the other state. */
    public static void toggleAutoRotate(Context context, int current) {
        try {
            // Any current value other than 1 turns rotation on.
            Settings.System.putInt(context.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION,
                    current == 1 ? 0 : 1);
        } catch (SecurityException e) {
            Log.w(TAG, "auto-rotate not changed: " + e);
        }
    }

    public static boolean isAirplaneModeOn(Context context) {
        return Settings.Global.getInt(context.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 0) != 0;
    }

    /** Apps cannot switch airplane mode; this opens its settings screen. */
    public static void setAirplaneMode(Context context, boolean on) {
        // on is ignored; the user switches the mode on the settings screen.
        openAirplaneModeSettings(context);
    }

    public static void openAirplaneModeSettings(Context context) {
        startActivitySafely(context, new Intent(Settings.ACTION_AIRPLANE_MODE_SETTINGS));
    }

    public static boolean isWifiEnabled(Context context) {
        WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        return wm != null && wm.isWifiEnabled();
    }

    /** Switches wifi; from Android 10 on apps cannot, and the system's wifi panel opens instead. */
    public static void setWifiEnabled(Context context, boolean on) {
        // Android 10 is API 29. From there on, on is ignored and the user switches wifi in the
        // panel.
        if (Build.VERSION.SDK_INT >= 29) {
            startActivitySafely(context, new Intent(Settings.Panel.ACTION_WIFI));
            return;
        }
        WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (wm != null) {
            wm.setWifiEnabled(on);
        }
    }

    public static void openWifiSettings(Context context) {
        startActivitySafely(context, new Intent(Settings.ACTION_WIFI_SETTINGS));
    }

    public static boolean isMobileDataEnabled(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        try {
            // Reading the data state can throw SecurityException without the phone-state
            // permission, and that reads as off.
            return tm != null && tm.isDataEnabled();
        } catch (SecurityException e) {
            return false;
        }
    }

    /** Only apps with carrier privileges may switch mobile data; for others nothing changes. */
    public static void setMobileDataEnabled(Context context, boolean on) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        try {
            if (tm != null) {
                tm.setDataEnabled(on);
            }
        } catch (SecurityException e) {
            Log.w(TAG, "mobile data not changed: " + e);
        }
    }

    public static boolean isBluetoothEnabled() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        try {
            // Without the Bluetooth permission the state reads as off instead of throwing.
            return adapter != null && adapter.isEnabled();
        } catch (SecurityException e) {
            return false;
        }
    }

    public static void setBluetoothEnabled(boolean on) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter == null) {
            return;
        }
        try {
            if (on) {
                // enable() and disable() only start the change, and their result is not checked.
                adapter.enable();
            } else {
                adapter.disable();
            }
        } catch (SecurityException e) {
            Log.w(TAG, "bluetooth not changed: " + e);
        }
    }

    // ---- wallpaper, feedback, about ----

    /** Sets the drawable id of res (a theme's resources) as the wallpaper. */
    public static void setWallpaper(Context context, Resources res, int id) {
        InputStream in = null;
        try {
            in = res.openRawResource(id);
            // setStream reads the whole resource; the stream is closed in finally on both success
            // and IOException.
            WallpaperManager.getInstance(context).setStream(in);
        } catch (IOException e) {
            Log.w(TAG, "wallpaper not set: " + e);
        } finally {
            StreamCloser.closeQuietly(in);
        }
    }

    /** Opens the system's live wallpaper preview for the service of this app. */
    public static void setLiveWallpaper(Context context, Class<?> service) {
        Intent intent = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
        // The component is built from this app's package and the given service class, so only this
        // app's own live wallpapers can be offered.
        intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT, new ComponentName(context, service));
        startActivitySafely(context, intent);
    }

    /** A new mail to email with subject and body, in the user's mail app. */
    public static void sendFeedbackEmail(Context context, String email, String subject, String body) {
        // A mailto URI with ACTION_SENDTO limits the choice to mail apps. When there is none, a
        // toast appears.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", email, null));
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, body);
        if (!startActivitySafely(context, intent)) {
            Toast.makeText(context, R.string.activity_not_found, Toast.LENGTH_SHORT).show();
        }
    }

    /** The app's name and version. */
    public static void showAbout(Context context) {
        new AlertDialog.Builder(context)
                .setTitle(context.getApplicationInfo().loadLabel(context.getPackageManager()))
                .setMessage(getVersionName(context))
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }
}
