package com.jalnevo.marshlauncher.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PermissionInfo;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.widget.Toast;

import com.jalnevo.marshlauncher.R;

import java.util.ArrayList;

/**
 * Package and version helpers.
 */
public final class PackageUtils {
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
        Slog.log("premium", "premium key requested");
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

    /** The system's details screen of this app. */
    public static void openAppDetails(Context context) {
        Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", context.getPackageName(), null));
        startActivitySafely(context, intent);
    }

    static boolean startActivitySafely(Context context, Intent intent) {
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            Slog.log("PackageUtils", "no activity for " + intent);
        } catch (SecurityException e) {
            Slog.log("PackageUtils", "not allowed to start " + intent);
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

    /** "pkg;pkg;" to the list of package names; empty entries are left out. */
    public static ArrayList<String> joinPackageNames(String list) {
        ArrayList<String> result = new ArrayList<String>();
        if (list == null) {
            return result;
        }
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
        int codePoint = s.codePointAt(0);
        return !Character.isLetterOrDigit(codePoint);
    }

    /** The user's language code, e.g. "en". */
    public static String getLanguage(Context context) {
        return context.getResources().getConfiguration().locale.getLanguage();
    }
}
