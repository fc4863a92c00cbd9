/*
 * Drives the launcher's settings screen end to end under Robolectric. Each test starts the
 * launcher, opens LauncherSetting with the desktop's menu key through openSettings, and walks
 * preference keys with click or tap. It then checks the started intent, the value saved in
 * SettingsPreferences, or the desktop's views after LauncherStart.returnHome. click hands rows
 * straight to the ListView, while tap lays out the window and sends a real touch; both follow a
 * PreferenceScreen into its dialog's list, so later keys are looked up there. Dialogs are filled
 * by pick and seek and accepted by confirm, which idles the main looper so posted work has run
 * before the assertions.
 */
package com.jalnevo.marshlauncher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.os.Process;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.SeekBar;
import android.widget.TextView;

import com.jalnevo.marshlauncher.hide.ChoseNotificationAppActivity;
import com.jalnevo.marshlauncher.setting.prefs.SettingsPreferences;
import com.jalnevo.marshlauncher.update.CheckUpdateActivity;
import com.jalnevo.marshlauncher.util.AppPaths;
import com.jalnevo.marshlauncher.util.HelpActivity;
import com.jalnevo.marshlauncher.util.TextFetcher;
import com.jalnevo.server.StandInServer;

import java.io.File;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

/** The launcher's settings (LauncherSetting), opened with the desktop's menu key, one test a job. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class SettingsTest {
    /**
     * JUnit makes a fresh folder before each test and deletes it afterwards; only the update check
     * writes into it.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void menuKeyOpensTheSettingsWhoseEntriesReachTheirScreens() throws Exception {
        LauncherSetting settings = openSettings(LauncherStart.startLauncher());
        // Each row is a path of preference keys followed by the class name that the last key is
        // expected to start.
        String[][] entries = {
            {"pref_drawer", DrawerPrefActivity.class.getName()},
            {"pref_drawer_recent_apps", EnableRencetAndNewInstalledApps.class.getName()},
            {"pref_gestures", "com.jalnevo.marshlauncher.setting.pref.GestureAndButtonsPrefActivity"},
            {"pref_sidebar", "com.jalnevo.marshlauncher.setting.pref.SidebarInlauncherAndEverywherePrefActivity"},
            {"pref_sidebar_everywhere", "com.jalnevo.marshlauncher.setting.pref.SidebarEverywherePrefActivity"},
            {"pref_theme", "com.jalnevo.marshlauncher.theme.store.LOStoreTabHostActivity"},
            {"pref_screen_desktop", "pref_desktop_screens", "com.jalnevo.marshlauncher.setting.pref.DesktopScreenManagementPrefActivity"},
            {"pref_screen_desktop", "pref_desktop_icon_layout", IconAndLabelSet.class.getName()},
        };
        for (String[] entry : entries) {
            // copyOf with length - 1 drops the trailing class name. For example, the first desktop
            // row becomes the keys pref_screen_desktop and pref_desktop_screens.
            click(settings, java.util.Arrays.copyOf(entry, entry.length - 1));
            // started takes the next intent from the queue, so each row's check sees only what its
            // own click started.
            assertEquals(entry[entry.length - 1], started(settings).getComponent().getClassName());
        }

        // Security and privacy: with no unlock pattern yet, one is drawn first; once it is drawn
        // again (the unlock screen's result 1102) the screen opens.
        click(settings, "pref_security");
        // The first dialog offers to draw a pattern, and accepting it starts ChooseLockPattern.
        confirm(ShadowDialog.getLatestDialog());
        assertEquals(com.jalnevo.marshlauncher.locker.ChooseLockPattern.class.getName(),
                started(settings).getComponent().getClassName());
        // Robolectric only records the started activity, so its result is fed straight back to the
        // settings screen.
        shadowOf(settings).callOnActivityResult(1102, Activity.RESULT_OK, null);
        assertEquals("com.jalnevo.marshlauncher.setting.pref.CommonSecurityAndPrivacyPrefActivity",
                started(settings).getComponent().getClassName());
    }

    @Test
    public void gridDialogsSaveTheGridsAndTheDesktopTakesTheNewOne() throws Exception {
        Launcher launcher = LauncherStart.startLauncher();
        LauncherSetting settings = openSettings(launcher);
        click(settings, "pref_screen_desktop", "pref_desktop_grid_size");
        // pick(6, 3) sets picker1 to 6 rows and picker2 to 3 columns, and the summary reads rows x
        // columns.
        confirm(pick(6, 3));
        assertEquals("6 x 3", settings.gridSizePref.getSummary().toString());
        click(settings, "pref_screen_folder", "pref_folder_grid_size");
        // For the folder grid the first picker is again the row size and the second the column
        // size; here they are read back from SettingsPreferences rather than from a summary.
        confirm(pick(2, 5));
        assertEquals(2, SettingsPreferences.getMaxFolderGridRowSize(settings));
        assertEquals(5, SettingsPreferences.getMaxFolderGridColumnSize(settings));

        LauncherStart.returnHome(launcher);
        // After returning home, the first page follows the new desktop grid: getCountX is the 3
        // columns and getCountY the 6 rows.
        CellLayout page = (CellLayout) launcher.workspace.getChildAt(0);
        assertEquals(3, page.getCountX());
        assertEquals(6, page.getCountY());
    }

    @Test
    public void theFirstStartsGridStaysWhenAnotherSettingChanges() throws Exception {
        Launcher launcher = LauncherStart.startLauncher();
        // Rows are read from the live page rather than fixed, because the first start chooses
        // them.
        int rows = ((CellLayout) launcher.workspace.getChildAt(0)).getCountY();
        LauncherSetting settings = openSettings(launcher);
        // Toggling infinite scrolling saves settings again; the grid summary must still show the
        // first start's rows and 4 columns.
        tap(settings, "pref_screen_desktop", "pref_destop_enable_infinite_scrolling");
        assertEquals(rows + " x 4", settings.gridSizePref.getSummary().toString());

        LauncherStart.returnHome(launcher);
        assertEquals(rows, ((CellLayout) launcher.workspace.getChildAt(0)).getCountY());
    }

    @Test
    public void scaleDialogsSaveTheirValueAndTheIconsRedrawWithIt() throws Exception {
        Launcher launcher = LauncherStart.startLauncher();
        LauncherSetting settings = openSettings(launcher);
        click(settings, "pref_screen_dock", "pref_dock_icon_size");
        // Dock icon progress 70 is expected to give a factor of 1.2 and text progress 30 to give
        // 80%; both pairs fit scale = 0.5 + progress / 100.
        confirm(seek(70));
        click(settings, "pref_screen_desktop", "pref_desktop_text_size");
        confirm(seek(30));
        assertEquals(1.2f, SettingsPreferences.getDockIconSize(settings), 0.001f);
        assertEquals("80%", settings.textScalePref.getSummary().toString());

        LauncherStart.returnHome(launcher);
        // The expected icon width is the app_icon_size dimension in pixels times 1.2, rounded as
        // the check is.
        int size = Math.round(launcher.getResources().getDimensionPixelSize(R.dimen.app_icon_size) * 1.2f);
        TextView phone = (TextView) DragAndDropTest.icon(launcher.hotseat, "Phone");
        // Index 1 of getCompoundDrawables is the top drawable, where the dock icon sits above its
        // label.
        Drawable icon = phone.getCompoundDrawables()[1];
        assertEquals(size, icon.getBounds().width());
        // A 12sp label at 80% converted with scaledDensity: at xhdpi with font scale 1 that is 12
        // * 0.8 * 2 = 19.2 px, with 0.5 px allowed.
        assertEquals(12 * 0.8f * launcher.getResources().getDisplayMetrics().scaledDensity, phone.getTextSize(), 0.5f);
    }

    @Test
    public void backupIsRestoredAfterItsConfirmAndTheNextStartLoadsIt() throws Exception {
        Launcher launcher = LauncherStart.startLauncher();
        LauncherSetting settings = openSettings(launcher);
        // The backup dialog takes its name in backupTitleId, and confirming saves the backup under
        // that name.
        click(settings, "pref_screen_backup", "pref_more_backup");
        Dialog named = ShadowDialog.getLatestDialog();
        ((EditText) named.findViewById(R.id.backupTitleId)).setText("monday");
        confirm(named);

        // The phone leaves the dock after the backup.
        settings.getContentResolver().delete(Favorites.notifyUri, "intent LIKE ?", new String[] {"%com.example.phone%"});
        // The restore list is expected to show the backup just made as row 0. Picking it and
        // confirming starts the restore.
        click(settings, "pref_screen_backup", "pref_more_restore");
        ListView backups = ((com.afollestad.materialdialogs.f) ShadowDialog.getLatestDialog()).f();
        assertEquals("monday", backups.getAdapter().getItem(0).toString());
        backups.performItemClick(null, 0, 0);
        confirm(ShadowDialog.getLatestDialog());
        // Advances the clock one second so the delayed work posted by the restore runs; that work
        // is expected to end by killing the process, which Robolectric only records.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));

        // Robolectric's process goes on: a new start of the launcher reads the restored desktop.
        LauncherApp.init(RuntimeEnvironment.getApplication());
        Launcher next = LauncherStart.startLauncher();
        // The phone deleted before the restore is back in the dock, which shows the new start read
        // the restored data.
        assertNotNull(DragAndDropTest.icon(next.hotseat, "Phone"));
    }

    @Test
    public void aBackupWithNoNameFailsAndTheOtherBackupsStay() throws Exception {
        LauncherSetting settings = openSettings(LauncherStart.startLauncher());
        // tap sends real touches here, unlike the click used by the other backup test.
        tap(settings, "pref_screen_backup", "pref_more_backup");
        Dialog named = ShadowDialog.getLatestDialog();
        ((EditText) named.findViewById(R.id.backupTitleId)).setText("monday");
        // Tapping the positive button saves a backup named monday.
        tap(((AlertDialog) named).getButton(AlertDialog.BUTTON_POSITIVE));
        tap(settings, "pref_screen_backup", "pref_more_backup");
        // The second backup dialog is accepted without any name being typed.
        tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE));

        // The failure shows as the pref_error toast, and the first backup's databases folder is
        // still on disk.
        assertEquals(settings.getString(R.string.pref_error), ShadowToast.getTextOfLatestToast());
        assertTrue(new File(AppPaths.getBackupDirectory(), "monday/databases").isDirectory());
    }

    @Test
    public void resetsPutSettingsAndDesktopBackAfterTheirConfirm() throws Exception {
        Launcher launcher = LauncherStart.startLauncher();
        LauncherSetting settings = openSettings(launcher);
        // The current row count is kept so that the reset can be checked against it rather than
        // against a fixed number.
        int rows = SettingsPreferences.getDesktopGridRowSize(settings);
        SettingsPreferences.setDesktopGridRowSize(settings, 7);
        settings.getContentResolver().delete(Favorites.notifyUri, "intent LIKE ?", new String[] {"%com.example.phone%"});

        // Resetting settings, once confirmed, brings back the row count read above, undoing the 7.
        click(settings, "pref_screen_backup", "pref_more_reset_settings");
        confirm(ShadowDialog.getLatestDialog());
        assertEquals(rows, SettingsPreferences.getDesktopGridRowSize(settings));
        // Resetting the desktop, once confirmed, is expected to bring back the phone deleted
        // above.
        click(settings, "pref_screen_backup", "pref_more_reset_desktop");
        confirm(ShadowDialog.getLatestDialog());

        LauncherStart.returnHome(launcher);
        assertNotNull(DragAndDropTest.icon(launcher.hotseat, "Phone"));
        List<View> dock = new ArrayList<View>();
        // collect walks the dock's view tree, and four views tagged AppEntry2 are expected after
        // the desktop reset.
        collect(launcher.hotseat, dock);
        assertEquals(4, dock.size());
    }

    @Test
    public void defaultAndExitLauncherOpenTheHomeSettings() throws Exception {
        LauncherSetting settings = openSettings(LauncherStart.startLauncher());
        click(settings, "pref_screen_about", "pref_default_launcher");
        // pref_default_launcher starts the system's home settings screen.
        assertEquals(Settings.ACTION_HOME_SETTINGS, started(settings).getAction());

        click(settings, "pref_screen_about", "pref_exit_launcher");
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        // Only the newest broadcast is checked, since earlier broadcasts may already be in the
        // list.
        assertEquals("com.jalnevo.broadcast.action_exit_launcher", sent.get(sent.size() - 1).getAction());
        // The launcher is the home app here, so the choice of home app is offered again.
        assertEquals(Settings.ACTION_HOME_SETTINGS, started(settings).getAction());
        // Exiting also closes the settings screen.
        assertTrue(settings.isFinishing());
    }

    @Test
    public void rateFeedbackUpdateAndTranslateOpenTheirScreens() throws Exception {
        LauncherSetting settings = openSettings(LauncherStart.startLauncher());
        click(settings, "pref_screen_about", "pref_rate");
        // The rate entry opens the market details link for the app's own package id.
        assertEquals("market://details?id=com.jalnevo.marshlauncher", started(settings).getDataString());

        click(settings, "pref_screen_about", "pref_feedback");
        // The feedback dialog's open button starts the feedback client, passing the package name
        // as product_name.
        ShadowDialog.getLatestDialog().findViewById(R.id.feedback_open).performClick();
        Intent feedback = started(settings);
        assertEquals("com.example.feedback_client.MainActivity", feedback.getComponent().getClassName());
        assertEquals("com.jalnevo.marshlauncher", feedback.getStringExtra("product_name"));

        // Writes kklauncher/update/version.txt under the temporary folder, with version code 99
        // and name 9.9; the local server is rooted at that folder.
        Files.write(new File(folder.newFolder("kklauncher", "update"), "version.txt").toPath(),
                "{\"versionCode\": 99, \"versionName\": \"9.9\"}".getBytes(StandardCharsets.UTF_8));
        // The server listens on loopback with port 0, and the address handed to the app comes from
        // server.url().
        StandInServer server = new StandInServer(folder.getRoot(),
                new InetSocketAddress(InetAddress.getLoopbackAddress(), 0));
        try {
            // The update check reads its server address from TextFetcher.KEY_SERVER_URL in the
            // default shared preferences. commit writes it before the click reads it.
            PreferenceManager.getDefaultSharedPreferences(settings).edit()
                    .putString(TextFetcher.KEY_SERVER_URL, server.url()).commit();
            click(settings, "pref_screen_about", "pref_check_update");
            // CheckUpdateActivity is built from the recorded intent, because Robolectric does not
            // launch it.
            Activity update = Robolectric.buildActivity(CheckUpdateActivity.class, started(settings)).setup().get();
            TextView status = (TextView) update.findViewById(R.id.update_status);
            // The status text changes later, so AdsTest.until polls until it mentions 9.9 before
            // the exact text is compared.
            AdsTest.until(() -> status.getText().toString().contains("9.9"));
            assertEquals("Version 9.9 is available.", status.getText().toString());
        } finally {
            // Stopping in finally releases the server even when an assertion above fails.
            server.stop();
        }

        click(settings, "pref_screen_about", "pref_help_to_translate");
        confirm(ShadowDialog.getLatestDialog());
        Intent help = started(settings);
        assertEquals(HelpActivity.class.getName(), help.getComponent().getClassName());
        // getIntExtra returns 0 when the extra is absent, so a missing switch_webview_select fails
        // the check.
        assertEquals(204, help.getIntExtra("switch_webview_select", 0));
    }

    @Test
    public void togglesAreSavedAndReadBackByWhatUsesThem() throws Exception {
        Launcher launcher = LauncherStart.startLauncher();
        LauncherSetting settings = openSettings(launcher);
        // Recent and new apps in the drawer.
        click(settings, "pref_drawer_recent_apps");
        // The recent-apps screen is built from the intent the settings screen started; clicking
        // its checkbox turns drawer suggestions off.
        Activity recent = Robolectric.buildActivity(EnableRencetAndNewInstalledApps.class, started(settings)).setup().get();
        recent.findViewById(R.id.recent_apps_enable).performClick();
        assertFalse(SettingsPreferences.isDrawerAppSuggestions(settings));
        // A second build with no intent checks that the box reads the saved false back.
        recent = Robolectric.buildActivity(EnableRencetAndNewInstalledApps.class).setup().get();
        assertFalse(((CheckBox) recent.findViewById(R.id.recent_apps_enable)).isChecked());

        // Missed calls: the box stays clear until an app is chosen, and the launcher counts for it.
        LauncherSetting.missedCallCountPreference.setChecked(false);
        click(settings, "pref_screen_unread", "pref_more_missed_call_count");
        // Clicking alone leaves the box clear; it is ticked only after an app is chosen.
        assertFalse(LauncherSetting.missedCallCountPreference.isChecked());
        // The click starts the app chooser for a result, and its intent is kept to deliver that
        // result below.
        Intent pick = shadowOf(settings).getNextStartedActivityForResult().intent;
        ChoseNotificationAppActivity picker = Robolectric.buildActivity(ChoseNotificationAppActivity.class, pick).setup().get();
        int phone = indexOf(picker.getListView(), "Phone");
        picker.getListView().performItemClick(null, phone, phone);
        // receiveResult matches the pick intent and passes the chooser's result intent to the
        // settings screen's onActivityResult.
        shadowOf(settings).receiveResult(pick, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        assertTrue(LauncherSetting.missedCallCountPreference.isChecked());
        // The unread-update broadcast, once the looper idles, makes the launcher store the chosen
        // app as package;activity in Launcher.missedCallCount.
        launcher.sendBroadcast(new Intent("com.jalnevo.ACTION_UPDATE_UNREAD"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("com.example.phone;com.example.phone.MainActivity", Launcher.missedCallCount);

        // Google Now: ticking it clears infinite scrolling; the sidebar's change comes back here.
        shadowOf(settings.getPackageManager()).installPackage(packageInfo("com.google.android.googlequicksearchbox"));
        // Installing the search package, ticking the conflict box and clearing the Google Now box
        // sets up the swipe-left change.
        settings.googleNowConflictPreference.setChecked(true);
        settings.googleNowPreference.setChecked(false);
        // Enabling swipe-left saves the flag and clears the conflicting box.
        click(settings, "pref_screen_desktop", "pref_enable_allow_swipe_left");
        assertTrue(SettingsPreferences.isAllowSwipeLeft(settings));
        assertFalse(settings.googleNowConflictPreference.isChecked());
        // The sidebar's broadcast is aimed at this package with extra_boolean false; after idling,
        // the Google Now box must be clear.
        settings.sendBroadcast(new Intent("com.jalnevo.marshlauncherSetting.ACTION_CHANGE_BY_SIDEBAR_GOOGLENOW")
                .setPackage(settings.getPackageName()).putExtra("extra_boolean", false));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(settings.googleNowPreference.isChecked());
    }

    @Test
    public void iconAndLabelStyleIsWhatTheDesktopIconsShow() throws Exception {
        Launcher launcher = DragAndDropTest.start();
        IconAndLabelSet style = iconAndLabelStyle(launcher);
        // Labels at 70%, in the colour picker's orange (its second row's first swatch).
        ((SeekBar) style.findViewById(R.id.label_seekbar)).setProgress(70);
        // label_color opens a colour picker dialog. The first child of its content holds the rows
        // of swatches, and each row's children are the swatches.
        tap(style.findViewById(R.id.label_color));
        ViewGroup swatches = (ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        ((ViewGroup) swatches.getChildAt(1)).getChildAt(0).performClick();

        LauncherStart.returnHome(launcher);
        TextView label = (TextView) DragAndDropTest.icon(launcher.workspace, "Phone");
        assertEquals(0xFFFF9800, label.getCurrentTextColor());
        // A 12sp label at 70%: 12 * 0.7 * 2 = 16.8 px at xhdpi, with 0.5 px allowed.
        assertEquals(12 * 0.7f * launcher.getResources().getDisplayMetrics().scaledDensity, label.getTextSize(), 0.5f);
    }

    @Test
    public void labelsOffHidesTheDesktopsLabels() throws Exception {
        Launcher launcher = DragAndDropTest.start();
        IconAndLabelSet style = iconAndLabelStyle(launcher);
        // Tapping label_on sets the hide-label flag that SettingsPreferences reads back.
        tap(style.findViewById(R.id.label_on));
        assertTrue(SettingsPreferences.isHideIconLabel(style));

        LauncherStart.returnHome(launcher);
        TextView label = (TextView) DragAndDropTest.icon(launcher.workspace, "Phone");
        // Hidden labels are expected to keep their view but show a transparent text colour.
        assertEquals(Color.TRANSPARENT, label.getCurrentTextColor());
    }

    @Test
    public void launcherThemeIsAppliedAfterItsConfirm() throws Exception {
        // An activity in com.example.theme, with the theme intent filter and the label Dark, is
        // registered before the launcher starts so the theme list can find it.
        LauncherStart.installApps();
        org.robolectric.shadows.ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        android.content.ComponentName theme = new android.content.ComponentName("com.example.theme", "com.example.theme.Theme");
        pm.addActivityIfNotPresent(theme).nonLocalizedLabel = "Dark";
        pm.addIntentFilterForActivity(theme, new android.content.IntentFilter("com.gau.go.launcherex.theme"));
        Launcher launcher = LauncherStart.startLauncher();
        LauncherSetting settings = openSettings(launcher);
        click(settings, "pref_launcher_theme");
        // Only the registered theme is listed; clicking it and confirming saves its package as the
        // launcher's theme.
        assertEquals(1, settings.themeContainer.getChildCount());
        settings.themeContainer.getChildAt(0).performClick();
        confirm(ShadowDialog.getLatestDialog());
        assertEquals("com.example.theme", SettingsPreferences.getThemePackageName(launcher));
    }

    // ---- helpers ----

    /** The dock hides its labels: the phone moves to the empty desktop, then the icon and label style opens. */
    private static IconAndLabelSet iconAndLabelStyle(Launcher launcher) throws Exception {
        View phone = DragAndDropTest.icon(launcher.hotseat, "Phone");
        CellLayout page = (CellLayout) launcher.workspace.getChildAt(0);
        // Drags the phone from the dock to cell (1, 1) of the first page, so that a labelled
        // desktop icon exists to check.
        DragAndDropTest.drag(launcher, DragAndDropTest.centre(launcher, phone), DragAndDropTest.cell(launcher, page, 1, 1));
        LauncherSetting settings = openSettings(launcher);
        tap(settings, "pref_screen_desktop", "pref_desktop_icon_layout");
        return Robolectric.buildActivity(IconAndLabelSet.class, started(settings)).setup().get();
    }

    /** The desktop's menu key, then the settings screen it starts. */
    static LauncherSetting openSettings(Launcher launcher) {
        launcher.onKeyUp(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MENU));
        // The main looper is advanced by Launcher.clickDelay, so a start posted with that delay
        // has run before the intent is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Launcher.clickDelay));
        Intent intent = started(launcher);
        assertEquals(LauncherSetting.class.getName(), intent.getComponent().getClassName());
        // setup takes the activity through creation to a visible, resumed state, so the preference
        // list exists.
        return Robolectric.buildActivity(LauncherSetting.class, intent).setup().get();
    }

    /** Taps the rows of keys: each one after the first in the screen that the one before opened. */
    static void click(PreferenceActivity settings, String... keys) {
        open(settings, false, keys);
    }

    /** As click, with a finger on each row. */
    static void tap(PreferenceActivity settings, String... keys) {
        open(settings, true, keys);
    }

    @SuppressWarnings("deprecation")
    private static void open(PreferenceActivity settings, boolean finger, String... keys) {
        ListView list = settings.getListView();
        for (String key : keys) {
            // Scans every row with no break, so if a key appears twice its last row wins. Rows
            // that aren't Preference objects are skipped.
            int row = -1;
            for (int i = 0; i < list.getAdapter().getCount(); i++) {
                Object item = list.getAdapter().getItem(i);
                if (item instanceof Preference && key.equals(((Preference) item).getKey())) {
                    row = i;
                }
            }
            assertTrue("no preference " + key, row >= 0);
            if (finger) {
                // setSelection brings the row into view and layout places the children, so the
                // row's view is child number row minus the first visible position.
                list.setSelection(row);
                layout(list);
                tap(list.getChildAt(row - list.getFirstVisiblePosition()));
            } else {
                // performItemClick is given a fresh view from getView, since the row may not be
                // laid out.
                list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
            }
            // Idling lets the click's posted work run, including showing a nested screen's dialog.
            shadowOf(Looper.getMainLooper()).idle();
            Object item = list.getAdapter().getItem(row);
            // A nested PreferenceScreen shows its own dialog, and later keys are searched in that
            // dialog's list, e.g. pref_screen_desktop then pref_desktop_grid_size. Without a
            // dialog the same list is kept.
            if (item instanceof PreferenceScreen && ((PreferenceScreen) item).getDialog() != null) {
                list = (ListView) ((PreferenceScreen) item).getDialog().findViewById(android.R.id.list);
            }
        }
    }

    /** A finger's tap at the view's centre, sent to its window. */
    static void tap(View view) {
        // The view is laid out first, so it has a size and position for the tap at its centre.
        layout(view);
        DragAndDropTest.tap(view);
    }

    /** Lays out the window that holds view. */
    private static void layout(View view) {
        // Re-measures the root at its current size with EXACTLY specs and lays it out at the
        // origin. Children get positions without the window being resized.
        View root = view.getRootView();
        root.measure(View.MeasureSpec.makeMeasureSpec(root.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(root.getHeight(), View.MeasureSpec.EXACTLY));
        root.layout(0, 0, root.getWidth(), root.getHeight());
    }

    /**
     * Takes the next recorded start from the shadow's queue and fails if there is none. Each call
     * moves the queue on, so calls must follow starts in order.
     */
    static Intent started(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertNotNull(intent);
        return intent;
    }

    /** Sets the grid dialog's pickers. */
    private static Dialog pick(int rows, int columns) {
        // Both helpers act on the latest dialog, so they must run right after the click that
        // opened it.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((NumberPicker) dialog.findViewById(R.id.picker1)).setValue(rows);
        ((NumberPicker) dialog.findViewById(R.id.picker2)).setValue(columns);
        return dialog;
    }

    /** Sets the seek bar dialog's bar. */
    private static Dialog seek(int progress) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((SeekBar) dialog.findViewById(R.id.drawerIconSizeseekBar)).setProgress(progress);
        return dialog;
    }

    /**
     * Clicks the positive button directly and then idles, so work posted by the button has run
     * before the caller checks. A dialog that isn't an AlertDialog fails the cast.
     */
    static void confirm(Dialog dialog) {
        ((AlertDialog) dialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Depth-first walk: a view tagged AppEntry2 is collected and not searched further, and other
     * view groups are walked into.
     */
    private static void collect(ViewGroup group, List<View> views) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child.getTag() instanceof AppEntry2) {
                views.add(child);
            } else if (child instanceof ViewGroup) {
                collect((ViewGroup) child, views);
            }
        }
    }

    /**
     * Renders each row afresh with getView and compares the text DrawerTest.textOf pulls from it;
     * throws if no row matches.
     */
    private static int indexOf(ListView list, String text) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (text.equals(String.valueOf(DrawerTest.textOf(list.getAdapter().getView(i, null, list))))) {
                return i;
            }
        }
        throw new AssertionError("no row " + text);
    }

    /**
     * A minimal PackageInfo with the package name set on both it and its ApplicationInfo, enough
     * for installPackage.
     */
    static android.content.pm.PackageInfo packageInfo(String pkg) {
        android.content.pm.PackageInfo info = new android.content.pm.PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new android.content.pm.ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        return info;
    }
}
