package com.jalnevo.marshlauncher.util;

import android.app.Activity;
import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.speech.RecognizerIntent;
import android.util.Log;
import android.view.View;

import com.jalnevo.marshlauncher.Launcher;
import com.jalnevo.marshlauncher.setting.prefs.SettingsPreferences;

import java.lang.reflect.Method;
import java.net.URISyntaxException;

/**
 * What a gesture does. Desktop gestures (pinch, double tap, two-finger rotate) and the dock
 * swipes on an icon are each set to an action code, chosen in the gesture chooser:
 * 0 nothing, 1 expand the notification bar, 2 system settings, 3 launcher settings, 4 app drawer,
 * 5 default page, 6 an app ("package;class;title;"), 7 a shortcut (an intent URI), 8 edit mode,
 * 9 recent apps, 10 toggle the notification bar, 11 search, 12 voice search, 13 T9 search,
 * 14 open the cover widget.
 */
public final class GestureActions {
    private static final String TAG = "GestureActions";

    /** Request code of the shortcut picker started by startShortcutSelection. */
    public static final int REQUEST_PICK_SHORTCUT = 7;

    private GestureActions() {
    }

    /**
     * The dock gesture records: a flat list of "::"-separated fields, five per record (item id,
     * direction, action code, app string, intent URI). Null when nothing is stored.
     */
    public static String[] parseActions(String value) {
        // Empty and null both mean nothing is stored.
        if (value == null || value.length() == 0) {
            return null;
        }
        // split drops trailing empty fields, so "1::2::6::a;b;c;::" gives 4 fields, not 5; readers
        // taking five at a time must check the length.
        return value.split("::");
    }

    public static String[] splitPairs(String value) {
        return parseActions(value);
    }

    /** An action code; 0 (nothing) for an empty or bad value. */
    public static int parseInt(String value) {
        try {
            // null and "" both throw NumberFormatException, so both give 0.
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static int parseActionCode(String value) {
        return parseInt(value);
    }

    /** An app action's "package;class;title;" string split in its parts; null if it has fewer than three. */
    public static String[] splitActions(String value) {
        if (value == null) {
            return null;
        }
        String[] parts = value.split(";");
        // A trailing ";" adds no empty part, so "p;c;t;" gives 3 parts.
        return parts.length >= 3 ? parts : null;
    }

    /**
     * Runs the action set for a desktop gesture: 3 swipe up, 4 swipe down (FlingDetector's codes),
     * 5 pinch in, 6 pinch out, 7 double tap, 10 two fingers up, 11 two fingers down,
     * 12 two-finger rotate counter-clockwise, 13 clockwise. Other gesture codes do nothing.
     */
    public static void dispatchGesture(int gesture, Activity launcher) {
        String key;
        int action;
        switch (gesture) {
            case 3:
                key = "pref_guesture_swipe_up";
                action = SettingsPreferences.getGestureSwipeUp(launcher);
                break;
            case 4:
                key = "pref_guesture_swipe_down";
                action = SettingsPreferences.getGestureSwipeDown(launcher);
                break;
            case 5:
                key = "pref_guesture_pinch_in";
                action = SettingsPreferences.getGesturePinchIn(launcher);
                break;
            case 6:
                key = "pref_guesture_pinch_out";
                action = SettingsPreferences.getGesturePinchOut(launcher);
                break;
            case 7:
                key = "pref_guesture_desktop_double_tap";
                action = SettingsPreferences.getGestureDesktopDoubleTap(launcher);
                break;
            case 10:
                key = "pref_guesture_two_fingers_up";
                action = SettingsPreferences.getGestureTwoFingersUp(launcher);
                break;
            case 11:
                key = "pref_guesture_two_fingers_down";
                action = SettingsPreferences.getGestureTwoFingersDown(launcher);
                break;
            case 12:
                key = "pref_guesture_two_fingers_rotate_ccw";
                action = SettingsPreferences.getGestureTwoFingersRotateCcw(launcher);
                break;
            case 13:
                key = "pref_guesture_two_fingers_rotate_cw";
                action = SettingsPreferences.getGestureTwoFingersRotateCw(launcher);
                break;
            default:
                return;
        }
        // The key also names the gesture's app string (key + "_string") and its shortcut, so it
        // must match the names they were saved under. Only actions 6 and 7 use those two, and no
        // options are passed.
        performAction(gesture, launcher, action,
                SettingsPreferences.getGestureOrCountString(launcher, key + "_string"),
                SettingsPreferences.getShortcutIntent(launcher, key), null);
    }

    /**
     * Runs one action code. appString is the app of action 6, intentUri the shortcut of action 7;
     * options (may be null) go with the started activity. The source gesture is only logged.
     */
    public static void performAction(int source, Activity launcher, int action, String appString,
            String intentUri, Bundle options) {
        Log.d(TAG, "gesture " + source + " action " + action);
        switch (action) {
            case 1:
            // 10 does the same as 1 here: the bar is only ever expanded, never collapsed.
            case 10:
                expandNotificationBar(launcher);
                break;
            case 2:
                PackageUtils.startActivitySafely(launcher, new Intent(Settings.ACTION_SETTINGS));
                break;
            case 3:
                openSettings(launcher);
                break;
            // SINGLE_TOP hands the intent to the launcher already on top instead of stacking a
            // second one.
            case 4:
                // The launcher opens its drawer for this extra (Launcher.handleIntent).
                launcher.startActivity(new Intent(launcher, launcher.getClass())
                        .putExtra("EXTRA_IS_START_ALL_APPS", true)
                        .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
                break;
            case 5:
                // HOME on the desktop returns to the default page.
                launcher.startActivity(new Intent(Intent.ACTION_MAIN)
                        .addCategory(Intent.CATEGORY_HOME)
                        .setClass(launcher, launcher.getClass())
                        .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
                break;
            case 6: {
                // Only the package and the class are used, and the title is ignored; fewer than
                // two parts starts nothing.
                String[] parts = appString != null ? appString.split(";") : new String[0];
                if (parts.length >= 2) {
                    startWithOptions(launcher, new Intent(Intent.ACTION_MAIN)
                            .addCategory(Intent.CATEGORY_LAUNCHER)
                            .setClassName(parts[0], parts[1]), options);
                }
                break;
            }
            case 7:
                if (intentUri != null) {
                    try {
                        startWithOptions(launcher, Intent.parseUri(intentUri, 0), options);
                    } catch (URISyntaxException e) {
                        Log.w(TAG, "bad shortcut " + intentUri);
                    }
                }
                break;
            case 8:
                // Edit mode and the T9 search exist only on Launcher; from other activities these
                // codes do nothing.
                if (launcher instanceof Launcher) {
                    ((Launcher) launcher).showEditMode();
                }
                break;
            case 9:
                // The sidebar, whose recent-apps section lists them (PackageUtils.getRecentApps).
                if (launcher instanceof Launcher) {
                    ((Launcher) launcher).aN().showMenu();
                }
                break;
            case 11:
                startSearch(launcher);
                break;
            case 12:
                PackageUtils.startActivitySafely(launcher, new Intent(RecognizerIntent.ACTION_WEB_SEARCH));
                break;
            case 13:
                if (launcher instanceof Launcher) {
                    ((Launcher) launcher).openDialPadSearch();
                }
                break;
            default:
                // 0 is nothing; the cover widget is not run from here.
                break;
        }
    }

    private static void startWithOptions(Activity launcher, Intent intent, Bundle options) {
        // NEW_TASK starts the target in its own task instead of the launcher's.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            // A null options bundle starts the activity as if no options had been given.
            launcher.startActivity(intent, options);
        } catch (RuntimeException e) {
            // ActivityNotFoundException or SecurityException: the target is gone or closed.
            Log.w(TAG, "cannot start " + intent);
        }
    }

    /** The search screen of the system's search app. */
    private static void startSearch(Context context) {
        // When global search cannot be started, web search is tried.
        if (!PackageUtils.startActivitySafely(context, new Intent(SearchManager.INTENT_ACTION_GLOBAL_SEARCH))) {
            PackageUtils.startActivitySafely(context, new Intent(Intent.ACTION_WEB_SEARCH));
        }
    }

    /** Starts the search shortly after, when the fling that asked for it has ended. */
    public static void launchSearchDelayed(final Activity launcher) {
        // A handler on the main looper runs the start on the UI thread, whatever thread calls
        // this.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                startSearch(launcher);
            }
        }, 300L);
    }

    /**
     * Pulls the notification bar down through the status bar service (no public API; needs
     * EXPAND_STATUS_BAR). Does nothing where the call is not available.
     */
    private static void expandNotificationBar(Context context) {
        try {
            // getSystemService is null where there is no such service; the NullPointerException
            // then ends in the catch, along with a missing method.
            Object service = context.getSystemService("statusbar");
            Method expand = service.getClass().getMethod("expandNotificationsPanel");
            expand.invoke(service);
        } catch (Exception e) {
            Log.w(TAG, "notification bar not expanded: " + e);
        }
    }

    /** The launcher's settings screen. */
    public static void openSettings(Context context) {
        // Named by string, so the compiler does not check that this class exists.
        PackageUtils.startActivitySafely(context,
                new Intent().setClassName(context, "com.jalnevo.marshlauncher.LauncherSetting"));
    }

    /**
     * Lets the user pick an app shortcut to add to the desktop; the launcher gets the pick as
     * REQUEST_PICK_SHORTCUT.
     */
    public static void startShortcutSelection(Activity launcher, View workspace) {
        Intent pick = new Intent(Intent.ACTION_PICK_ACTIVITY);
        // ACTION_PICK_ACTIVITY lists the activities that answer ACTION_CREATE_SHORTCUT, and the
        // chosen one is returned.
        pick.putExtra(Intent.EXTRA_INTENT, new Intent(Intent.ACTION_CREATE_SHORTCUT));
        try {
            launcher.startActivityForResult(pick, REQUEST_PICK_SHORTCUT);
        } catch (RuntimeException e) {
            Log.w(TAG, "no shortcut picker: " + e);
        }
    }

    /** Height of the status bar in px; 24dp where the system does not say. */
    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier gives 0 when the system has no such resource.
        if (id > 0) {
            return context.getResources().getDimensionPixelSize(id);
        }
        // At density 2.75, 24dp gives 66 px.
        return Math.round(24 * context.getResources().getDisplayMetrics().density);
    }
}
