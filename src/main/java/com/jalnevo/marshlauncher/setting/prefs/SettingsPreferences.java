/*
 * Stores and reads the launcher's user settings as static getters and setters over the app's
 * default SharedPreferences. Drawer groups are the exception: they live in a separate named file
 * opened in multi-process mode. Each getter supplies its own fallback when a key is absent, taken
 * from a literal, a resource or a companion "_default" key. Many numeric settings are stored as
 * strings and parsed on every read, so a stored non-numeric string makes that getter throw. A few
 * setters also refresh LauncherModel's hidden-app lists, set a Launcher flag, tick LauncherSetting
 * checkboxes or send a broadcast, and resetPreferencesToDefaults rewrites many keys through one
 * editor and one commit.
 */
package com.jalnevo.marshlauncher.setting.prefs;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;

import com.jalnevo.marshlauncher.Launcher;
import com.jalnevo.marshlauncher.LauncherModel;
import com.jalnevo.marshlauncher.LauncherSetting;
import com.jalnevo.marshlauncher.R;
import com.jalnevo.marshlauncher.locker.PatternStorage;
import com.jalnevo.notificationtoolbar.NotificationToolbarMoreActivity;

import java.util.HashSet;
import java.util.Set;

/**
 * Every member is static and there are no instance fields, so nothing is gained by creating an
 * instance; state lives only in the preference files.
 */
public final class SettingsPreferences {
    /**
     * Used as the fallback in getGestureOrCountString so that an unset gesture key reads as null
     * rather than as an empty string, letting callers tell "never set" apart from a stored value.
     */
    private final static String nullDefault = null;
    /**
     * Read only by resetPreferencesToDefaults, which writes 3 as the folder row limit and 4 as the
     * column limit; the folder-limit getters take their fallbacks from the folder_max_grid_size
     * resource array instead.
     */
    private final static int[] defaultFolderGridSize = new int[]{3,4};

    /**
     * Turns the stored preview-style name into an index from 0 to 5. An absent key reads as "line"
     * and gives 5; a stored "grid2x3" gives 3; any unrecognised string, including a different
     * letter case, falls through to 0.
     */
    public final static int getFolderPreviewStyle(Context context) {
        // The value is written by setFolderPreviewStyle and by resetPreferencesToDefaults, which
        // writes "line".
        final String previewStyle = PreferenceManager.getDefaultSharedPreferences(context).getString("pref_key_folder_preview_style", "line");
        if ("stack".equals(previewStyle)) {
            return 0;
        } else if ("fan".equals(previewStyle)) {
            return 1;
        } else if ("grid2".equals(previewStyle)) {
            return 2;
        } else if ("grid2x3".equals(previewStyle)) {
            return 3;
        } else if ("grid3".equals(previewStyle)) {
            return 4;
        } else if ("line".equals(previewStyle)) {
            return 5;
        } else {
            // sync with default value
            return 0;
        }
    }

    /**
     * Maps a transition-effect name, as returned by getDesktopTransitionEffect or
     * getDrawerTransitionEffect, to an effect code. Matching uses equals, so it is case-sensitive,
     * and a null argument fails every test without throwing. "None" gives 0x1000, while null,
     * "standard" in lower case or any other unknown name gives 0x1001, the same code as
     * "Standard".
     */
    public final static int getTransitionEffectId(final String effect) {
        if ("Standard".equals(effect)) {
            return 0x1001;
        } else if ("Tablet".equals(effect)) {
            return 0x1002;
        } else if ("ZoomIn".equals(effect)) {
            return 0x1003;
        } else if ("ZoomOut".equals(effect)) {
            return 0x1004;
        } else if ("RotateUp".equals(effect)) {
            return 0x1005;
        } else if ("RotateDown".equals(effect)) {
            return 0x1006;
        } else if ("CylinderIn".equals(effect)) {
            return 0x1007;
        } else if ("CylinderOut".equals(effect)) {
            return 0x1008;
        } else if ("CubeIn".equals(effect)) {
            return 0x1009;
        } else if ("CubeOut".equals(effect)) {
            return 0x1010;
        } else if ("Flip".equals(effect)) {
            return 0x1012;
        } else if ("Stack".equals(effect)) {
            return 0x1013;
        } else if ("Accordian".equals(effect)) {
            return 0x1014;
        } else if ("Wave".equals(effect)) {
            return 0x1015;
        } else if ("InAndOut".equals(effect)) {
            return 0x1016;
        } else if ("TouchWiz".equals(effect)) {
            return 0x1017;
        } else if ("None".equals(effect)) {
            return 0x1000;
        } else {
            // Unknown names share the code of "Standard", which is also the stored default for
            // both transition-effect keys.
            return 0x1001;
        }
    }


    /**
     * Removing the string key makes getAppsSortNew fall back to "0", as long as the old int key is
     * also absent. If that key is still present, the next read migrates it and writes the string
     * key again.
     */
    public static final void clearAppsSortSecond(final Context context) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().remove("pref_apps_sort_new_second").commit();
    }

    /**
     * Stores the int as its decimal string because getAppsSortNew reads this key with
     * Integer.parseInt; for example, 2 is stored as "2".
     */
    public static final void setAppsSortSecond(final Context context, final int value) {
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putString("pref_apps_sort_new_second", new StringBuilder(String.valueOf(value)).toString()).commit();
    }

    // Migrates the old int preference to its string replacement on first read.
    public static final int getAppsSortNew(final Context context) {
        final SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        // -1 is the sentinel for "old int key absent", so a stored -1 in the old key is treated
        // the same as no old key and the string key is used.
        int appsSortNew = sharedPreferences.getInt("pref_apps_sort_new", -1);
        if (appsSortNew == -1) {
            // The string key defaults to "0". A stored value that is not a decimal integer throws
            // NumberFormatException here.
            appsSortNew = Integer.parseInt(sharedPreferences.getString("pref_apps_sort_new_second", "0"));
        } else {
            // Migration path, traced: the old key holds 3, it is removed, "3" is written to the
            // string key and 3 is returned. On the next call the old key is absent, so "3" is
            // parsed from the string key.
            sharedPreferences.edit().remove("pref_apps_sort_new").commit();
            sharedPreferences.edit().putString("pref_apps_sort_new_second", new StringBuilder(String.valueOf(appsSortNew)).toString()).commit();
        }
        return appsSortNew;
    }

    /**
     * One-shot flag that reads true until markVersion36Done writes false. No code here writes it
     * back to true.
     */
    public final static boolean shouldShowVersion36(final Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(
                "pref_version_3_6", true);
    }

    public final static void markVersion36Done(final Context context) {
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putBoolean("pref_version_3_6", false).commit();
    }

    /**
     * Defaults to false; no setter for this key is defined here.
     */
    public final static boolean isLockHiddenApps(final Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(
                "pref_common_lock_hidden_app", false);
    }

    /**
     * Delegates to PatternStorage, so the lock pattern is not stored under any key this class
     * manages.
     */
    public final static String getLockPattern(final Context context) {
        return PatternStorage.getSavedPattern(context);
    }

    /**
     * Stores the string as given. The matching getter returns "" when the key is absent.
     */
    public static final void setSelectedApplication(final Context context, final String value) {
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putString("pref_common_select_application", value).commit();
    }

    public static final String getSelectedApplication(final Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString("pref_common_select_application", "");
    }

    /**
     * Defaults to false; no setter for this key is defined here.
     */
    public static final boolean isAppLockEnabled(final Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("pref_common_enable_app_lock", false);
    }

    public static final boolean isPrivateFolderEnabled(final Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("pref_common_enable_private_folder", false);
    }

    /**
     * Commits the list first and then passes the same string to LauncherModel.applyHiddenAppList
     * with false as the flag. setHideApps passes true for the hidden-apps list.
     */
    public static final void setPrivateFolderApps(final Context context, final String value) {
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putString("pref_common_enable_private_folder_apps", value).commit();

        LauncherModel.applyHiddenAppList(context, value, false);

    }

    /**
     * Returns "" when nothing has been stored, so callers receive an empty list string rather than
     * null.
     */
    public static final String getPrivateFolderApps(final Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString("pref_common_enable_private_folder_apps", "");
    }

    /** Apps (flattened component names) that are kept out of the private folder. */
    public static final String getInflexibleApps(final Context context) {
        // Empty when unset. No method in this class writes this key, so its value must come from
        // elsewhere through the generic string setters or a preference screen.
        return PreferenceManager.getDefaultSharedPreferences(context).getString("pref_common_inflexible_apps", "");
    }

    /**
     * Defaults to false; no setter for this key is defined here.
     */
    public final static boolean isKidZoneEnabled(final Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("pref_common_enable_kidzone", false);
    }

    /**
     * Guest mode and its hidden-app list use separate keys; turning the mode off leaves the stored
     * list intact.
     */
    public final static void setGuestModeEnabled(final Context context, boolean value) {
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putBoolean("pref_common_enable_guest_mode", value).commit();
    }

    public final static boolean isGuestModeEnabled(final Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("pref_common_enable_guest_mode", false);
    }

    public final static void setGuestHiddenApps(final Context context, final String value) {
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putString("pref_common_set_hidden_apps_for_guest_mode", value).commit();
    }

    /**
     * Returns "" when no guest hidden-app list has been stored.
     */
    public final static String getGuestHiddenApps(final Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString("pref_common_set_hidden_apps_for_guest_mode", "");
    }

    /**
     * Defaults to true, so the toolbar counts as enabled until false is written explicitly.
     */
    public final static boolean isNotificationToolbarEnabled(final Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(
                "pref_enable_notification_toolbar", true);
    }

    public final static void setNotificationToolbarEnabled(final Context context, boolean value) {
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putBoolean("pref_enable_notification_toolbar", value).commit();
    }


    /**
     * Writes the user's explicit choice. The fallback chain in getDesktopGridRowSize applies only
     * while this key is absent.
     */
    public final static void setDesktopGridRowSize(final Context context, int value) {
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putInt("pref_desktop_grid_row_size", value).commit();
    }

    /**
     * Three-level fallback: the user key, then the "_default" key, then the
     * config_desktop_grid_row integer resource. For example, with neither key set, the resource
     * value is returned.
     */
    public final static int getDesktopGridRowSize(final Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getInt("pref_desktop_grid_row_size",
                getDefaultDesktopGridRowSize(context));
    }


    /**
     * Changing the default moves the fallback for users who never picked a row count, and leaves
     * an explicit choice untouched.
     */
    public final static void setDefaultDesktopGridRowSize(final Context context, int value) {
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putInt("pref_desktop_grid_row_size_default", value).commit();
    }

    /**
     * Private because it is needed only by the row getter and by resetPreferencesToDefaults, which
     * copies this value into the user key.
     */
    private final static int getDefaultDesktopGridRowSize(final Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getInt("pref_desktop_grid_row_size_default",
            context.getResources().getInteger(R.integer.config_desktop_grid_row)
        );
    }


    /**
     * The key spelling is part of the stored data; the getter, the default key and
     * resetPreferencesToDefaults all use this exact spelling.
     */
    public final static void setDesktopGridColumnSize(final Context context, int value) {
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putInt("pref_desktop_grid_cloumn_size", value).commit();
    }

    /**
     * Same fallback chain as the row getter: the user key, then
     * "pref_desktop_grid_cloumn_size_default", then the config_desktop_grid_column resource.
     */
    public final static int getDesktopGridColumnSize(final Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getInt("pref_desktop_grid_cloumn_size",
                getDefaultDesktopGridColumnSize(context));
    }


    /**
     * Sets the fallback used when the user has not chosen a column count.
     */
    public final static void setDefaultDesktopGridColumnSize(final Context context, int value) {
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putInt("pref_desktop_grid_cloumn_size_default", value).commit();
    }

    /**
     * The resource is looked up on every call, even when the "_default" key exists, because the
     * fallback argument is evaluated before getInt runs.
     */
    private final static int getDefaultDesktopGridColumnSize(final Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getInt("pref_desktop_grid_cloumn_size_default",
             context.getResources().getInteger(R.integer.config_desktop_grid_column)
        );
    }


    /**
     * Returned as a string with default "0". This is a different key from the int page stored by
     * setDefaultHomeScreenPage.
     */
    public final static String getDefaultHomeScreen(final Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString("pref_default_home_screen", "0");
    }


    public final static void setDefaultHomeScreenPage(final Context context, int value) {
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putInt("pref_default_home_screen_page", value).commit();
    }

    /**
     * -1 signals that no page has been stored.
     */
    public final static int getDefaultHomeScreenPage(final Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getInt("pref_default_home_screen_page", -1);
    }

    /**
     * Stored as a float; the getter returns 1.0f when the key is absent, and
     * resetPreferencesToDefaults writes 1.0f.
     */
    public final static void setDesktopTextSize(final Context context, float value) {
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putFloat("pref_desktop_text_size", value).commit();
    }

    public final static float getDesktopTextSize(final Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getFloat("pref_desktop_text_size", 1.0f);
    }

    /**
     * Defaults to true, but resetPreferencesToDefaults writes false, so after a reset this returns
     * false.
     */
    public final static boolean isShowSearchBar(final Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("pref_show_search_bar",
                true);
    }

    public final static void setShowSearchBar(final Context context, boolean value) {
        // The flag and the style are written in two separate commits, so a reader between them can
        // see the new flag with the old style.
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        sp.edit().putBoolean("pref_show_search_bar", value).commit();

        if (!value) { // hiding the search bar also switches its style
           sp.edit().putString("pref_show_search_bar_style", "2").commit();
        }
    }

    /**
     * Parsed from a string with default "1". After setShowSearchBar(false) the stored value is
     * "2"; a non-numeric stored value throws NumberFormatException.
     */
    public final static int getSearchBarStyle(final Context context) {
        return Integer.parseInt(PreferenceManager.getDefaultSharedPreferences(context).getString("pref_show_search_bar_style", "1"));
    }

    /**
     * Defaults to true; resetPreferencesToDefaults writes true as well.
     */
    public final static boolean isWallpaperScrolling(final Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(
                "pref_enable_wallpaper_scrolling", true);
    }

    /**
     * When the user key is absent, the result comes from the "_default" key, which itself defaults
     * to false. For example, with only "pref_enable_allow_swipe_left_default" set to true, this
     * returns true.
     */
    public final static boolean isAllowSwipeLeft(final Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(
                "pref_enable_allow_swipe_left", isAllowSwipeLeftDefault(context));
    }

    /**
     * Writes false to the user key. From then on the "_default" key no longer affects the result.
     */
    public static final void disableAllowSwipeLeft(final Context context) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("pref_enable_allow_swipe_left", false).commit();
    }

    /**
     * Private fallback source, read by isAllowSwipeLeft and by resetPreferencesToDefaults.
     */
    private final static boolean isAllowSwipeLeftDefault(final Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(
                "pref_enable_allow_swipe_left_default", false);
    }

    /**
     * Writes false to the default flag; this matters only while the user key is absent.
     */
    public static final void disableAllowSwipeLeftDefault(final Context context) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("pref_enable_allow_swipe_left_default", false).commit();
    }

    /**
     * True until clearSwipeLeftFirstTime writes false. No method here sets it back to true.
     */
    public final static boolean isSwipeLeftFirstTime(final Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(
                "pref_enable_allow_swipe_left_first_time_string", true);
    }

    public static final void clearSwipeLeftFirstTime(final Context context) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("pref_enable_allow_swipe_left_first_time_string", false).commit();
    }

    /**
     * Defaults to false. Only a disabling setter exists here, so true can only come from another
     * writer such as a preference screen.
     */
    public final static boolean isInfiniteScrolling(final Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(
                "pref_destop_enable_infinite_scrolling", false);
    }

    public static final void disableInfiniteScrolling(final Context context) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("pref_destop_enable_infinite_scrolling", false).commit();
    }

    /**
     * Stored as a string and parsed to int on each read, with default "1".
     * resetPreferencesToDefaults writes the same "1".
     */
    public final static int getHorizontalMargin(final Context context) {
        return Integer.parseInt(PreferenceManager.getDefaultSharedPreferences(context).getString(
                "pref_desktop_horizontal_margin", "1"));
    }

    /**
     * Same storage and parsing as the horizontal margin, also defaulting to "1".
     */
    public final static int getVerticalMargin(final Context context) {
        return Integer.parseInt(PreferenceManager.getDefaultSharedPreferences(context).getString(
                "pref_desktop_vertical_margin", "1"));
    }


    /**
     * "Locked" and "unlocked" are separate keys, each defaulting to false, so both can read false
     * at once; neither setter touches the other key.
     */
    public final static boolean isDesktopLocked(final Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(
                "pref_desktop_lock_desktop", false);
    }

    public final static boolean isDesktopUnlocked(final Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(
                "pref_desktop_unlock_desktop", false);
    }

    /**
     * Writes only the unlocked key; pref_desktop_lock_desktop is left as it was.
     */
    public static final void setDesktopUnlocked(final Context context, boolean value) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("pref_desktop_unlock_desktop", value).commit();
    }

    /**
     * Defaults to false; resetPreferencesToDefaults writes false.
     */
    public final static boolean isHideNotificationBar(final Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(
                "pref_desktop_hide_notification_bar", false);
    }

    public static final void setHideNotificationBar(final Context context, boolean value) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("pref_desktop_hide_notification_bar", value).commit();
    }


    /**
     * Defaults to false; no setter for this key is defined here.
     */
    public final static boolean isHideDesktopIndicator(final Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(
                "pref_desktop_hide_desktop_indicator", false);
    }


    /**
     * Defaults to true, matching the value resetPreferencesToDefaults writes.
     */
    public final static boolean isHideShadow(final Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(
                "pref_desktop_hide_shadow", true);
    }

    public final static void setHideShadow(final Context context, boolean value) {
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putBoolean("pref_desktop_hide_shadow", value).commit();
    }

    public final static String getDesktopTransitionEffect(final Context context) {
        // The preferences object is obtained before the Launcher call, but the value is read
        // afterwards.
        final SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        // Called on every read, before the stored name is returned. resetPreferencesToDefaults
        // makes the same call before writing the effect names.
        Launcher.prepareTransitionEffects();
        // Returns the effect name, not a code. Pass it to getTransitionEffectId to get the numeric
        // code; "Standard" is the fallback.
        return sharedPreferences.getString("pref_desktop_transition_effect", "Standard");
    }

    /**
     * Defaults to false; resetPreferencesToDefaults writes false.
     */
    public final static boolean isTransparentStatusBarClone(final Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(
                "pref_desktop_transparent_status_bar_clone", false);
    }

    public final static boolean isShowNotification(final Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(
                "pref_desktop_show_notification", false);
    }


    /**
     * The value is an Android ARGB color int. The default 0xFFFFFFFF has full alpha with every
     * channel at maximum, which is opaque white.
     */
    public final static int getIconLabelColor(final Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context)
                .getInt("pref_desktop_icon_label_color", 0xFFFFFFFF);
    }

    /**
     * Stores the full ARGB int, so the alpha bits are kept as well.
     */
    public static final void setIconLabelColor(final Context context, int value) {
        PreferenceManager.getDefaultSharedPreferences(context)
                .edit()
                .putInt("pref_desktop_icon_label_color", value)
                .commit();
    }

    /**
     * Defaults to false; the setter below and resetPreferencesToDefaults both write this key.
     */
    public final static boolean isHideIconLabel(final Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(
                "pref_desktop_hide_icon_label", false);
    }

    public static final void setHideIconLabel(final Context context, boolean value) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("pref_desktop_hide_icon_label", value).commit();
    }


    /**
     * The fallback depends on the API level: "0" on SDK 16 and above, "1" below it.
     * resetPreferencesToDefaults evaluates the same expression.
     */
    public final static int getWallpaperSelectStyle(final Context context) {
        return Integer.parseInt(PreferenceManager.getDefaultSharedPreferences(context)
                .getString("pref_desktop_style_to_select_wallpaper", Build.VERSION.SDK_INT >= 16 ? "0" : "1"));
    }


    /**
     * Parsed from a string with default "3"; resetPreferencesToDefaults writes "3".
     */
    public final static int getMinimumDesktopNumber(final Context context) {
        return Integer.parseInt(PreferenceManager.getDefaultSharedPreferences(context).getString("pref_desktop_minimum_desktop_number", "3"));
    }

    /**
     * Defaults to true; resetPreferencesToDefaults writes true.
     */
    public final static boolean isSideBarEnabled(final Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(
                "pref_desktop_enable_side_bar", true);
    }

    /**
     * True until disableSideBarOnClickFirst writes false.
     */
    public final static boolean isSideBarOnClickFirst(final Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(
                "pref_sidebar_everywhere_handle_onclick_first", true);
    }

    public static final void disableSideBarOnClickFirst(final Context context) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("pref_sidebar_everywhere_handle_onclick_first", false).commit();
    }


    /**
     * Desktop icon scale stored as a float; the getter falls back to 1.0f. This is a different key
     * from pref_icon_scale, which getIconScaleSetting reads.
     */
    public final static void setIconScale(final Context context, float value) {
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putFloat("pref_desktop_icon_scale", value).commit();
    }

    public final static float getIconScale(final Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getFloat("pref_desktop_icon_scale", 1.0f);
    }

    /**
     * Parsed with default "0". resetPreferencesToDefaults removes the key, so after a reset this
     * returns 0.
     */
    public final static int getWidgetPadding(final Context context) {
        return Integer.parseInt(PreferenceManager.getDefaultSharedPreferences(context).getString("pref_desktop_widget_padding", "0"));
    }

    /**
     * The default 0xFFFFFF has no alpha bits set. resetPreferencesToDefaults writes the same
     * value.
     */
    public final static int getLoColorWallpaper(final Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getInt("pref_desktop_lo_color_wallpaper", 0xFFFFFF);
    }
    public static final void setLoColorWallpaper(final Context context, int value) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putInt("pref_desktop_lo_color_wallpaper", value).commit();
    }


    /**
     * Parsed from a string with default "2"; no setter for this key is defined here.
     */
    public final static int getEditModeStyle(final Context context) {
        return Integer.parseInt(PreferenceManager.getDefaultSharedPreferences(context).getString("pref_desktop_editmode_style", "2"));
    }

    /**
     * The value is a list with a semicolon after each entry, in the same form as the default built
     * by the getter below.
     */
    public static final void setSideBarLoToolItems(final Context context, final String value) {
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putString("pref_sidebar_lotool_items_string", value).commit();
    }

    public static final String getSideBarLoToolItems(final Context context) {
        // The concatenation yields "102;103;104;105;106;", five ids each followed by ';', so a
        // split on ';' yields the five ids.
        return PreferenceManager.getDefaultSharedPreferences(context).getString(
                "pref_sidebar_lotool_items_string", "102" + ";103" + ";104" + ";105" + ";106" + ";" );
    }

    public static final String getSideBarStyle(final Context context) {
        // The fallback string comes from a resource. resetPreferencesToDefaults removes this key,
        // so after a reset the resource value applies.
        return PreferenceManager.getDefaultSharedPreferences(context).getString("pref_sidebar_style", context.getResources().getString(R.string.pref_sidebar_style_default));
    }

    /**
     * Defaults to true, but resetPreferencesToDefaults writes false instead of removing the key,
     * so after a reset this returns false.
     */
    public final static boolean isNewAddingWidgetUi(final Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(
                "pref_desktop_new_adding_widget_ui", true);
    }


    /**
     * Writes the user's choice of drawer row count; the getter falls back only while this key is
     * absent.
     */
    public final static void setDrawerGridRowSize(final Context context, int value) {
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putInt("pref_drawer_grid_row_size", value).commit();
    }

    public final static int getDrawerGridRowSize(final Context context) {
        // The fallback is read through getIntPref from a companion key, which is this key with
        // "pref_default_size" appended: "pref_drawer_grid_row_sizepref_default_size". If that key
        // is also absent, getIntPref returns 0.
        return PreferenceManager.getDefaultSharedPreferences(context).getInt("pref_drawer_grid_row_size",
                getIntPref(context, "pref_drawer_grid_row_size" + "pref_default_size"));
    }

    /**
     * Writes the user's choice of drawer column count.
     */
    public final static void setDrawerGridColumnSize(final Context context, int value) {
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putInt("pref_drawer_grid_cloumn_size", value).commit();
    }

    public final static int getDrawerGridColumnSize(final Context context) {
        // Fallback companion key: "pref_drawer_grid_cloumn_sizepref_default_size". It is seeded
        // with putIntPref, and the result is 0 when neither key exists.
        return PreferenceManager.getDefaultSharedPreferences(context).getInt("pref_drawer_grid_cloumn_size",
                getIntPref(context, "pref_drawer_grid_cloumn_size" + "pref_default_size"));
    }

    /**
     * Landscape sizes use their own keys, so changing them leaves the portrait values unchanged.
     */
    public final static void setDrawerLandscapeGridRowSize(final Context context, int value) {
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putInt("pref_drawer_landscape_grid_row_size", value).commit();
    }

    public final static int getDrawerLandscapeGridRowSize(final Context context) {
        // Same fallback scheme as the portrait getters. The companion key is
        // "pref_drawer_landscape_grid_row_sizepref_default_size".
        return PreferenceManager.getDefaultSharedPreferences(context).getInt("pref_drawer_landscape_grid_row_size",
                getIntPref(context, "pref_drawer_landscape_grid_row_size" + "pref_default_size"));
    }

    public final static void setDrawerLandscapeGridColumnSize(final Context context, int value) {
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putInt("pref_drawer_landscape_grid_cloumn_size", value).commit();
    }

    /**
     * Companion key: "pref_drawer_landscape_grid_cloumn_sizepref_default_size".
     * resetPreferencesToDefaults removes the four user keys, so afterwards these getters return
     * the companion values.
     */
    public final static int getDrawerLandscapeGridColumnSize(final Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getInt("pref_drawer_landscape_grid_cloumn_size",
                getIntPref(context, "pref_drawer_landscape_grid_cloumn_size" + "pref_default_size"));
    }


    /**
     * Generic int writer. The drawer grid getters depend on it, or on another writer, to seed
     * their "pref_default_size" companion keys.
     */
    public static final void putIntPref(final Context context, final String key, final int value) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putInt(key, value).commit();
    }

    /**
     * Returns 0 for a missing key, so 0 cannot be told apart from "not set". If the key holds a
     * value of another type, SharedPreferences throws ClassCastException.
     */
    public static final int getIntPref(final Context context, final String key) {
        return PreferenceManager.getDefaultSharedPreferences(context).getInt(key, 0);
    }

    /**
     * Default 0xFF000000 is opaque black in ARGB; resetPreferencesToDefaults writes the same
     * value.
     */
    public final static int getDrawerIconBgColor(final Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context)
                .getInt("pref_drawer_iconbg_color", 0xFF000000);
    }

    /**
     * Stored as a plain int. The getter falls back to 127, the same value
     * resetPreferencesToDefaults writes.
     */
    public static final void setIconBgTransparent(final Context context, int value) {
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putInt("pref_iconbg_transparent", value).commit();
    }

    public static final int getIconBgTransparent(final Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getInt("pref_iconbg_transparent", 127);
    }

    /**
     * Drawer text size is stored separately from the desktop and folder text sizes; all three fall
     * back to 1.0f.
     */
    public final static void setDrawerTextSize(final Context context, float value) {
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putFloat("pref_drawer_text_size", value).commit();
    }

    public final static float getDrawerTextSize(final Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getFloat("pref_drawer_text_size", 1.0f);
    }

    /**
     * Passes the same string to LauncherModel.updateHiddenApps and then to applyHiddenAppList with
     * true. Both calls run before the string is committed under "pref_hide_apps", so any code
     * reading that key during them sees the previous list.
     */
    public static final void setHideApps(final Context context, final String value) {
        LauncherModel.updateHiddenApps(context, value);
        LauncherModel.applyHiddenAppList(context, value, true);
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("pref_hide_apps", value).commit();
    }

    /**
     * Returns "" when no hidden apps have been stored. resetPreferencesToDefaults does not touch
     * this key.
     */
    public static final String getHideApps(final Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString("pref_hide_apps", "");
    }

    /**
     * Stores a flag only; unlike setHideApps, it does not call LauncherModel.
     */
    public static final void setHideAppsSystemWide(final Context context, final boolean value) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("pref_hide_apps_system_wide", value).commit();
    }

    public static final boolean isHideAppsSystemWide(final Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("pref_hide_apps_system_wide", false);
    }

    /**
     * Stores a flag only; the getter below returns false when the key is absent.
     */
    public static final void setHideAppsLauncherRestart(final Context context, final boolean value) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("pref_hide_apps_launcher_is_restart", value).commit();
    }

    public static final boolean isHideAppsLauncherRestart(final Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("pref_hide_apps_launcher_is_restart", false);
    }


    /**
     * Defaults to false; resetPreferencesToDefaults writes false.
     */
    public static final boolean isDrawerResetPosition(final Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(
                "pref_drawer_reset_position", false);
    }

    /**
     * Defaults to true, unlike the desktop infinite-scrolling flag, which defaults to false.
     */
    public final static boolean isDrawerInfiniteScrolling(final Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(
                "pref_drawer_enable_infinite_scrolling", true);
    }


    /**
     * Returns the stored effect name with "Standard" as the fallback; getTransitionEffectId
     * converts it to a code.
     */
    public final static String getDrawerTransitionEffect(final Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString("pref_drawer_transition_effect",
                "Standard");
    }

    /**
     * ARGB color int; the stored value is returned unchanged. When the key is absent, 0xFF666666
     * is returned.
     */
    public final static int getDrawerIconLabelColor(final Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context)
                .getInt("pref_drawer_icon_label_color", 0xFF666666);
    }

    public final static void setDrawerIconLabelColor(final Context context, int value) {
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putInt("pref_drawer_icon_label_color", value).commit();
    }


    public final static void toggleDrawerFolders(final Context context) {
        // Read-modify-write: an absent key counts as false, so the first toggle stores true and
        // the next one stores false.
        final SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        final boolean drawerFolders = sharedPreferences.getBoolean("pref_drawer_folders", false);
        // The negated value is committed at once; no getter for this key is defined here.
        sharedPreferences.edit().putBoolean("pref_drawer_folders", !drawerFolders).commit();
    }


    public final static boolean isDrawerVerticalSlide(final Context context) {
        // The fallback here is the literal "Vertical", the same as in getDrawerSlideOrientation.
        final String string = PreferenceManager.getDefaultSharedPreferences(context).getString("pref_drawer_slide_orientation", "Vertical");
        // True when the stored value equals entry 1 or entry 2 of the
        // pref_drawer_slide_orientation_values array. The array needs at least three entries, or
        // an ArrayIndexOutOfBoundsException is thrown. TextUtils.equals treats two nulls as equal
        // and one null as unequal.
        return TextUtils.equals(context.getResources().getStringArray(R.array.pref_drawer_slide_orientation_values)[1], string) ||
                TextUtils.equals(context.getResources().getStringArray(R.array.pref_drawer_slide_orientation_values)[2], string);
    }

    /**
     * Returns the raw stored orientation string, which isDrawerVerticalSlide compares against the
     * resource array.
     */
    public static final String getDrawerSlideOrientation(final Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString("pref_drawer_slide_orientation", "Vertical");
    }

    /**
     * resetPreferencesToDefaults removes this key, so after a reset the getters fall back to
     * "Vertical".
     */
    public static final void setDrawerSlideOrientation(final Context context, final String value) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("pref_drawer_slide_orientation", value).commit();
    }


    public final static boolean isDrawerHideMenu(final Context context)
    {
        // Defaults to false; resetPreferencesToDefaults writes false.
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("pref_drawer_hide_menu", false);
    }

    /**
     * Defaults to false. The setter and resetPreferencesToDefaults write this key directly.
     */
    public static final boolean isDrawerLabelTwoLines(final Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("pref_drawer_display_label_as_two_lines", false);
    }

    public static final void setDrawerLabelTwoLines(final Context context, final boolean value) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("pref_drawer_display_label_as_two_lines", value).commit();
    }

    /**
     * Drawer icon scale is stored separately from the desktop and folder icon scales, and all fall
     * back to 1.0f.
     */
    public final static void setDrawerIconScale(final Context context, float value) {
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putFloat("pref_drawer_icon_scale", value).commit();
    }

    public final static float getDrawerIconScale(final Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getFloat("pref_drawer_icon_scale", 1.0f);
    }

    /**
     * True until disableQuickAZBar writes false. resetPreferencesToDefaults removes the key, so
     * after a reset this returns true again.
     */
    public final static boolean isQuickAZBar(final Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("pref_drawer_enable_quick_A_Z_bar", true);
    }

    public final static void disableQuickAZBar(final Context context) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("pref_drawer_enable_quick_A_Z_bar", false).commit();
    }


    /**
     * Defaults to false; written by setHideAppsShowing.
     */
    public static final boolean isHideAppsShowing(final Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("pref_hide_apps_isshowing",false);
    }

    public static final void setHideAppsShowing(final Context context, final boolean isshowing){
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("pref_hide_apps_isshowing", isshowing).commit();
    }


    /**
     * Stores the animation name as given.
     */
    public final static void setDrawerTransitionAnimation(final Context context, String value) {
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putString("pref_drawer_transition_animation", value).commit();
    }

    public final static String getDrawerTransitionAnimation(final Context context) {
        // The fallback is read from the pref_drawer_transition_animation_entries_default string
        // resource on every call.
        return PreferenceManager.getDefaultSharedPreferences(context).getString(
                "pref_drawer_transition_animation", context.getResources().getString(R.string.pref_drawer_transition_animation_entries_default));
    }

    /**
     * Defaults to true; resetPreferencesToDefaults writes true.
     */
    public final static boolean isDrawerShowPagesAsCards(final Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(
                "pref_drawer_show_pages_as_cards", true);
    }

    /**
     * Defaults to 0xFFFFFFFF, opaque white in ARGB; resetPreferencesToDefaults writes the same
     * value.
     */
    public final static int getDrawerCardColor(final Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context)
                .getInt("pref_drawer_card_color", 0xFFFFFFFF);
    }


    public final static void setDrawerGroupsEnable(final Context context, String value) {
        // Opens the separate "drawer_groups_shared_preferences" file with MODE_MULTI_PROCESS
        // instead of the default preferences, so this key is not affected by
        // resetPreferencesToDefaults.
        SharedPreferences sharedPrefs = context.getSharedPreferences("drawer_groups_shared_preferences", Context.MODE_MULTI_PROCESS);
        sharedPrefs.edit().putString("pref_drawer_groups_enable", value).commit();
        // The broadcast is sent after commit has returned, so a receiver that reads the groups
        // file on ACTION_GROUPS_CHANGE finds the new value.
        context.sendBroadcast(new Intent("com.jalnevo.ACTION_GROUPS_CHANGE"));
    }

    public final static String getDrawerGroupsEnable(final Context context) {
        // Must open the same file name and mode as the setter; reading the default preferences
        // would always return the fallback below.
        SharedPreferences prefs = context.getSharedPreferences("drawer_groups_shared_preferences", Context.MODE_MULTI_PROCESS);
        return prefs.getString("pref_drawer_groups_enable",
                "GROUP1;Group1;0;1;GROUP2;Group2;0;1;GROUP3;Group3;0;1;GROUP4;Group4;0;1;GROUP5;Group5;0;1;GROUP6;Group6;0;1;");
    }


    public final static int getDockIconCount(final Context context) {
        int iconCount;
        try {
            // The fallback is the config_dock_num resource converted to a decimal string, so the
            // parse succeeds when the key is absent. Android's getString throws ClassCastException
            // if the key holds a non-string value.
            iconCount = Integer.parseInt(PreferenceManager.getDefaultSharedPreferences(context).getString("pref_dock_icons", new StringBuilder(String.valueOf(context.getResources().getInteger(R.integer.config_dock_num))).toString()));
        } catch (Exception e) {
            // Any exception, such as a non-numeric string or a type mismatch on the key, falls
            // back to the config_dock_num resource integer. For example, a stored "abc" returns
            // the resource value instead of throwing.
            iconCount = Integer.parseInt(new StringBuilder(String.valueOf(context.getResources().getInteger(R.integer.config_dock_num))).toString());
        }
        return iconCount;
    }

    /**
     * Stored as a float multiplier key; the getter and resetPreferencesToDefaults both use 1.0f as
     * the baseline.
     */
    public final static void setDockIconSize(final Context context, float value) {
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putFloat("pref_dock_icon_size", value).commit();
    }

    public final static float getDockIconSize(final Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getFloat("pref_dock_icon_size", 1.0f);
    }

    /** Size of the desktop's widgets, 1.0 being their own size. */
    public final static void setWidgetScale(final Context context, float value) {
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putFloat("pref_desktop_widget_scale", value).commit();
    }

    /**
     * Falls back to 1.0f when no widget scale has been stored.
     */
    public final static float getWidgetScale(final Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getFloat("pref_desktop_widget_scale", 1.0f);
    }

    public final static String getAppDrawerIconPosition(final Context context)
    {
        // Returned as the raw string "1" by default; callers parse it if they need a number.
        return PreferenceManager.getDefaultSharedPreferences(context).getString("pref_app_drawer_icon_position", "1");
    }

    public final static int getDockPages(final Context context)
    {
        // Parsed with default "1"; resetPreferencesToDefaults writes "1".
        return Integer.parseInt(PreferenceManager.getDefaultSharedPreferences(context).getString("pref_dock_pages", "1"));
    }

    /**
     * Defaults to true; resetPreferencesToDefaults writes true.
     */
    public final static boolean isDockEnabled(final Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("pref_dock_enable_dock", true);
    }

    /**
     * Defaults to false; resetPreferencesToDefaults writes false.
     */
    public final static boolean isDockWidgetsAllowed(final Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(
                "pref_dock_allow_widgets_in_dock", false);
    }

    /**
     * Passing null to SharedPreferences.Editor.putString removes the key, which is how
     * resetPreferencesToDefaults clears this value.
     */
    public final static void setDockAppUpAndDown(final Context context, String value) {
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putString("pref_dock_app_up_and_down", value).commit();
    }

    public final static String getDockAppUpAndDown(final Context context) {
        // Returns null, not an empty string, when nothing has been stored, so callers must handle
        // null.
        return PreferenceManager.getDefaultSharedPreferences(context).getString("pref_dock_app_up_and_down", null);
    }

    /**
     * Only a setter exists here; resetPreferencesToDefaults writes false to this key.
     */
    public final static void setDockAppUpAndDownEnable(final Context context, boolean value) {
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putBoolean("pref_dock_app_up_and_down_enable", value).commit();
    }


    public final static int getDockHeight(final Context context) {
        // Parsed with default "2". resetPreferencesToDefaults removes the key, so afterwards this
        // returns 2.
        return Integer.parseInt(PreferenceManager.getDefaultSharedPreferences(context).getString("pref_dock_height", "2"));
    }


    public final static int getDockWidthMargin(final Context context) {
        // The fallback is the "_default" margin converted back to a string. With neither key set,
        // "-1" is parsed to -1, and with a default of "8" and no user value, 8 is returned.
        return Integer.parseInt(PreferenceManager.getDefaultSharedPreferences(context).getString("pref_dock_width_margin", new StringBuilder(String.valueOf(getDockWidthMarginDefault(context))).toString()));
    }

    /**
     * Stored as a string; it must be a decimal integer, or getDockWidthMargin throws on its next
     * read.
     */
    public static final void setDockWidthMargin(final Context context, final String value) {
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putString("pref_dock_width_margin", value).commit();
    }

    public final static int getDockWidthMarginDefault(final Context context) {
        // Parsed from a string with fallback "-1", which is the value that reaches
        // getDockWidthMargin when neither margin key exists.
        return Integer.parseInt(PreferenceManager.getDefaultSharedPreferences(context).getString("pref_dock_width_margin_default", "-1"));
    }

    /**
     * Sets the fallback margin. resetPreferencesToDefaults also copies this value into the user
     * key.
     */
    public static final void setDockWidthMarginDefault(final Context context, final String value) {
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putString("pref_dock_width_margin_default", value).commit();
    }


    /**
     * Defaults to false; resetPreferencesToDefaults writes false.
     */
    public final static boolean isDockVibration(final Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(
                "pref_dock_enable_vibration", false);
    }


    /**
     * Defaults to false; resetPreferencesToDefaults writes false.
     */
    public final static boolean isDockEditing(final Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(
                "pref_dock_enable_editing", false);
    }

    /**
     * Stores an ARGB int under the "inlauncher" key. resetPreferencesToDefaults removes this key
     * and also a differently named background-color key.
     */
    public final static void setSideBarBackgroundColor(final Context context, final int color) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putInt("pref_side_bar_inlauncher_background_color", color).commit();
    }


    public static final int getSideBarBackgroundColor(final Context context) {
        // The fallback is resolved with Resources.getColor from
        // sidebar_background_color_not_full_screen on every call.
        return PreferenceManager.getDefaultSharedPreferences(context).getInt(
                "pref_side_bar_inlauncher_background_color", context.getResources().getColor(R.color.sidebar_background_color_not_full_screen));
    }


    /**
     * Stores the string as given; resetPreferencesToDefaults writes "".
     */
    public final static void setSideBarFavoriteApp(final Context context, final String value) {
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putString("pref_side_bar_favorite_app_pkg", value).commit();
    }

    public final static String getSideBarFavoriteApp(final Context context) {
        // An empty string means nothing is stored; the getter never returns null unless null was
        // written.
        final String appString = PreferenceManager.getDefaultSharedPreferences(context).getString(
                "pref_side_bar_favorite_app_pkg", "");
        return appString;
    }

    /**
     * Defaults to false; resetPreferencesToDefaults writes false.
     */
    public final static boolean isSideBarPopularAppLight(final Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(
                "pref_side_bar_popular_app_light_state", false);
    }

    public final static void setSideBarPopularAppLight(final Context context, final boolean value) {
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putBoolean("pref_side_bar_popular_app_light_state", value).commit();
    }

    /**
     * Generic string writer on the default preferences; it behaves the same as putStringPrefByKey.
     */
    public final static void putStringPref(final Context context, final String key, final String value) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(key, value).commit();
    }

    public final static String getStringPref(final Context context, final String key) {
        // Returns "" for a missing key, so an empty stored value and an absent key look the same.
        return PreferenceManager.getDefaultSharedPreferences(context).getString(key, "");
    }

    /**
     * The sidebar tool entries from here down each read their own key and return "" when unset. No
     * setter for them is defined here, so putStringPref or another writer fills them.
     */
    public final static String getSidebarPhone(final Context context) {
        final String appString = PreferenceManager.getDefaultSharedPreferences(context).getString(
                "pref_sidebar_phone", "");
        return appString;
    }

    public final static String getSidebarFlashlight(final Context context) {
        final String appString = PreferenceManager.getDefaultSharedPreferences(context).getString(
                "pref_sidebar_flashlight", "");
        return appString;
    }

    public final static String getSidebarClock(final Context context) {
        final String appString = PreferenceManager.getDefaultSharedPreferences(context).getString(
                "pref_sidebar_clock", "");
        return appString;
    }

    public final static String getSidebarCalculator(final Context context) {
        final String appString = PreferenceManager.getDefaultSharedPreferences(context).getString(
                "pref_sidebar_calculator", "");
        return appString;
    }

    public final static String getSidebarCamera(final Context context) {
        final String appString = PreferenceManager.getDefaultSharedPreferences(context).getString(
                "pref_sidebar_camera", "");
        return appString;
    }

    /**
     * Each call also writes an error-level log line before committing the opacity.
     */
    public final static void setToucherDragHandleOpacity(final Context context, int value) {
        Log.e("Test", "setToucherDragHandleOpacity");
        final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        preferences.edit().putInt("drag_handle_opacity", value).commit();
    }

    public final static int getToucherDragHandleOpacity(final Context context) {
        Log.e("Test", "getToucherDragHandleOpacity");
        // Defaults to 100, matching the value resetPreferencesToDefaults writes.
        return PreferenceManager.getDefaultSharedPreferences(context).getInt("drag_handle_opacity", 100);
    }

    /**
     * Defaults to false; resetPreferencesToDefaults writes false.
     */
    public final static boolean isDragHandleEnabled(final Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(
                "drag_handle_enable", false);
    }

    /**
     * -1 signals that no hotseat height has been stored.
     */
    public final static int getHotseatHeight(final Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getInt(
                "pref_sidebar_hotseat_height", -1);
    }

    public final static void setHotseatHeight(final Context context, int value) {
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putInt("pref_sidebar_hotseat_height", value).commit();
    }


    /** start, Folder */
    public final static void setMaxFolderGridRowSize(final Context context, int value) {
        // Stores the user's maximum folder row count; the getter falls back to a resource only
        // while this key is absent.
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putInt("pref_max_folder_grid_row_size", value).commit();
    }

    public final static int getMaxFolderGridRowSize(final Context context) {
        // Index 0 of the folder_max_grid_size array is the row fallback and index 1 the column
        // fallback, so the array needs at least two items. It is loaded on every call, even when
        // the key is set.
        int[] defaultArray = context.getResources().getIntArray(R.array.folder_max_grid_size);
        return PreferenceManager.getDefaultSharedPreferences(context).getInt("pref_max_folder_grid_row_size",
                defaultArray[0]);
    }

    /**
     * Column counterpart of setMaxFolderGridRowSize.
     */
    public final static void setMaxFolderGridColumnSize(final Context context, int value) {
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putInt("pref_max_folder_grid_column_size", value).commit();
    }

    public final static int getMaxFolderGridColumnSize(final Context context) {
        // Same resource array as the row getter, read at index 1.
        int[] defaultArray = context.getResources().getIntArray(R.array.folder_max_grid_size);
        return PreferenceManager.getDefaultSharedPreferences(context).getInt("pref_max_folder_grid_column_size",
                defaultArray[1]);
    }

    /**
     * Defaults to 0xFFFFFFFF, opaque white in ARGB; resetPreferencesToDefaults writes the same
     * value.
     */
    public static final int getFolderBackgroundColor(final Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getInt("pref_folder_background_color", 0xFFFFFFFF);
    }

    /**
     * Folder text size is stored separately from the desktop and drawer sizes and falls back to
     * 1.0f.
     */
    public final static void setFolderTextSize(final Context context, float value) {
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putFloat("pref_folder_text_size", value).commit();
    }

    public final static float getFolderTextSize(final Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getFloat("pref_folder_text_size", 1.0f);

    }

    /** Opacity of an open folder's background, 0 to 1. */
    public final static void setFolderOpacity(final Context context, float value) {
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putFloat("pref_folder_opacity", value).commit();
    }

    /**
     * Falls back to 1.0f when no opacity has been stored.
     */
    public final static float getFolderOpacity(final Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getFloat("pref_folder_opacity", 1.0f);
    }

    /**
     * Defaults to 0xFF000000, opaque black in ARGB; resetPreferencesToDefaults writes the same
     * value.
     */
    public static final int getFolderIconLabelColor(final Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getInt(
                "pref_folder_icon_label_color", 0xFF000000);
    }

    /**
     * Stores the style name; getFolderPreviewStyle maps it to an index, so a name outside its list
     * reads back as 0.
     */
    public static final void setFolderPreviewStyle(final Context context, final String value) {
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putString("pref_key_folder_preview_style", value).commit();
    }

    public final static int getFolderPreviewBackground(final Context context) {
        // Parsed with default "1"; resetPreferencesToDefaults writes "1".
        return Integer.parseInt(PreferenceManager.getDefaultSharedPreferences(context).getString(
                "pref_key_folder_preview_background", "1"));
    }

    /**
     * Must be a decimal string, or the getter above throws NumberFormatException.
     */
    public final static void setFolderPreviewBackground(final Context context, final String value) {
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putString("pref_key_folder_preview_background", value).commit();
    }


    /**
     * Folder icon scale falls back to 1.0f.
     */
    public final static void setFolderIconScale(final Context context, float value) {
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putFloat("pref_folder_icon_scale", value).commit();
    }

    public final static float getFolderIconScale(final Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getFloat("pref_folder_icon_scale", 1.0f);
    }


    public static final void setSortFolderSet(final Context context, final Set folderSet) {
        // A null set is ignored and leaves the stored set unchanged.
        if (folderSet == null)
            return;
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        // An empty set removes the key instead of storing an empty set, so the getter then returns
        // its fresh empty HashSet fallback.
        if (folderSet.size() > 0) {
            sp.edit().putStringSet("pref_sort_folder_set", folderSet).commit();
        } else {
            sp.edit().remove("pref_sort_folder_set").commit();
        }
    }

    public static final Set getSortFolderSet(final Context context) {
        // When the key is absent, a new empty HashSet is returned. When the key is present, the
        // set comes from SharedPreferences, whose contract says the returned set must not be
        // modified, so copy it before changing it.
        return PreferenceManager.getDefaultSharedPreferences(context).getStringSet("pref_sort_folder_set", new HashSet<String>());
    }

    public static final void setFolderMakeCoverKey(final Context context, final String value) {
        // Launcher.hasFolderCoverKey is set before the write, to true only for a non-null,
        // non-empty value.
        if (value != null && !value.isEmpty()) {
            Launcher.hasFolderCoverKey = true;
        } else {
            Launcher.hasFolderCoverKey = false;
        }
        // A null value passed to putString removes the key, so the getter then returns "".
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putString("pref_folder_make_cover_key", value).commit();
    }

    /**
     * Returns "" when no cover key has been stored.
     */
    public static final String getFolderMakeCoverKey(final Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString("pref_folder_make_cover_key", "");
    }

    /**
     * Stored as given with no side effects; it does not set the Launcher flag that
     * setFolderMakeCoverKey sets.
     */
    public static final void setFolderMostUseKey(final Context context, final String value) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("pref_folder_mostuse_key", value).commit();
    }

    public static final String getFolderMostUseKey(final Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString("pref_folder_mostuse_key", "");
    }

    /**
     * The stored string is parsed by getGameBoostIds, so it must follow the format that method
     * expects.
     */
    public static final void setFolderGameBoostKey(final Context context, final String value) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("pref_folder_gameboost_key", value).commit();
    }

    public static final String getFolderGameBoostKey(final Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString("pref_folder_gameboost_key", "");
    }

    /**
     * Stored as given, with no side effects.
     */
    public static final void setFolderNiceToolsKey(final Context context, final String value) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("pref_folder_nicetools_key", value).commit();
    }

    public static final String getFolderNiceToolsKey(final Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString("pref_folder_nicetools_key", "");
    }

    public static final long[] getGameBoostIds(final Context context) {
        long[] ids;
        // Reads the same key that setFolderGameBoostKey writes.
        final String gameBoostIds = getFolderGameBoostKey(context);
        if (gameBoostIds.length() > 0) {
            // Drops the first and last characters, then splits on ";:". For example, "x12;:34y"
            // becomes "12;:34", then ["12","34"], then {12, 34}.
            final String[] split = gameBoostIds.substring(1, gameBoostIds.length() - 1).split(";:");
            ids = new long[split.length];
            for (int i = 0; i < split.length; ++i) {
                // Each piece must be a decimal long, or NumberFormatException is thrown.
                ids[i] = Long.valueOf(split[i]);
            }
        } else {
            // An empty stored string, which is also the default, gives an empty array rather than
            // null.
            ids = new long[0];
        }
        return ids;
    }


    public static final String getKkAdGame(final Context context, int location)
    {
        // Stays "" when location is outside 0 to 3.
        String name = "";
        // Locations 0 to 3 map to the key suffixes 1 to 4, so location 0 reads "kk_ad_game_1".
        if (location == 0)
            name = PreferenceManager.getDefaultSharedPreferences(context).getString("kk_ad_game_1", "");
        else if (location == 1)
            name = PreferenceManager.getDefaultSharedPreferences(context).getString("kk_ad_game_2", "");
        else if (location == 2)
            name = PreferenceManager.getDefaultSharedPreferences(context).getString("kk_ad_game_3", "");
        else if (location == 3)
            name = PreferenceManager.getDefaultSharedPreferences(context).getString("kk_ad_game_4", "");
        return name;
    }

    public static final void setKkAdGame(final Context context, int location, final String name)
    {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        // Same 0-to-3 mapping as the getter. Any other location writes nothing and returns
        // silently.
        if (location == 0)
            sp.edit().putString("kk_ad_game_1", name).commit();
        else if (location == 1)
            sp.edit().putString("kk_ad_game_2", name).commit();
        else if (location == 2)
            sp.edit().putString("kk_ad_game_3", name).commit();
        else if (location == 3)
            sp.edit().putString("kk_ad_game_4", name).commit();
    }

    public final static String getFolderTransitionAnimation(final Context context)
    {
        // The fallback comes from the pref_transition_animation_entries_default resource, the same
        // resource resetPreferencesToDefaults writes for this key.
        return PreferenceManager.getDefaultSharedPreferences(context).getString("pref_folder_transition_animation", context.getResources().getString(R.string.pref_transition_animation_entries_default));
    }

    /** end, Folder */


    /** start, Themes */
    public final static void setThemePackageName(final Context context, String value) {
        // The package name and the app name are separate keys, written by separate setters.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("pref_theme_package_name", value).commit();
    }

    public final static void setThemeAppName(final Context context, String value) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("pref_theme_app_name", value).commit();
    }

    public final static String getThemePackageName(final Context context) {
        /*set default theme androidL*/
        return PreferenceManager.getDefaultSharedPreferences(context).getString("pref_theme_package_name", "com.jalnevo.androidL");
    }

    /**
     * Falls back to the same string as the package-name getter.
     */
    public final static String getThemeAppName(final Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString("pref_theme_app_name", "com.jalnevo.androidL");
    }

    /**
     * Only a disabling setter exists here; the getter defaults to false.
     */
    public final static void disableThemePackageNameColor(final Context context) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("pref_theme_package_name_color", false).commit();
    }

    public final static boolean isThemePackageNameColor(final Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("pref_theme_package_name_color", false);
    }

    public final static float getIconScaleSetting(final Context context)
    {
        // Reads "pref_icon_scale", not the desktop or drawer icon-scale keys; all fall back to
        // 1.0f.
        return PreferenceManager.getDefaultSharedPreferences(context).getFloat("pref_icon_scale", 1.0f);
    }

    public final static int getThemeScrollSpeed(final Context context)
    {
        // Parsed with default "100"; resetPreferencesToDefaults writes "100".
        return Integer.parseInt(PreferenceManager.getDefaultSharedPreferences(context).getString("pref_theme_scroll_speed", "100"));
    }

    public final static int getThemeScreenOrientation(final Context context)
    {
        // Parsed with default "0"; resetPreferencesToDefaults writes "0".
        return Integer.parseInt(PreferenceManager.getDefaultSharedPreferences(context).getString("pref_theme_screen_orientation", "0"));
    }

    public final static int getThemeAnimationSpeed(final Context context)
    {
        // Parsed with default "100"; resetPreferencesToDefaults writes "100".
        return Integer.parseInt(PreferenceManager.getDefaultSharedPreferences(context).getString("pref_theme_animation_speed", "100"));
    }

    public final static float getThemeAllTextSize(final Context context)
    {
        // Defaults to 1.0f; resetPreferencesToDefaults writes 1.0f.
        return PreferenceManager.getDefaultSharedPreferences(context).getFloat("pref_theme_all_text_size", 1.0f);
    }

    public final static int getThemeAllIconFont(final Context context)
    {
        // Parsed with default "0". resetPreferencesToDefaults removes the key, so afterwards this
        // returns 0.
        return Integer.parseInt(PreferenceManager.getDefaultSharedPreferences(context).getString("pref_theme_all_icon_font", "0"));
    }

    public final static void setThemeAllIconFont(final Context context, String value)
    {
        // Must be a decimal string, or getThemeAllIconFont throws on its next read.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("pref_theme_all_icon_font", value).commit();
    }

    public final static String getThemeSelectFont(final Context context)
    {
        // The value is five semicolon-terminated fields. The fallback is the same string that
        // resetPreferencesToDefaults writes.
        return PreferenceManager.getDefaultSharedPreferences(context).getString("pref_theme_select_font", "DEFAULT;NORMAL;system;null;null;");
    }

    public final static void setThemeSelectFont(final Context context, String value)
    {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("pref_theme_select_font", value).commit();
    }

    public final static boolean isThemeFontShadows(final Context context)
    {
        // Defaults to false; resetPreferencesToDefaults writes false.
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("pref_theme_enable_font_shadows",false);
    }

    public final static void setThemeFontShadows(final Context context, boolean value)
    {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("pref_theme_enable_font_shadows", value).commit();
    }

    public final static int getThemeAppOpenAnimation(final Context context)
    {
        // The fallback is "system", which maps to 0.
        String value = PreferenceManager.getDefaultSharedPreferences(context).getString("pref_theme_app_open_animation", "system");
        // Case-sensitive match: "system" gives 0, "slide up" gives 1, "circle" gives 2 and
        // "ripple" gives 3. Any other string also gives 0.
        if("system".equals(value))
        {
            return 0;
        }else if("slide up".equals(value))
        {
            return 1;
        }else if("circle".equals(value))
        {
            return 2;
        }else if("ripple".equals(value))
        {
            return 3;
        }else return 0;

    }

    /** end, Themes */


    /** Start, Widgets */

    public final static boolean isMissedCallCount(final Context context) {
        // The fallback is the "_default" key, which defaults to false. With only
        // "pref_more_missed_call_count_default" set to true, this returns true.
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("pref_more_missed_call_count", isMissedCallCountDefault(context));
    }

    public static final void enableMissedCallCount(final Context context) {
        // Only an enabling setter exists here; resetPreferencesToDefaults writes the "_default"
        // value into this key.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("pref_more_missed_call_count", true).commit();
    }

    private final static boolean isMissedCallCountDefault(final Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("pref_more_missed_call_count_default", false);
    }

    public static final void enableMissedCallCountDefault(final Context context) {
        // Sets the fallback that isMissedCallCount uses while its own key is absent.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("pref_more_missed_call_count_default", true).commit();
    }

    public final static boolean isUnreadSmsCount(final Context context) {
        // Same two-key fallback as the missed-call count, using the sms "_default" key.
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("pref_more_unread_sms_count", isUnreadSmsCountDefault(context));
    }

    public static final void enableUnreadSmsCount(final Context context) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("pref_more_unread_sms_count", true).commit();
    }

    private final static boolean isUnreadSmsCountDefault(final Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("pref_more_unread_sms_count_default", false);
    }

    public static final void enableUnreadSmsCountDefault(final Context context) {
        // Sets the fallback that isUnreadSmsCount uses.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("pref_more_unread_sms_count_default", true).commit();
    }

    public final static boolean isUnreadGmailCount(final Context context) {
        // Defaults to false, with no "_default" companion key.
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("pref_more_unread_gmail_count", false);
    }

    public static final void setGestureOrCountString(final Context context, String packageName, String key) {
        // The key must not be null, because key.equals throws before any write. A key that matches
        // none of the branches writes nothing.
        final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);

        if(key.equals("pref_more_missed_call_count_string"))
        {
            preferences.edit().putString("pref_more_missed_call_count_string", packageName).commit();
            // The three count keys also tick a static LauncherSetting preference. Those fields are
            // used without a null check, so they must already be assigned when these keys are
            // passed in.
            LauncherSetting.missedCallCountPreference.setChecked(true);
        } else
        if(key.equals("pref_more_unread_sms_count_string"))
        {
            preferences.edit().putString("pref_more_unread_sms_count_string", packageName).commit();
            LauncherSetting.unreadSmsCountPreference.setChecked(true);
        } else
        if(key.equals("pref_more_unread_gmail_count_string"))
        {
            preferences.edit().putString("pref_more_unread_gmail_count_string", packageName).commit();
            LauncherSetting.unreadGmailCountPreference.setChecked(true);
        } else
        if(key.equals("pref_guesture_swipe_down_string"))
        {
            // The gesture branches only store the string; no checkbox is ticked for them.
            preferences.edit().putString("pref_guesture_swipe_down_string", packageName).commit();
        } else
        if(key.equals("pref_guesture_swipe_up_string"))
        {
            preferences.edit().putString("pref_guesture_swipe_up_string", packageName).commit();
        } else
        if(key.equals("pref_guesture_pinch_in_string"))
        {
            preferences.edit().putString("pref_guesture_pinch_in_string", packageName).commit();
        } else
        if(key.equals("pref_guesture_pinch_out_string"))
        {
            preferences.edit().putString("pref_guesture_pinch_out_string", packageName).commit();
        } else
        if(key.equals("pref_guesture_desktop_double_tap_string"))
        {
            preferences.edit().putString("pref_guesture_desktop_double_tap_string", packageName).commit();
        } else
        if(key.equals("pref_guesture_long_press_menu_button_string"))
        {
            preferences.edit().putString("pref_guesture_long_press_menu_button_string", packageName).commit();
        } else
        if(key.equals("pref_guesture_two_fingers_up_string"))
        {
            preferences.edit().putString("pref_guesture_two_fingers_up_string", packageName).commit();
        } else
        if(key.equals("pref_guesture_two_fingers_down_string"))
        {
            preferences.edit().putString("pref_guesture_two_fingers_down_string", packageName).commit();
        } else
        if(key.equals("pref_guesture_two_fingers_rotate_ccw_string"))
        {
            preferences.edit().putString("pref_guesture_two_fingers_rotate_ccw_string", packageName).commit();
        } else
        if(key.equals("pref_guesture_two_fingers_rotate_cw_string"))
        {
            preferences.edit().putString("pref_guesture_two_fingers_rotate_cw_string", packageName).commit();
        }
    }

    public final static String getGestureOrCountString(final Context context, String key)
    {
        // The three count keys fall back to component strings: the dock-default getters for missed
        // calls and sms, and a fixed string for the third. Every gesture key falls back to
        // nullDefault, and any unrecognised key returns null.
        if(key.equals("pref_more_missed_call_count_string"))
            return  PreferenceManager.getDefaultSharedPreferences(context).getString("pref_more_missed_call_count_string", getMissedCallDockDefault(context));
        else
        if(key.equals("pref_more_unread_sms_count_string"))
            return  PreferenceManager.getDefaultSharedPreferences(context).getString("pref_more_unread_sms_count_string", getUnreadSmsDockDefault(context));
        else
        if(key.equals("pref_more_unread_gmail_count_string"))
            return  PreferenceManager.getDefaultSharedPreferences(context).getString("pref_more_unread_gmail_count_string", "com.google.android.gm;com.google.android.gm.ConversationListActivityGmail;"); else
            if(key.equals("pref_guesture_swipe_down_string"))
                return PreferenceManager.getDefaultSharedPreferences(context).getString("pref_guesture_swipe_down_string", nullDefault);
            else
            if(key.equals("pref_guesture_swipe_up_string"))
                return PreferenceManager.getDefaultSharedPreferences(context).getString("pref_guesture_swipe_up_string", nullDefault);
            else
            if(key.equals("pref_guesture_pinch_in_string"))
                return PreferenceManager.getDefaultSharedPreferences(context).getString("pref_guesture_pinch_in_string", nullDefault);
            else
            if(key.equals("pref_guesture_pinch_out_string"))
                return PreferenceManager.getDefaultSharedPreferences(context).getString("pref_guesture_pinch_out_string", nullDefault);
            else
            if(key.equals("pref_guesture_desktop_double_tap_string"))
                return PreferenceManager.getDefaultSharedPreferences(context).getString("pref_guesture_desktop_double_tap_string", nullDefault);
            else
            if(key.equals("pref_guesture_long_press_menu_button_string"))
                return PreferenceManager.getDefaultSharedPreferences(context).getString("pref_guesture_long_press_menu_button_string", nullDefault);
            else
            if(key.equals("pref_guesture_two_fingers_up_string"))
                return PreferenceManager.getDefaultSharedPreferences(context).getString("pref_guesture_two_fingers_up_string", nullDefault);
            else
            if(key.equals("pref_guesture_two_fingers_down_string"))
                return PreferenceManager.getDefaultSharedPreferences(context).getString("pref_guesture_two_fingers_down_string", nullDefault);
            else
            if(key.equals("pref_guesture_two_fingers_rotate_ccw_string"))
                return PreferenceManager.getDefaultSharedPreferences(context).getString("pref_guesture_two_fingers_rotate_ccw_string", nullDefault);
            else
            if(key.equals("pref_guesture_two_fingers_rotate_cw_string"))
                return PreferenceManager.getDefaultSharedPreferences(context).getString("pref_guesture_two_fingers_rotate_cw_string", nullDefault);
            else
                return null;
    }


    public final static boolean isUnreadK9MailCount(final Context context) {
        // Defaults to false; resetPreferencesToDefaults writes false.
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("pref_more_unread_k9mail_count", false);
    }

    public final static boolean isUnreadSamsungEmailCount(final Context context) {
        // Defaults to false; resetPreferencesToDefaults writes false.
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("pref_more_unread_samsung_email_count", false);
    }

    public final static String getMissedCallDockDefault(final Context context) {
        // The fallback is in "package;class;" form, with each part terminated by ';'. The same
        // form is used by the count strings that fall back to this value.
        return PreferenceManager.getDefaultSharedPreferences(context).getString("pref_more_missed_call_count_dock_default", "com.android.contacts;com.android.contacts.activities.DialtactsActivity;");
    }

    public final static void setMissedCallDockDefault(final Context context, String component) {
        final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        // Commits the component before the broadcast, so a receiver acting on ACTION_UPDATE_UNREAD
        // reads the new value.
        preferences.edit().putString("pref_more_missed_call_count_dock_default", component).commit();

        Intent intent = new Intent("com.jalnevo.ACTION_UPDATE_UNREAD");
        context.sendBroadcast(intent);
    }

    public final static String getUnreadSmsDockDefault(final Context context) {
        // Same "package;class;" form as the missed-call default.
        return PreferenceManager.getDefaultSharedPreferences(context).getString("pref_more_unread_sms_count_dock_default", "com.android.mms;com.android.mms.ui.ConversationList;");
    }

    public final static void setUnreadSmsDockDefault(final Context context, String component) {
        final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        // Same commit-then-broadcast order as setMissedCallDockDefault.
        preferences.edit().putString("pref_more_unread_sms_count_dock_default", component).commit();

        Intent intent = new Intent("com.jalnevo.ACTION_UPDATE_UNREAD");
        context.sendBroadcast(intent);
    }

    public final static void setMissedContactDockDefault(final Context context, String component) {
        final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        // No getter for this key is defined here, and no broadcast is sent.
        preferences.edit().putString("pref_more_missed_contact_dock_default", component).commit();
    }

    public final static void setMissedBrowserDockDefault(final Context context, String component) {
        final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        // No getter for this key is defined here, and no broadcast is sent.
        preferences.edit().putString("pref_more_missed_browser_dock_default", component).commit();
    }

    public final static boolean isUnreadWhatsappCount(final Context context) {
        // Defaults to false; no setter for this key is defined here.
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("pref_more_unread_whatsapp_count", false);
    }

    public final static int getUnreadWhatsappId(final Context context) {
        // -1 signals that no id has been stored.
        return PreferenceManager.getDefaultSharedPreferences(context).getInt("pref_more_unread_whatsapp_id",-1);
    }

    public static final void setUnreadWhatsappId(final Context context, int value){
        PreferenceManager.getDefaultSharedPreferences(context).edit().putInt("pref_more_unread_whatsapp_id",value).commit();
    }


    public static final void putStringPrefByKey(final Context context, final String key, final String value) {
        // Same behavior as putStringPref, a generic string writer on the default preferences.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(key, value).commit();
    }

/** End, Widgets */


    public final static int getGestureSwipeDown(final Context context) {
        // Gesture actions are int codes stored as strings. Swipe-down defaults to "1" and every
        // other gesture to "0"; resetPreferencesToDefaults writes the same values. The has-gesture
        // methods below treat 0 as unassigned.
        return Integer.parseInt(PreferenceManager.getDefaultSharedPreferences(context).getString(
                "pref_guesture_swipe_down", "1"));
    }

    public final static int getGestureSwipeUp(final Context context) {
        // Parsed with default "0"; a non-numeric stored value throws NumberFormatException.
        return Integer.parseInt(PreferenceManager.getDefaultSharedPreferences(context).getString(
                "pref_guesture_swipe_up", "0"));
    }

    public final static int getGesturePinchIn(final Context context) {
        // Parsed with default "0".
        return Integer.parseInt(PreferenceManager.getDefaultSharedPreferences(context).getString(
                "pref_guesture_pinch_in", "0"));
    }

    public final static int getGesturePinchOut(final Context context) {
        // Parsed with default "0".
        return Integer.parseInt(PreferenceManager.getDefaultSharedPreferences(context).getString(
                "pref_guesture_pinch_out", "0"));
    }

    public final static int getGestureDesktopDoubleTap(final Context context) {
        // Parsed with default "0".
        return Integer.parseInt(PreferenceManager.getDefaultSharedPreferences(context).getString(
                "pref_guesture_desktop_double_tap", "0"));
    }

    public final static int getGestureLongPressMenu(final Context context) {
        // Parsed with default "0".
        return Integer.parseInt(PreferenceManager.getDefaultSharedPreferences(context).getString(
                "pref_guesture_long_press_menu_button", "0"));
    }

    public final static int getGestureTwoFingersUp(final Context context) {
        // Parsed with default "0".
        return Integer.parseInt(PreferenceManager.getDefaultSharedPreferences(context).getString(
                "pref_guesture_two_fingers_up", "0"));
    }

    public final static int getGestureTwoFingersDown(final Context context) {
        // Parsed with default "0".
        return Integer.parseInt(PreferenceManager.getDefaultSharedPreferences(context).getString(
                "pref_guesture_two_fingers_down", "0"));
    }

    public final static int getGestureTwoFingersRotateCcw(final Context context) {
        // Parsed with default "0".
        return Integer.parseInt(PreferenceManager.getDefaultSharedPreferences(context).getString(
                "pref_guesture_two_fingers_rotate_ccw", "0"));
    }

    public final static int getGestureTwoFingersRotateCw(final Context context) {
        // Parsed with default "0".
        return Integer.parseInt(PreferenceManager.getDefaultSharedPreferences(context).getString(
                "pref_guesture_two_fingers_rotate_cw", "0"));
    }

    public final static void setShortcutIntent(final Context context, String key, String intent) {
        final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        // The key is the given name with "_shortcut_intent" appended; for example, "abc" is stored
        // under "abc_shortcut_intent".
        preferences.edit().putString((new StringBuilder()).append(key).append("_shortcut_intent").toString(), intent).commit();
    }

    public final static String getShortcutIntent(final Context context, String key) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString(
                (new StringBuilder()).append(key).append("_shortcut_intent").toString(), (new Intent(context, Launcher.class).toURI()));
    }

    public final static boolean hasSwipeGesture(final Context context) {
        boolean flag;
        // Each flag is true when its gesture code is not 0.
        boolean flag1 = getGestureSwipeDown(context) != 0;
        boolean flag2 = getGestureSwipeUp(context) != 0;
        // The result is true if either swipe is assigned. With the defaults, down is 1 and up is
        // 0, so this returns true.
        if (!flag1 && !flag2) {
            flag = false;
        } else {
            flag = true;
        }
        return flag;
    }

    public final static boolean hasPinchGesture(final Context context) {
        boolean flag;
        // Pinch-in or pinch-out being non-zero makes the result true. With the defaults, both are
        // 0, so it returns false.
        boolean flag1 = getGesturePinchIn(context) != 0;
        boolean flag2 = getGesturePinchOut(context) != 0;
        if (flag1 || flag2) {
            flag = true;
        } else {
            flag = false;
        }
        return flag;
    }

    public final static boolean hasTwoFingersVerticalGesture(final Context context) {
        boolean flag;
        // True if either two-finger vertical gesture is non-zero; false with the defaults.
        boolean flag1 = getGestureTwoFingersUp(context) != 0;
        boolean flag2 = getGestureTwoFingersDown(context) != 0;
        if (flag1 || flag2) {
            flag = true;
        } else {
            flag = false;
        }
        return flag;
    }

    public final static boolean hasTwoFingersRotateGesture(final Context context) {
        boolean flag;
        // True if either rotate direction is non-zero; false with the defaults.
        boolean flag1 = getGestureTwoFingersRotateCcw(context) != 0;
        boolean flag2 = getGestureTwoFingersRotateCw(context) != 0;
        if (flag1 || flag2) {
            flag = true;
        } else {
            flag = false;
        }
        return flag;
    }

    public final static boolean isHomeButtonTurnOffScreen(final Context context) {
        // The feature flag and its "_enable" key are separate. This getter reads only the flag,
        // which resetPreferencesToDefaults resets to false.
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(
                "pref_guesture_home_button_to_turn_off_screen", false);
    }

    public final static boolean isHomeButtonTurnOffScreenEnabled(final Context context) {
        // Reads only the "_enable" key. enableHomeButtonTurnOffScreen sets it, and
        // resetPreferencesToDefaults does not touch it.
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(
                "pref_guesture_home_button_to_turn_off_screen_enable", false);
    }

    public final static void enableHomeButtonTurnOffScreen(final Context context) {
        final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        // Writes true to the "_enable" key only; the feature flag itself is unchanged.
        preferences.edit().putBoolean("pref_guesture_home_button_to_turn_off_screen_enable", true).commit();
    }

    public final static boolean isDoubleTapTurnOffScreen(final Context context) {
        // Defaults to false; resetPreferencesToDefaults writes false.
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(
                "pref_guesture_desktop_double_tap_to_turn_off_screen", false);
    }

    public final static boolean isDoubleTapTurnOnScreen(final Context context) {
        // Defaults to false; no setter for this key is defined here.
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(
                "pref_guesture_desktop_double_tap_to_turn_on_screen", false);
    }

    public final static boolean isDrawerSwipeDownSearch(final Context context) {
        // Defaults to false, but resetPreferencesToDefaults writes true, so after a reset this
        // returns true.
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(
                "pref_guesture_drawer_enable_swipe_down_to_search", false);
    }

    public final static boolean isReachabilityGesture(final Context context) {
        // Defaults to false; resetPreferencesToDefaults writes false.
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(
                "pref_guesture_enable_reachability_gesture", false);
    }

    public static final boolean isKeyPersistent(final Context context) {
        // Defaults to true; resetPreferencesToDefaults writes true.
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("pref_key_persistent", true);
    }

    public static final long getTrialFeatureTime(final Context context) {
        // A long that reads 0 when unset; no setter for this key is defined here.
        final long trialTime =  PreferenceManager.getDefaultSharedPreferences(context).getLong("pref_trial_feature", 0L);
        return trialTime;
    }

    public static final boolean isAccessibilityEnabled(final Context context) {
        // Defaults to false; resetPreferencesToDefaults writes false.
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("pref_more_enable_accessibility", false);
    }

    public static final boolean isUserGuideShown(final Context context) {
        // False until setUserGuideShown stores true.
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("pref_user_guide", false);
    }

    public static final void setUserGuideShown(final Context context, boolean shown) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("pref_user_guide", shown).commit();
    }


    public static final boolean isVotenameEnabled(final Context context, final String suffix)
    {
        // Each suffix gets its own key, formed by appending the suffix to "pref_votename_enable",
        // and each defaults to true.
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("pref_votename_enable" + suffix, true);
    }

    public static final void setVotenameEnabled(final Context context, final String suffix, Boolean isEnabled)
    {
        // The Boolean argument is auto-unboxed, so passing null throws NullPointerException.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("pref_votename_enable" + suffix, isEnabled).commit();
    }

    public static final void setGaAlreadyTrackDate(final Context context, int date) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putInt("pref_ga_already_track_date", date).commit();
    }

    public static final int getGaAlreadyTrackDate(final Context context) {
        // -1 signals that no value has been recorded.
        return PreferenceManager.getDefaultSharedPreferences(context).getInt("pref_ga_already_track_date", -1);
    }

    public static final void setGaOnedayOpenAppNumString(final Context context, final String result)
    {
        // Overwrites the whole recorded list; recordOpenedApp appends to it instead.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("pref_ga_oneday_open_app_num_string", result).commit();
    }

    public static final int getGaOnedayOpenAppNum(final Context context)
    {
        // Counter that reads 0 when unset; recordOpenedApp raises it by one for each newly
        // recorded component.
        return PreferenceManager.getDefaultSharedPreferences(context).getInt("pref_ga_oneday_open_app_num", 0);
    }

    public static final void setGaOnedayOpenAppNum(final Context context, int num)
    {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putInt("pref_ga_oneday_open_app_num", num).commit();
    }

    // Counts each distinct component only once per recorded list.
    public static final void recordOpenedApp(final Context context, final ComponentName app)
    {
        // The list holds flattened component names, each followed by ';'.
        String result = PreferenceManager.getDefaultSharedPreferences(context).getString("pref_ga_oneday_open_app_num_string", "");
        // Appends when the component and its ';' are not already in the list. For example, with
        // list "a/b;" and app a/c, the list becomes "a/b;a/c;" and the count goes from 1 to 2,
        // while a/b again changes nothing.
        if (result == null || result.isEmpty() || !result.contains(app.flattenToString() + ";")) {
            // The list and the counter are committed separately, list first and counter second.
            setGaOnedayOpenAppNumString(context, result + app.flattenToString() + ";");
            setGaOnedayOpenAppNum(context, getGaOnedayOpenAppNum(context) + 1);
        }
    }

    public static final int getGaOnedayOpenAppTimes(final Context context)
    {
        // Counter that reads 0 when unset.
        return PreferenceManager.getDefaultSharedPreferences(context).getInt("pref_ga_oneday_open_app_times", 0);
    }

    public static final void setGaOnedayOpenAppTimes(final Context context, int times)
    {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putInt("pref_ga_oneday_open_app_times", times).commit();
    }

    public static final void incrementOpenAppTimes(final Context context)
    {
        // Read-modify-write across two preference calls, raising the stored count by one; for
        // example, 4 becomes 5.
        setGaOnedayOpenAppTimes(context, getGaOnedayOpenAppTimes(context) + 1);
    }

    public static final int getGaOnedayInstallAppTimes(final Context context)
    {
        // Counter that reads 0 when unset.
        return PreferenceManager.getDefaultSharedPreferences(context).getInt("pref_ga_oneday_install_app_times", 0);
    }

    public static final void setGaOnedayInstallAppTimes(final Context context, int times)
    {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putInt("pref_ga_oneday_install_app_times", times).commit();
    }

    public static final void incrementInstallAppTimes(final Context context)
    {
        // Raises the install counter by one; the value is read and then written with a separate
        // commit.
        setGaOnedayInstallAppTimes(context, getGaOnedayInstallAppTimes(context) + 1);
    }

    public static final int getGaOnedayUninstallAppTimes(final Context context)
    {
        // Counter that reads 0 when unset.
        return PreferenceManager.getDefaultSharedPreferences(context).getInt("pref_ga_oneday_uninstall_app_times", 0);
    }

    public static final void setGaOnedayUninstallAppTimes(final Context context, int times)
    {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putInt("pref_ga_oneday_uninstall_app_times", times).commit();
    }

    public static final void incrementUninstallAppTimes(final Context context)
    {
        // Raises the uninstall counter by one in the same read-then-write way.
        setGaOnedayUninstallAppTimes(context, getGaOnedayUninstallAppTimes(context) + 1);
    }

    public static final int getGaOnedayOpenFolderTimes(final Context context)
    {
        // Counter that reads 0 when unset; no increment helper is defined for it here.
        return PreferenceManager.getDefaultSharedPreferences(context).getInt("pref_ga_oneday_open_folder_times", 0);
    }

    public static final void setGaOnedayOpenFolderTimes(final Context context, int times)
    {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putInt("pref_ga_oneday_open_folder_times", times).commit();
    }

    public static final String getFirstRunDayAndHour(final Context context) {
        // Returns null, not "", until setFirstRunDayAndHour stores a value.
        return PreferenceManager.getDefaultSharedPreferences(context).getString("pref_ga_first_run_day_and_hour", null);
    }

    public static final void setFirstRunDayAndHour(final Context context, final String result) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("pref_ga_first_run_day_and_hour", result).commit();
    }

    public static final boolean isOnedayRetentionSent(final Context context) {
        // Defaults to false.
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("pref_ga_is_oneday_retention_sent", false);
    }

    public static final void setOnedayRetentionSent(final Context context, Boolean sent) {
        // The Boolean is auto-unboxed; a null argument throws NullPointerException.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("pref_ga_is_oneday_retention_sent", sent).commit();
    }
    public static final boolean isSevendayRetentionSent(final Context context) {
        // Defaults to false, independently of the one-day flag.
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("pref_ga_is_sevenday_retention_sent", false);
    }

    public static final void setSevendayRetentionSent(final Context context, Boolean sent) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("pref_ga_is_sevenday_retention_sent", sent).commit();
    }


    public static final boolean isShortcutTurnOffScreen(final Context context)
    {
        // Defaults to false.
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("pref_shortcut_enable_turn_off_screen", false);
    }

    public static final void setShortcutTurnOffScreen(final Context context, Boolean enable) {
        // The Boolean is auto-unboxed; a null argument throws NullPointerException.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("pref_shortcut_enable_turn_off_screen", enable).commit();
    }


    public static final String getWidgetClockTheme(final Context context) {
        // The fallback is a fixed theme key string.
        return PreferenceManager.getDefaultSharedPreferences(context).getString("pref_widget_clock_theme_key", "lo_clock_theme_key_default_first");
    }

    public static final void setWidgetClockTheme(final Context context, final String theme) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("pref_widget_clock_theme_key", theme).commit();
    }


    public static final String getNotificationToolbarMore(final Context context) {
        // The fallback is the TAB_ORDER constant of NotificationToolbarMoreActivity, so it follows
        // whatever value that constant holds.
        return PreferenceManager.getDefaultSharedPreferences(context).getString("pref_notification_toolbar_more", NotificationToolbarMoreActivity.TAB_ORDER);
    }

    public static final void setOverviewScrollStyle(final Context context, final String value)
    {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("overview_scroll_style", value).commit();
    }

    public static final String getOverviewScrollStyle(final Context context){
        // Defaults to "None".
        return PreferenceManager.getDefaultSharedPreferences(context).getString("overview_scroll_style", "None");
    }

    /** The drawer list's section index (Workspace2) is left out. */
    public static final boolean isFastScrollerDisabled(final Context context){
        // Defaults to false, so the fast scroller is shown unless this key is set.
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("pref_drawer_disable_fast_scroller", false);
    }

    public static final boolean isDrawerAppSuggestions(final Context context){
        // Defaults to true, as does the newly-installed-app flag below.
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("pref_drawer_enable_app_suggestions", true);
    }

    public static final void setDrawerAppSuggestions(final Context context, final boolean value){
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("pref_drawer_enable_app_suggestions", value).commit();
    }

    public static final boolean isDrawerNewlyInstalledApp(final Context context){
        // Defaults to true; no setter for this key is defined here.
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("pref_drawer_enable_newly_installed_app", true);
    }


    public final static void resetPreferencesToDefaults(final Context context) {
        // Every change goes into one Editor and is committed together at the end. The getters
        // called while building the batch read the stored state from before the reset.
        final SharedPreferences.Editor e = PreferenceManager.getDefaultSharedPreferences(context).edit();
        // Copies the current desktop defaults, taken from the "_default" keys or from resources,
        // into the user keys rather than removing them.
        e.putInt("pref_desktop_grid_row_size", getDefaultDesktopGridRowSize(context));
        e.putInt("pref_desktop_grid_cloumn_size", getDefaultDesktopGridColumnSize(context));

        // Removing the drawer size keys makes their getters fall back to the "pref_default_size"
        // companion keys, or 0 if those are absent.
        e.remove("pref_drawer_grid_row_size");
        e.remove("pref_drawer_grid_cloumn_size");

        e.remove("pref_drawer_landscape_grid_row_size");
        e.remove("pref_drawer_landscape_grid_cloumn_size");
        // The folder limits come from defaultFolderGridSize, giving 3 rows and 4 columns, not from
        // the resource array the getters use.
        e.putInt("pref_max_folder_grid_row_size", defaultFolderGridSize[0]);
        e.putInt("pref_max_folder_grid_column_size", defaultFolderGridSize[1]);

        e.putInt("pref_iconbg_transparent", 127);
        e.putInt("pref_drawer_iconbg_color", 0xFF000000);

        e.putFloat("pref_dock_icon_size", 1.0f);
        // Stored as a decimal string so that getDockIconCount's parse succeeds.
        e.putString("pref_dock_icons", new StringBuilder(String.valueOf(context.getResources().getInteger(R.integer.config_dock_num))).toString());
        e.putString("pref_app_drawer_icon_position", "1");
        e.putBoolean("pref_enable_wallpaper_scrolling", true);
        // Reads the committed "_default" flag. The true written later in this same editor is not
        // visible yet, so this line uses the previous default.
        e.putBoolean("pref_enable_allow_swipe_left", isAllowSwipeLeftDefault(context));
        e.putFloat("pref_desktop_text_size", 1.0f);
        e.putFloat("pref_drawer_text_size", 1.0f);
        e.putFloat("pref_folder_text_size", 1.0f);
        e.putFloat("pref_theme_all_text_size", 1.0f);
        e.putFloat("pref_icon_scale", 1.0f);
        e.putFloat("pref_desktop_icon_scale", 1.0f);
        e.putFloat("pref_drawer_icon_scale", 1.0f);
        e.putFloat("pref_folder_icon_scale", 1.0f);
        // Writes only the flag, not the search-bar style key.
        e.putBoolean("pref_show_search_bar", false);
        e.putBoolean("pref_destop_enable_infinite_scrolling", false);
        e.putBoolean("pref_drawer_enable_infinite_scrolling", true);
        // Both count flags take their value from the committed "_default" keys.
        e.putBoolean("pref_more_missed_call_count", isMissedCallCountDefault(context));
        e.putBoolean("pref_more_unread_sms_count", isUnreadSmsCountDefault(context));
        e.putBoolean("pref_more_unread_gmail_count", false);
        // Resets the count component strings to the current dock-default values, which may
        // themselves have been customized earlier.
        e.putString("pref_more_missed_call_count_string", getMissedCallDockDefault(context));
        e.putString("pref_more_unread_sms_count_string", getUnreadSmsDockDefault(context));
        e.putString("pref_more_unread_gmail_count_string", "com.google.android.gm;com.google.android.gm.ConversationListActivityGmail;");

        e.putBoolean("pref_key_persistent", true);
        e.putString("pref_dock_pages", "1");
        e.putBoolean("pref_drawer_reset_position", false);
        e.putString("pref_desktop_horizontal_margin", "1");
        e.putString("pref_desktop_vertical_margin", "1");
        e.putBoolean("pref_desktop_lock_desktop", false);
        e.putBoolean("pref_desktop_hide_notification_bar", false);
        // These gesture codes match the fallbacks of the getGesture methods, with swipe-down set
        // to "1" and the rest to "0".
        e.putString("pref_guesture_swipe_down", "1");
        e.putString("pref_guesture_swipe_up", "0");
        e.putString("pref_guesture_pinch_in", "0");
        e.putString("pref_guesture_pinch_out", "0");
        e.putString("pref_guesture_desktop_double_tap", "0");
        e.putString("pref_guesture_two_fingers_down", "0");
        e.putString("pref_guesture_two_fingers_up", "0");
        e.putString("pref_guesture_two_fingers_rotate_ccw", "0");
        e.putString("pref_guesture_two_fingers_rotate_cw", "0");
        e.putString("pref_guesture_long_press_menu_button", "0");
        e.putBoolean("pref_desktop_hide_desktop_indicator", false);
        e.putBoolean("pref_dock_enable_dock", true);
        // Called before the transition-effect names are written, in the same order as
        // getDesktopTransitionEffect.
        Launcher.prepareTransitionEffects();
        e.putString("pref_desktop_transition_effect", "Standard");
        e.putBoolean("pref_desktop_hide_shadow", true);
        e.putString("pref_drawer_transition_effect", "Standard");
        e.putString("pref_drawer_transition_animation", context.getResources().getString(R.string.pref_transition_animation_entries_default));
        e.putString("pref_folder_transition_animation", context.getResources().getString(R.string.pref_transition_animation_entries_default));
        e.putBoolean("pref_dock_allow_widgets_in_dock", false);

        // putString with null removes this key, so getDockAppUpAndDown returns null afterwards.
        e.putString("pref_dock_app_up_and_down", null);
        e.putBoolean("pref_dock_app_up_and_down_enable", false);
        e.putBoolean("pref_desktop_transparent_status_bar_clone", false);
        e.putBoolean("pref_desktop_show_notification", false);
        e.putInt("pref_desktop_icon_label_color", 0xFFFFFFFF);
        e.putInt("pref_drawer_icon_label_color", 0xFF000000);
        e.putInt("pref_folder_background_color", 0xFFFFFFFF);
        e.putInt("pref_folder_icon_label_color", 0xFF000000);
        e.putBoolean("pref_desktop_hide_icon_label", false);
        e.putString("pref_key_folder_preview_background", "1");
        e.putString("pref_theme_scroll_speed", "100");
        e.putString("pref_theme_screen_orientation", "0");
        e.putString("pref_key_folder_preview_style", "line");
        e.remove("pref_drawer_slide_orientation");
        // Uses the same API-level test as getWallpaperSelectStyle.
        e.putString("pref_desktop_style_to_select_wallpaper", Build.VERSION.SDK_INT >= 16 ? "0" : "1");
        // Clears the string sort key only. The old int key is not removed, so a stored old value
        // would still be migrated on the next read.
        e.remove("pref_apps_sort_new_second");
        e.putBoolean("pref_guesture_home_button_to_turn_off_screen", false);
        e.putString("pref_desktop_minimum_desktop_number", "3");
        e.putString("pref_theme_animation_speed", "100");
        e.putBoolean("pref_desktop_enable_side_bar", true);
        e.putBoolean("pref_drawer_display_label_as_two_lines", false);
        // Written after the read on the swipe-left line, so it affects only later isAllowSwipeLeft
        // fallbacks.
        e.putBoolean("pref_enable_allow_swipe_left_default", true);
        e.remove("Vertical");
        e.remove("pref_theme_ui_size_mode");
        e.remove("pref_theme_all_icon_font");
        // Removing these keys lets their getters fall back to their own defaults, for example true
        // for the quick A–Z bar and the resource color for the side-bar background.
        e.remove("pref_drawer_enable_quick_A_Z_bar");
        e.remove("pref_side_bar_background_color");
        e.remove("pref_side_bar_inlauncher_background_color");

        e.remove("pref_dock_height");
        // Sets the user margin from the committed "_default" margin as a string; with no default
        // stored, it writes "-1".
        e.putString("pref_dock_width_margin", new StringBuilder(String.valueOf(getDockWidthMarginDefault(context))).toString());

        e.putBoolean("pref_desktop_unlock_desktop", false);
        e.putString("pref_side_bar_favorite_app_pkg","");
        e.putBoolean("pref_side_bar_popular_app_light_state", false);

        // After removal, getWidgetPadding returns 0.
        e.remove("pref_desktop_widget_padding");

        e.putBoolean("pref_more_unread_k9mail_count", false);
        e.putBoolean("pref_more_unread_samsung_email_count", false);
        e.putString("pref_theme_select_font", "DEFAULT;NORMAL;system;null;null;");

        e.putInt("drag_handle_opacity",100);
        // No getter for this key is defined here.
        e.putBoolean("pref_drag_handle_transparent", false);
        e.putBoolean("drag_handle_enable", false);
        e.putBoolean("pref_dock_enable_vibration", false);
        e.putBoolean("pref_dock_enable_editing", false);
        e.putBoolean("pref_guesture_desktop_double_tap_to_turn_off_screen", false);
        e.putInt("pref_desktop_lo_color_wallpaper", 0xFFFFFF);
        // Writes true, although the getter's own fallback is false.
        e.putBoolean("pref_guesture_drawer_enable_swipe_down_to_search", true);
        e.putBoolean("pref_drawer_hide_menu", false);
        e.putString("pref_theme_app_open_animation", "system");
        e.putBoolean("pref_more_enable_accessibility", false);
        e.putBoolean("pref_guesture_enable_reachability_gesture", false);
        e.putBoolean("pref_theme_enable_font_shadows", false);
        e.putBoolean("pref_drawer_show_pages_as_cards",true);
        e.putInt("pref_drawer_card_color", 0xFFFFFFFF);
        // Removing the style key lets getSideBarStyle fall back to its resource default.
        e.remove("pref_sidebar_style");
        e.putBoolean("pref_desktop_new_adding_widget_ui", false);

        // Persists the whole batch in one synchronous commit; until it returns, getters see the
        // old values.
        e.commit();
    }


}
