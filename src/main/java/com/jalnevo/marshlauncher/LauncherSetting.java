package com.jalnevo.marshlauncher;

import android.app.Activity;
import android.app.admin.DevicePolicyManager;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.f;
import com.afollestad.materialdialogs.j;
import com.analytics.agent.ActivityTracker;
import com.jalnevo.marshlauncher.gesture.AppChooserActivity;
import com.jalnevo.marshlauncher.hide.ChoseNotificationAppActivity;
import com.jalnevo.marshlauncher.setting.pref.CommonSecurityAndPrivacyPrefActivity;
import com.jalnevo.marshlauncher.setting.prefs.SettingsPreferences;
import com.jalnevo.marshlauncher.theme.store.model.ThemeInfo;
import com.jalnevo.marshlauncher.util.AppPaths;
import com.jalnevo.marshlauncher.util.GestureActions;
import com.jalnevo.marshlauncher.util.PackageUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * The launcher's main settings screen (res/xml/launcher_setting.xml): nested screens for the
 * desktop, dock, folders, unread counts, backup and the "about" entries, and entries that lead to
 * the other settings screens. The numbered click listeners hand their preference to
 * handlePreferenceAction, which opens the dialog for its key. Settings changed here make the
 * launcher reload when it comes back (settingChanged). The unread-count checkboxes are kept in
 * statics so that SettingsPreferences can tick them when a count target is chosen.
 */
public class LauncherSetting extends PreferenceActivity {

    public static CheckBoxPreference missedCallCountPreference;
    public static CheckBoxPreference unreadSmsCountPreference;
    public static CheckBoxPreference unreadGmailCountPreference;
    /** Set while a settings dialog opened from the drawer's menu is showing. */
    static boolean dialogOpened;

    public static void setDialogOpened(boolean opened) {
        dialogOpened = opened;
    }

    /** Set while a settings screen inflates its preferences from XML. */
    static boolean preferencesInflated;
    /** The last state given to applySetting (the hidden-apps screen sets it when it opens). */
    static boolean settingApplied;
    /** Set while the custom drawer order is being edited. */
    static boolean sortEditing;
    /** Set while the drawer sorting screen is open. */
    static boolean drawerSortingOpen;
    /** A setting changed since the launcher last looked: it reloads its desktop on resume. */
    static boolean settingChanged;

    /** The backup list dialog and the translators dialog, kept so that their callbacks reach them. */
    static f restoreDialog;
    static f translateHelpDialog;

    public static void setPreferencesInflated(boolean inflated) {
        preferencesInflated = inflated;
    }

    public static void setLoading(boolean inflated) {
        setPreferencesInflated(inflated);
    }

    public static void applySetting(boolean applied) {
        settingApplied = applied;
    }

    public static void setSortEditing(boolean editing) {
        sortEditing = editing;
    }

    public static void setDrawerSortingOpen(boolean open) {
        drawerSortingOpen = open;
    }

    public static void setSettingChanged(boolean changed) {
        settingChanged = changed;
    }

    // ---- starting this screen ----

    /** Opens this settings screen; from the launcher it passes the desktop's height along. */
    public static void start(Context context) {
        Intent intent = new Intent(context, LauncherSetting.class);
        // The height is only sent when the workspace exists. Otherwise the screen reads 0.
        if (context instanceof Launcher && ((Launcher) context).workspace != null) {
            intent.putExtra("extra_workspace_height", ((Launcher) context).workspace.getWorkspaceHeight());
        }
        // Starting an activity from a non-Activity context without FLAG_ACTIVITY_NEW_TASK throws,
        // so a service or application context needs it.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void open(Activity activity) {
        start(activity);
    }

    public static void openSettings(Activity activity) {
        start(activity);
    }

    public static void launch(Launcher launcher) {
        start(launcher);
    }

    /** Opens this screen for a result with requestCode (the teaching overlay's help button). */
    public static void startSettings(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, LauncherSetting.class), requestCode);
    }

    /** The icon list chooser was closed (false) or opened (true); the same flag as above. */
    public static void setIconListChanged(boolean opened) {
        // This shares dialogOpened with setDialogOpened, so either caller's state overwrites the
        // other's.
        dialogOpened = opened;
    }

    // ---- analytics: every name below ends in logEvent ----

    /** Sends one event to the analytics tracker: category, with label as its "label" parameter. */
    public static void logEvent(String category, String label) {
        // A new map for every event, holding only the label.
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("label", label);
        ActivityTracker.onEvent(LauncherApplication.getAppContext(), category, params);
    }

    public static void recordEvent(String category, String label) {
        logEvent(category, label);
    }

    public static void trackEvent(String category, String label) {
        logEvent(category, label);
    }

    public static void logPreferenceClick(Preference preference) {
        logEvent("Setting.Click", preference.getKey());
    }

    public static void logClick(Preference preference) {
        logPreferenceClick(preference);
    }

    public static void trackPreferenceClick(Preference preference) {
        logPreferenceClick(preference);
    }

    public static void trackClick(Preference preference) {
        logPreferenceClick(preference);
    }

    public static void trackScreenClick(PreferenceScreen screen) {
        logPreferenceClick(screen);
    }

    /** A click that reached a settings screen's onPreferenceTreeClick. */
    public static void handlePreferenceClick(Preference preference) {
        logPreferenceClick(preference);
    }

    public static void trackTreeClick(Preference preference) {
        handlePreferenceClick(preference);
    }

    public static void logPreferenceChange(Preference preference, Object newValue) {
        // The label is the key and the new value, for example "pref_x=true".
        logEvent("Setting.Change", preference.getKey() + "=" + newValue);
    }

    public static void trackPreferenceChange(Preference preference, Object newValue) {
        logPreferenceChange(preference, newValue);
    }

    public static void trackChange(Preference preference, Object newValue) {
        logPreferenceChange(preference, newValue);
    }

    /** A click on a pro option, by its key. */
    public static void onProPreferenceClick(String key) {
        logEvent("Setting.Pro", key);
    }

    public static void logPreferenceKey(String key) {
        onProPreferenceClick(key);
    }

    // ---- pro options ----

    /**
     * Locks a pro option for a user without the premium key: a click shows the premium dialog
     * instead of the option's own action, and its value is not changed.
     */
    public static void setupProPreference(Activity activity, Preference preference) {
        ProPreferenceListener listener = new ProPreferenceListener(activity);
        // The change listener is needed as well as the click listener, because a checkbox or list
        // would otherwise store the new value before the premium dialog shows.
        preference.setOnPreferenceClickListener(listener);
        preference.setOnPreferenceChangeListener(listener);
    }

    /** A premium preference without the key (drawer and sidebar screens); see setupProPreference. */
    public static void markProPreference(Activity activity, Preference preference) {
        setupProPreference(activity, preference);
    }

    // ---- gesture actions ----

    /** Opens the gesture action chooser for the gesture stored under the preference's key. */
    public static void handlePreferenceClick(Activity activity, Preference preference) {
        AppChooserActivity.startWithKey(activity, preference.getKey());
    }

    /**
     * Shows a gesture's action as the preference summary: the app's title for action 6, the
     * shortcut's name for action 7, otherwise the label actions[action] (also when no title or
     * name is stored). stringKey is where the app of action 6 is kept.
     */
    public static void updateActionSummary(Context context, int action, String stringKey, Preference preference,
            String[] actions) {
        CharSequence summary = null;
        if (action == 6) {
            // In the split value, index 2 holds the app's title. A stored value that does not
            // split gives null, and the label is used.
            String[] app = GestureActions.splitActions(SettingsPreferences.getGestureOrCountString(context, stringKey));
            if (app != null) {
                summary = app[2];
            }
        } else if (action == 7) {
            try {
                // A stored intent that does not parse, or one without the name extra, leaves
                // summary null and falls back to the label.
                summary = Intent.parseUri(SettingsPreferences.getShortcutIntent(context, preference.getKey()), 0)
                        .getStringExtra("shortcut_extra_name");
            } catch (URISyntaxException e) {
            }
        }
        if (summary == null) {
            // actions needs an entry for every action number stored, including 6 and 7, because
            // they fall back here.
            summary = actions[action];
        }
        preference.setSummary(summary);
    }

    // ---- nested screens ----

    /**
     * A nested screen was opened (its dialog shows): its rows are bound again, so that values
     * changed by another screen or a dialog show.
     */
    public static void refreshScreen(PreferenceScreen screen) {
        // The root adapter is only refreshed when it is a BaseAdapter. Other adapters are left as
        // they are.
        if (screen.getRootAdapter() instanceof BaseAdapter) {
            ((BaseAdapter) screen.getRootAdapter()).notifyDataSetChanged();
        }
    }

    public static void initSubScreen(PreferenceScreen screen) {
        refreshScreen(screen);
    }

    public static void showPreferenceScreen(PreferenceScreen screen) {
        refreshScreen(screen);
    }

    // ---- sidebar and Google Now ----

    /** Starts (true) or stops the sidebar that shows everywhere: LauncherService commands 300 and 301. */
    public static void setEverywhereEnabled(Context context, boolean enabled) {
        Intent intent = new Intent("com.jalnevo.marshlauncherService.ACTION_SIDEBAR");
        intent.setClassName(context, "com.jalnevo.marshlauncher.LauncherService");
        // The command number travels in the intent's flags.
        intent.addFlags(enabled ? 300 : 301);
        context.startService(intent);
    }

    /** Saves the drag handle setting and starts or stops the sidebar that it opens. */
    public static void setDragHandleEnabled(Context context, boolean enabled) {
        // commit writes before it returns, so the value is stored before the sidebar is started or
        // stopped below.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("drag_handle_enable", enabled).commit();
        setEverywhereEnabled(context, enabled);
    }

    /**
     * Swiping left to Google Now needs the Google app: without it the box is cleared again and the
     * user told. True when the page can be used.
     */
    public static boolean isGoogleNowAllowed(Context context, CheckBoxPreference box) {
        if (PackageUtils.isPackageInstalled(context, "com.google.android.googlequicksearchbox")) {
            return true;
        }
        // The box is cleared here, so the caller's click does not leave it ticked.
        box.setChecked(false);
        Toast.makeText(context, R.string.activity_not_found, Toast.LENGTH_SHORT).show();
        return false;
    }

    /** The Google Now checkbox was ticked (the other box of its pair is cleared already). */
    public static boolean handleCheckBoxPreference(Context context, CheckBoxPreference box) {
        return isGoogleNowAllowed(context, box);
    }

    // ---- rate, default launcher, reset ----

    /** This app's page in the store. */
    public static void rateApp(Activity activity) {
        PackageUtils.openStorePage(activity, activity.getPackageName());
    }

    /**
     * Lets the user choose the home app again: the system's home settings, or where there are
     * none, the home chooser.
     */
    public static void resetDefaultLauncher(LauncherSetting setting) {
        try {
            // ACTION_HOME_SETTINGS is missing on some devices. There, the home chooser lets the
            // user pick again instead.
            setting.startActivity(new Intent(Settings.ACTION_HOME_SETTINGS));
        } catch (ActivityNotFoundException e) {
            Intent home = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME);
            setting.startActivity(Intent.createChooser(home, setting.getString(R.string.pref_default_launcher_title)));
        }
    }

    /** Whether this app is the home app that the system starts. */
    boolean isDefaultLauncher() {
        Intent home = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME);
        ResolveInfo info = getPackageManager().resolveActivity(home, PackageManager.MATCH_DEFAULT_ONLY);
        // With no home app chosen, the system's resolver is returned, whose package is not this
        // one, so the result is false. Null info or activityInfo also gives false.
        return info != null && info.activityInfo != null && getPackageName().equals(info.activityInfo.packageName);
    }

    /**
     * Puts the desktop back to its default layout: the launcher's database is emptied and filled
     * again from the default workspace when the launcher reloads.
     */
    public static void resetSettings(Context context) {
        LauncherProvider provider = LauncherApp.getLauncherProvider();
        // A null provider leaves the database as it is, and only the reload flag is set.
        if (provider != null) {
            provider.resetDatabase();
        }
        // The launcher reloads on resume and fills the emptied database from the default
        // workspace.
        settingChanged = true;
    }

    /** Shows the preferences again, after they were reset to their defaults. */
    void reloadSettings(LauncherSetting setting) {
        settingChanged = true;
        // recreate builds this screen again, so every summary reads the reset values.
        setting.recreate();
    }

    /** Opens the screen that records an unlock pattern, after telling the user what it is for. */
    public static void setUpUnlockPattern(LauncherSetting setting) {
        new j(setting).a(R.string.notice).b(R.string.pref_set_pattern_msg).d(R.string.cancel).c(R.string.ok)
                .a(new LockDialogCallback(setting)).g();
    }

    // ---- the screen-off pair (device admin), as on the gestures screen ----

    CheckBoxPreference firstTogglePreference;
    CheckBoxPreference secondTogglePreference;
    /** Cleared while the device admin is being removed, so that no new request starts meanwhile. */
    boolean adminRequestAllowed = true;

    /** A screen-off box was ticked: it stays clear until the device admin is granted (requestCode). */
    void handleToggleOff(int requestCode) {
        // While the admin is being removed, a ticked box asks for nothing and stays clear.
        if (!adminRequestAllowed) {
            return;
        }
        Intent intent = new Intent(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN);
        intent.putExtra(DevicePolicyManager.EXTRA_DEVICE_ADMIN, new ComponentName(this, DeviceAdminHomeButtonReceiver.class));
        try {
            // Without an activity for the admin request, the box simply stays clear.
            startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException e) {
        }
    }

    /** Neither screen-off box is ticked: the device admin is given up. */
    void handleNoToggleChecked(LauncherSetting setting) {
        setToggleState(setting, false);
    }

    /** Gives up the device admin (false); requests are allowed again a second later (ResetRunnable). */
    static void setToggleState(LauncherSetting setting, boolean active) {
        // Only giving the admin up is handled here. True does nothing.
        if (active) {
            return;
        }
        setting.adminRequestAllowed = false;
        DevicePolicyManager dpm = (DevicePolicyManager) setting.getSystemService(Context.DEVICE_POLICY_SERVICE);
        if (dpm != null) {
            dpm.removeActiveAdmin(new ComponentName(setting, DeviceAdminHomeButtonReceiver.class));
        }
        // new Handler() binds to the calling thread's looper, so this must run on the main thread.
        // The box flag stays false for 1000 ms.
        new Handler().postDelayed(new ResetRunnable(setting), 1000);
    }

    static void restoreDefaults(LauncherSetting setting) {
        setting.adminRequestAllowed = true;
    }

    // ---- the screen ----

    /** The desktop's grid (profile.numRows and so on), changed in place by the grid dialogs. */
    AppIconCache profile;
    int workspaceHeight;
    String[] backupNames;

    Preference gridSizePref;
    Preference folderGridPref;
    Preference iconScalePref;
    Preference textScalePref;
    Preference dockIconScalePref;
    Preference widgetScalePref;
    Preference opacityPreference;
    /** Swipe left to Google Now, and infinite scrolling that it excludes. */
    CheckBoxPreference googleNowPreference;
    CheckBoxPreference googleNowConflictPreference;
    CheckBoxPreference primaryCheckPref;
    CheckBoxPreference secondaryCheckPref;

    /** The launcher themes that the theme dialog shows, and the row of their icons. */
    final ArrayList<ThemeInfo> themes = new ArrayList<ThemeInfo>();
    LinearLayout themeContainer;

    private GoogleNowSidebarReceiver googleNowReceiver;
    /**
     * SharedPreferences keeps its change listeners only weakly, so this one is held in a field. An
     * anonymous listener passed straight to register could be collected and stop firing.
     */
    private final SharedPreferences.OnSharedPreferenceChangeListener changeListener =
            new SharedPreferences.OnSharedPreferenceChangeListener() {
                @Override
                public void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
                    // Any key changing counts, including keys written by other screens while this
                    // one is open.
                    settingChanged = true;
                }
            };

    @Override
    @SuppressWarnings("deprecation")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The flag is cleared before the XML is inflated and set after it, around
        // addPreferencesFromResource.
        setPreferencesInflated(false);
        addPreferencesFromResource(R.xml.launcher_setting);
        setPreferencesInflated(true);
        profile = LauncherApp.getInstance().getLauncherProfile().getGridSettings();
        if (getIntent() != null) {
            // Without the extra, for example when the screen was not opened from the launcher, the
            // height is 0 and is passed on as 0 by handleSettingAction.
            workspaceHeight = getIntent().getIntExtra("extra_workspace_height", 0);
        }

        PreferenceScreen screen;
        screen = (PreferenceScreen) findPreference("pref_screen_desktop");
        screen.setOnPreferenceClickListener(new SubScreenClickListener1(this, screen));
        screen = (PreferenceScreen) findPreference("pref_screen_dock");
        screen.setOnPreferenceClickListener(new SubScreenClickListener2(this, screen));
        screen = (PreferenceScreen) findPreference("pref_screen_folder");
        screen.setOnPreferenceClickListener(new SubScreenClickListener3(this, screen));
        screen = (PreferenceScreen) findPreference("pref_screen_unread");
        screen.setOnPreferenceClickListener(new SubScreenClickListener4(this, screen));
        screen = (PreferenceScreen) findPreference("pref_screen_backup");
        screen.setOnPreferenceClickListener(new SubScreenClickListener5(this, screen));
        screen = (PreferenceScreen) findPreference("pref_screen_about");
        screen.setOnPreferenceClickListener(new SubScreenClickListener6(this, screen));

        // Desktop, dock and folders: the dialogs of handlePreferenceAction.
        gridSizePref = findPreference("pref_desktop_grid_size");
        gridSizePref.setOnPreferenceClickListener(new PreferenceActionClickListener1(this));
        gridSizePref.setSummary(profile.numRows + " x " + profile.numColumns);
        iconScalePref = findPreference("pref_desktop_icon_scale");
        iconScalePref.setOnPreferenceClickListener(new PreferenceActionClickListener2(this));
        iconScalePref.setSummary(percent(SettingsPreferences.getIconScale(this)));
        textScalePref = findPreference("pref_desktop_text_size");
        textScalePref.setOnPreferenceClickListener(new PreferenceActionClickListener3(this));
        textScalePref.setSummary(percent(SettingsPreferences.getDesktopTextSize(this)));
        widgetScalePref = findPreference("pref_desktop_widget_scale");
        widgetScalePref.setOnPreferenceClickListener(new PreferenceActionClickListener4(this));
        widgetScalePref.setSummary(percent(SettingsPreferences.getWidgetScale(this)));
        dockIconScalePref = findPreference("pref_dock_icon_size");
        dockIconScalePref.setOnPreferenceClickListener(new PreferenceActionClickListener5(this));
        dockIconScalePref.setSummary(percent(SettingsPreferences.getDockIconSize(this)));
        folderGridPref = findPreference("pref_folder_grid_size");
        folderGridPref.setOnPreferenceClickListener(new PreferenceActionClickListener6(this));
        folderGridPref.setSummary(profile.numFolderRows + " x " + profile.numFolderColumns);
        opacityPreference = findPreference("pref_folder_opacity");
        opacityPreference.setOnPreferenceClickListener(new PreferenceActionClickListener7(this));
        opacityPreference.setSummary(percent(SettingsPreferences.getFolderOpacity(this)));
        findPreference("pref_desktop_icon_layout").setOnPreferenceClickListener(new SettingActionClickListener(this));
        findPreference("pref_launcher_theme").setOnPreferenceClickListener(new PreferenceActionClickListener1(this));

        // Both fields point to the same box, so either name can be used.
        googleNowPreference = primaryCheckPref = (CheckBoxPreference) findPreference("pref_enable_allow_swipe_left");
        primaryCheckPref.setOnPreferenceClickListener(new CheckboxGroupPrefClickListener(this));
        // The infinite-scrolling box is the other half of the Google Now pair.
        googleNowConflictPreference = secondaryCheckPref =
                (CheckBoxPreference) findPreference("pref_destop_enable_infinite_scrolling");
        secondaryCheckPref.setOnPreferenceClickListener(new ClearCheckedPrefClickListener(this));

        // The other settings screens.
        findPreference("pref_drawer").setOnPreferenceClickListener(new DrawerPrefClickListener(this));
        findPreference("pref_security").setOnPreferenceClickListener(new PasswordLockClickListener(this));
        findPreference("pref_sidebar").setOnPreferenceClickListener(new SidebarPrefClickListener(this));

        missedCallCountPreference = (CheckBoxPreference) findPreference("pref_more_missed_call_count");
        missedCallCountPreference.setOnPreferenceClickListener(new MissedCallNotificationClickListener(this));
        unreadSmsCountPreference = (CheckBoxPreference) findPreference("pref_more_unread_sms_count");
        unreadSmsCountPreference.setOnPreferenceClickListener(new UnreadSmsNotificationClickListener(this));
        unreadGmailCountPreference = (CheckBoxPreference) findPreference("pref_more_unread_gmail_count");

        findPreference("pref_more_backup").setOnPreferenceClickListener(new PreferenceActionClickListener8(this));
        findPreference("pref_more_restore").setOnPreferenceClickListener(new PreferenceActionClickListener9(this));
        findPreference("pref_more_reset_settings").setOnPreferenceClickListener(new PreferenceActionClickListener10(this));
        findPreference("pref_more_reset_desktop").setOnPreferenceClickListener(new ContextActionClickListener(this));

        findPreference("pref_default_launcher").setOnPreferenceClickListener(new SettingClickHandler(this));
        findPreference("pref_exit_launcher").setOnPreferenceClickListener(new ExitLauncherClickListener(this));
        findPreference("pref_rate").setOnPreferenceClickListener(new ActionClickListener(this));
        findPreference("pref_feedback").setOnPreferenceClickListener(new PreferenceActionClickListener0(this));
        findPreference("pref_feedback_email").setOnPreferenceClickListener(new FeedbackClickListener(this));
        findPreference("pref_check_update").setOnPreferenceClickListener(new CheckUpdateClickListener(this));
        Preference translate = findPreference("pref_help_to_translate");
        translate.setOnPreferenceClickListener(new TranslateHelpClickListener(this, translate));
        findPreference("pref_about").setOnPreferenceClickListener(new SettingClickListener(this));

        googleNowReceiver = new GoogleNowSidebarReceiver(this);
        IntentFilter filter = new IntentFilter("com.jalnevo.marshlauncherSetting.ACTION_CHANGE_BY_SIDEBAR_GOOGLENOW");
        // From API 33 a runtime-registered receiver can be marked not exported, so only this app's
        // own broadcasts reach it.
        if (android.os.Build.VERSION.SDK_INT >= 33) {
            registerReceiver(googleNowReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(googleNowReceiver, filter);
        }
        PreferenceManager.getDefaultSharedPreferences(this).registerOnSharedPreferenceChangeListener(changeListener);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This is paired with the registration in onCreate. Both listeners hold this activity, so
        // they must be released here.
        unregisterReceiver(googleNowReceiver);
        PreferenceManager.getDefaultSharedPreferences(this).unregisterOnSharedPreferenceChangeListener(changeListener);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The unlock pattern was drawn: security and privacy open.
        if (resultCode == RESULT_OK && requestCode == 1102) {
            CommonSecurityAndPrivacyPrefActivity.launch(this);
        }
        // An unread count's app was chosen: the count's box is ticked with it.
        if (resultCode == RESULT_OK && requestCode == ChoseNotificationAppActivity.REQUEST_COUNT_APP && data != null) {
            String key = data.getStringExtra("intent_key_pref");
            // The count's stored value is written back under the same key, which ticks its box. A
            // missing data intent is skipped.
            SettingsPreferences.setGestureOrCountString(this, SettingsPreferences.getStringPref(this, key), key);
        }
        // 3101 and 3102: the device admin that a screen-off box asked for was granted.
        if (resultCode == RESULT_OK && requestCode == 3101 && firstTogglePreference != null) {
            firstTogglePreference.setChecked(true);
        } else if (resultCode == RESULT_OK && requestCode == 3102 && secondTogglePreference != null) {
            secondTogglePreference.setChecked(true);
        }
    }

    private static String percent(float value) {
        // For example, 1.25 gives 125%.
        return Math.round(value * 100) + "%";
    }

    // ---- what the entries do ----

    /** The entry's dialog, by the preference that was clicked. */
    static void handlePreferenceAction(LauncherSetting setting, Preference preference) {
        // Preferences are compared by identity with the fields set in onCreate, and the entries
        // without a field are compared by key. The theme entry shares
        // PreferenceActionClickListener1 with the grid entry, and it is told apart here only by
        // its key.
        if (preference == setting.gridSizePref) {
            // pickers[0] is not attached to a window, so getRootView returns the root of the
            // inflated two-picker layout, and the dialog shows both pickers.
            NumberPicker[] pickers = setting.gridPickers(setting.profile.numRows, setting.profile.numColumns);
            setting.showDialog(R.string.pref_desktop_grid_size_title, pickers[0].getRootView(),
                    new WorkspaceGridDialogCallback(setting, pickers[0], pickers[1], setting));
        } else if (preference == setting.folderGridPref) {
            NumberPicker[] pickers = setting.gridPickers(setting.profile.numFolderRows, setting.profile.numFolderColumns);
            setting.showDialog(R.string.pref_folder_grid_size_title, pickers[0].getRootView(),
                    new FolderGridDialogCallback(setting, pickers[0], pickers[1], setting));
        } else if (preference == setting.iconScalePref) {
            SeekBar seekBar = setting.scaleSeekBar(SettingsPreferences.getIconScale(setting), false);
            setting.showDialog(R.string.pref_icon_scale_title, (View) seekBar.getParent(),
                    new IconScaleDialogCallback(setting, setting, seekBar));
        } else if (preference == setting.textScalePref || preference == setting.dockIconScalePref
                || preference == setting.widgetScalePref) {
            float value = preference == setting.textScalePref ? SettingsPreferences.getDesktopTextSize(setting)
                    : preference == setting.dockIconScalePref ? SettingsPreferences.getDockIconSize(setting)
                    : SettingsPreferences.getWidgetScale(setting);
            SeekBar seekBar = setting.scaleSeekBar(value, preference == setting.widgetScalePref);
            setting.showDialog(preference.getTitle(), (View) seekBar.getParent(),
                    new SeekBarDialogCallback(setting, preference, setting, seekBar));
        } else if (preference == setting.opacityPreference) {
            View view = setting.getLayoutInflater().inflate(R.layout.preference_seekbar_drawericonsize, null);
            SeekBar seekBar = (SeekBar) view.findViewById(R.id.drawerIconSizeseekBar);
            TextView text = (TextView) view.findViewById(R.id.drawerIconSizetextView);
            seekBar.setMax(100);
            seekBar.setOnSeekBarChangeListener(new SeekBarListener(setting, text));
            // Max is 100, so the progress is the opacity percent itself. For example, 0.8 is shown
            // as 80.
            seekBar.setProgress(Math.round(SettingsPreferences.getFolderOpacity(setting) * 100));
            // Set explicitly for the same reason as in scaleSeekBar: an unchanged progress does
            // not reach the listener.
            text.setText(seekBar.getProgress() + "%");
            setting.showDialog(preference.getTitle(), view, new OpacityDialogCallback(setting, setting, seekBar));
        } else if ("pref_more_backup".equals(preference.getKey())) {
            View view = setting.getLayoutInflater().inflate(R.layout.dialog_create_backup, null);
            EditText name = (EditText) view.findViewById(R.id.backupTitleId);
            setting.showDialog(R.string.pref_more_backup_title, view, new ExportFileDialogCallback(setting, name));
        } else if ("pref_more_restore".equals(preference.getKey())) {
            // list() returns null when the backup directory is missing or cannot be read, and both
            // that case and an empty directory end with the toast.
            String[] names = new File(AppPaths.getBackupDirectory()).list();
            // An empty directory shows the same toast as a missing one.
            if (names == null || names.length == 0) {
                Toast.makeText(setting, R.string.pref_more_restore_none, Toast.LENGTH_SHORT).show();
                return;
            }
            // The names are sorted so the list has a stable order. They are kept in backupNames so
            // the list callback can turn the chosen position back into a file name.
            Arrays.sort(names);
            setting.backupNames = names;
            // The dialog lists names in sorted order, the same order as backupNames.
            new j(setting).a(R.string.pref_more_restore_title).a(names, -1, new RestoreBackupDialogListener(setting)).g();
        } else if ("pref_launcher_theme".equals(preference.getKey())) {
            setting.showThemes();
        } else if ("pref_more_reset_settings".equals(preference.getKey())) {
            new j(setting).a(R.string.pref_more_reset_settings_title).b(R.string.pref_more_reset_settings_msg)
                    .d(R.string.cancel).c(R.string.confirm).a(new ResetWorkspaceCallback(setting)).g();
        }
    }

    /**
     * The installed launcher themes (apps that answer "com.gau.go.launcherex.theme") as a row of
     * icons; a tap asks to apply that theme (ThemeDialogCallback). With none installed, the store
     * offers them (SettingHandler's message 1).
     */
    void showThemes() {
        SettingHandler handler = new SettingHandler(this);
        PackageManager pm = getPackageManager();
        List<ResolveInfo> apps = pm.queryIntentActivities(new Intent("com.gau.go.launcherex.theme"), 0);
        // With no theme app installed, no dialog is built, and message 1 is sent instead.
        if (apps.isEmpty()) {
            handler.sendEmptyMessage(1);
            return;
        }
        // Each opening builds the list again from index 0, so it matches the new row's children.
        themes.clear();
        themeContainer = new LinearLayout(this);
        // This listener is installed before any icon is added, so every child gets a click
        // listener.
        themeContainer.setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
            @Override
            public void onChildViewAdded(View parent, View child) {
                // The index is taken when the child is added, so the row's children must be added
                // in the same order as themes and never be removed or reordered. Otherwise a tap
                // would apply a different theme.
                final int index = themeContainer.indexOfChild(child);
                child.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        new j(LauncherSetting.this).a(themes.get(index).themeName).b(R.string.theme_apply)
                                .d(R.string.cancel).c(R.string.confirm).a(new ThemeDialogCallback(LauncherSetting.this, index)).g();
                    }
                });
            }

            @Override
            public void onChildViewRemoved(View parent, View child) {
            }
        });
        File icons = new File(getCacheDir(), "theme_icons");
        // If the directory cannot be made, the FileOutputStream below fails with an IOException,
        // and the theme is still listed, without an icon path.
        icons.mkdirs();
        for (ResolveInfo app : apps) {
            ThemeInfo theme = new ThemeInfo();
            theme.packageName = app.activityInfo.packageName;
            theme.themeName = app.loadLabel(pm).toString();
            theme.iconPath = new File(icons, theme.packageName + ".png").getPath();
            try (FileOutputStream out = new FileOutputStream(theme.iconPath)) {
                IconUtils.createIconBitmap(app.loadIcon(pm), this).compress(Bitmap.CompressFormat.PNG, 100, out);
            } catch (IOException e) {
                // A theme whose icon could not be written stays in the list with a null iconPath.
                theme.iconPath = null;
            }
            themes.add(theme);
            // The theme is added to themes before its message is sent, so its index is already
            // valid when the row handles it.
            handler.sendMessage(handler.obtainMessage(0, theme));
        }
        new j(this).a(R.string.pref_launcher_theme_title).a(themeContainer).d(R.string.cancel).g();
    }

    /** Applies the index-th theme of the theme dialog: the launcher takes it from the broadcast. */
    static void applyTheme(LauncherSetting setting, Context context, int index) {
        // index refers to the list built by the last showThemes.
        ThemeInfo theme = setting.themes.get(index);
        Intent intent = new Intent("com.jalnevo.ACTION_APPLY_THEME");
        intent.putExtra("EXTRA_THEME_PKG", theme.packageName);
        intent.putExtra("EXTRA_THEME_NAME", theme.themeName);
        context.sendBroadcast(intent);
    }

    /** Opens the theme app packageName, or its store page when it is not installed. */
    static void launchThemePackage(Context context, String packageName) {
        PackageUtils.openOrDownload(context, packageName);
    }

    /** "Reset desktop": asks first (ResetDialogCallback). */
    static void handleContextAction(Context context) {
        new j(context).a(R.string.pref_more_reset_desktop_title).b(R.string.pref_more_reset_desktop_msg)
                .d(R.string.cancel).c(R.string.confirm).a(new ResetDialogCallback(context)).g();
    }

    /** "Feedback": asks for a rating, with a button that opens the feedback form instead. */
    void runPreferenceAction() {
        View view = getLayoutInflater().inflate(R.layout.feedback_dialog, null);
        f dialog = new j(this).a(R.string.pref_feedback_title).a(view).d(R.string.later).c(R.string.pref_rate_title)
                .a(new RateDialogCallback(this, this)).g();
        view.findViewById(R.id.feedback_open).setOnClickListener(new FeedbackClickListener2(this, dialog));
    }

    /** "Icon and label": the style screen for the desktop's icons. */
    void handleSettingAction() {
        Intent intent = new Intent(this, IconAndLabelSet.class);
        intent.putExtra("isDesktopOrDrawer", "isDesktop");
        // The same height this screen was given, or 0.
        intent.putExtra("extra_workspace_height", workspaceHeight);
        startActivity(intent);
    }

    /** "Default launcher". */
    void handleSettingClick() {
        resetDefaultLauncher(this);
    }

    private f showDialog(int title, View view, com.afollestad.materialdialogs.k callback) {
        return showDialog(getText(title), view, callback);
    }

    private f showDialog(CharSequence title, View view, com.afollestad.materialdialogs.k callback) {
        return new j(this).a(title).a(view).d(R.string.cancel).c(R.string.confirm).a(callback).g();
    }

    /** Row and column pickers (2 to 10) in the two-picker layout. */
    private NumberPicker[] gridPickers(int rows, int columns) {
        View view = getLayoutInflater().inflate(R.layout.two_number_picker_preference_layout, null);
        NumberPicker rowPicker = (NumberPicker) view.findViewById(R.id.picker1);
        NumberPicker columnPicker = (NumberPicker) view.findViewById(R.id.picker2);
        for (NumberPicker picker : new NumberPicker[] {rowPicker, columnPicker}) {
            // The range is set before setValue because NumberPicker clamps the value to min..max,
            // and the default range would pull it down. A stored row count outside 2..10 shows as
            // 2 or 10.
            picker.setMinValue(2);
            picker.setMaxValue(10);
        }
        rowPicker.setValue(rows);
        columnPicker.setValue(columns);
        ((TextView) view.findViewById(R.id.title1)).setText(R.string.row);
        ((TextView) view.findViewById(R.id.title2)).setText(R.string.column);
        return new NumberPicker[] {rowPicker, columnPicker};
    }

    /** A 50% to 150% seek bar at value (1.0 is 100%) with its percent label. */
    private SeekBar scaleSeekBar(float value, boolean widget) {
        View view = getLayoutInflater().inflate(R.layout.preference_seekbar_drawericonsize, null);
        SeekBar seekBar = (SeekBar) view.findViewById(R.id.drawerIconSizeseekBar);
        TextView text = (TextView) view.findViewById(R.id.drawerIconSizetextView);
        seekBar.setMax(100);
        seekBar.setOnSeekBarChangeListener(widget ? new WidgetPercentSeekBarListener(this, text)
                : new PercentSeekBarListener(this, text));
        // Progress 0..100 stands for 50%..150%, so 50 is taken off the percent. Example: a stored
        // 1.2 gives 120 - 50 = 70, and the label shows 70 + 50 = 120%. SeekBar clamps progress to
        // 0..max, so a stored 0.3 shows as 50% and 1.8 as 150%.
        seekBar.setProgress(Math.round(value * 100) - 50);
        // Set here and not left to the listener, because setProgress on a bar already at that
        // progress does not call the listener, and the label would stay empty.
        text.setText((seekBar.getProgress() + 50) + "%");
        return seekBar;
    }
}
