/*
 * Drives each settings sub-screen the way a user would. A test opens the launcher's settings and
 * clicks a preference. It then builds the next screen from the intent the settings started,
 * because Robolectric records started activities but does not run them. Choices are made in the
 * dialogs that preferences show, and the results are read back from SettingsPreferences, from the
 * default shared preferences, or from the launcher and LauncherService views that use them. The
 * helpers at the end share this path: open builds the screen started last, pick chooses from a
 * list dialog, dragHandle and closeEditor drive the sidebar handle editor, and assertPremiumAsked
 * checks and dismisses the premium dialog.
 */
package com.jalnevo.marshlauncher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.KeyguardManager;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Looper;
import android.preference.CheckBoxPreference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.jalnevo.draggablegridviewpager.DraggableGridViewPagerTestActivity;
import com.jalnevo.marshlauncher.data.FontDbHelper;
import com.jalnevo.marshlauncher.locker.ChooseLockPattern;
import com.jalnevo.marshlauncher.setting.pref.CommonSecurityAndPrivacyPrefActivity;
import com.jalnevo.marshlauncher.setting.pref.DesktopScreenManagementPrefActivity;
import com.jalnevo.marshlauncher.setting.pref.DrawerSortingPrefActivity;
import com.jalnevo.marshlauncher.setting.pref.GestureAndButtonsPrefActivity;
import com.jalnevo.marshlauncher.setting.pref.SidebarEverywherePrefActivity;
import com.jalnevo.marshlauncher.setting.pref.SidebarInLauncherPrefActivity;
import com.jalnevo.marshlauncher.setting.pref.SidebarInlauncherAndEverywherePrefActivity;
import com.jalnevo.marshlauncher.setting.prefs.SettingsPreferences;
import com.jalnevo.vote.ImproveVoteActivity;

import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The settings' sub-screens and preference widgets, reached from the launcher's settings; one test a job. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class SettingsScreensTest {

    /**
     * Swipe down is set to an app through the chooser and the desktop starts it; the pro gestures
     * ask for the key; the home button turns the screen off once the device admin is granted.
     */
    @Test
    public void gestureSettingsSetWhatTheDesktopAndHomeButtonDo() throws Exception {
        // A user who had the home button's screen-off before keeps the option without the key.
        prefs().edit().putBoolean("pref_guesture_home_button_to_turn_off_screen", true).commit();
        Launcher launcher = LauncherStart.startLauncher();
        LauncherSetting settings = SettingsTest.openSettings(launcher);
        SettingsTest.click(settings, "pref_gestures");
        // The controller is kept, not only the activity, so the screen can be paused and resumed
        // below.
        org.robolectric.android.controller.ActivityController<GestureAndButtonsPrefActivity> screen =
                Robolectric.buildActivity(GestureAndButtonsPrefActivity.class, SettingsTest.started(settings)).setup();
        GestureAndButtonsPrefActivity gestures = screen.get();

        SettingsTest.click(gestures, "pref_guesture_swipe_down");
        // The camera app is chosen in the chooser's apps list for the swipe-down gesture.
        GestureTest.choose(gestures, R.id.apps_list, "Camera");
        // The summary is read only after a pause and resume of the screen.
        screen.pause().resume();
        assertEquals("Camera", gestures.findPreference("pref_guesture_swipe_down").getSummary().toString());
        SettingsTest.click(gestures, "pref_guesture_pinch_in");
        // Pinch in is a pro gesture, so without the key the premium dialog appears in place of the
        // option.
        assertPremiumAsked(gestures);

        // Off, and a second later on again: the notice, then the device admin request.
        SettingsTest.click(gestures, "pref_guesture_home_button_to_turn_off_screen");
        // Moving the main looper's clock on by one second lets work posted by the first click run
        // before the second click.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        SettingsTest.click(gestures, "pref_guesture_home_button_to_turn_off_screen");
        SettingsTest.confirm(ShadowDialog.getLatestDialog());
        // The admin request is started for a result, so it is read from the for-result queue and
        // answered below.
        Intent admin = shadowOf(gestures).getNextStartedActivityForResult().intent;
        assertEquals(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN, admin.getAction());
        ComponentName receiver = admin.getParcelableExtra(DevicePolicyManager.EXTRA_DEVICE_ADMIN);
        assertEquals(DeviceAdminHomeButtonReceiver.class.getName(), receiver.getClassName());
        DevicePolicyManager dpm = (DevicePolicyManager) launcher.getSystemService(Context.DEVICE_POLICY_SERVICE);
        // The shadow device policy manager is told that the receiver is an active admin before the
        // result is delivered, as the system would after the user grants it.
        shadowOf(dpm).setActiveAdmin(receiver);
        shadowOf(gestures).receiveResult(admin, Activity.RESULT_OK, null);
        assertTrue(SettingsPreferences.isHomeButtonTurnOffScreen(launcher));

        LauncherStart.returnHome(launcher);
        // The fling is the swipe-down gesture set above, so the app it starts must be the camera.
        GestureTest.fling(launcher, 600);
        GestureTest.assertStarted(launcher, "camera");
        // With window focus given, the home intent and an idle main looper must leave the keyguard
        // locked, which shows that the screen was turned off.
        LauncherStart.controller.windowFocusChanged(true);
        launcher.onNewIntent(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(((KeyguardManager) launcher.getSystemService(Context.KEYGUARD_SERVICE)).isKeyguardLocked());
    }

    /** After the pattern, security and privacy: its entries reach their screens, guest mode's apps are kept. */
    @Test
    public void securityEntriesReachTheirScreens() throws Exception {
        LauncherSetting settings = SettingsTest.openSettings(LauncherStart.startLauncher());
        SettingsTest.click(settings, "pref_security");
        SettingsTest.confirm(ShadowDialog.getLatestDialog());
        SettingsTest.started(settings);
        // The result for request code 1102 is delivered directly with RESULT_OK, so the settings
        // go on to start the security screen that open reads next.
        shadowOf(settings).callOnActivityResult(1102, Activity.RESULT_OK, null);
        CommonSecurityAndPrivacyPrefActivity security = open(settings, CommonSecurityAndPrivacyPrefActivity.class);

        SettingsTest.click(security, "pref_common_change_unlock_pattern");
        assertEquals(ChooseLockPattern.class.getName(), SettingsTest.started(security).getComponent().getClassName());
        SettingsTest.click(security, "pref_common_select_application");
        // The select-application entry starts its screen for a result with request code 68.
        assertEquals(68, shadowOf(security).getNextStartedActivityForResult().requestCode);
        SettingsTest.click(security, "pref_common_set_hidden_apps_for_guest_mode");
        Intent pick = shadowOf(security).getNextStartedActivityForResult().intent;
        // The apps chooser runs as its own activity, built from the pick intent. Camera is
        // checked, the chooser finishes, and its result intent is handed back to the security
        // screen.
        ChoseAppsActivity apps = Robolectric.buildActivity(ChoseAppsActivity.class, pick).setup().get();
        DrawerTest.click(DrawerTest.findList(apps.getWindow().getDecorView()), "Camera");
        apps.finishWithResult();
        shadowOf(security).receiveResult(pick, Activity.RESULT_OK, shadowOf(apps).getResultIntent());
        // Guest-hidden apps are stored as package/class pairs, each ending in a semicolon.
        assertEquals("com.example.camera/com.example.camera.MainActivity;", SettingsPreferences.getGuestHiddenApps(security));

        SettingsTest.click(security, "pref_common_enable_kidzone");
        // Kidzone is a plain option, so the click stores it directly in the default preferences.
        assertTrue(prefs().getBoolean("pref_common_enable_kidzone", false));
        SettingsTest.click(security, "pref_common_lock_hidden_app");
        assertPremiumAsked(security);
        // Lock hidden apps is pro, so after the premium dialog the option stays off.
        assertFalse(SettingsPreferences.isLockHiddenApps(security));
    }

    /** Sort mode, A-Z bar and orientation from the sorting screen; the drawer follows them. */
    @Test
    public void drawerSortingScreenSetsWhatTheDrawerShows() throws Exception {
        Launcher launcher = LauncherStart.startLauncher();
        LauncherSetting settings = SettingsTest.openSettings(launcher);
        SettingsTest.click(settings, "pref_drawer_sorting");
        DrawerSortingPrefActivity sorting = open(settings, DrawerSortingPrefActivity.class);

        // The custom order opens its editor, and the mode waits for the editor's result.
        pick(sorting, "pref_apps_sort_new_second", "Custom order");
        assertEquals(DraggableGridViewPagerTestActivity.class.getName(),
                shadowOf(sorting).getNextStartedActivityForResult().intent.getComponent().getClassName());
        // The stored mode is still 0 because the editor has returned no result.
        assertEquals(0, SettingsPreferences.getAppsSortNew(sorting));
        pick(sorting, "pref_apps_sort_new_second", "Install time");
        // Install time stores mode 1.
        assertEquals(1, SettingsPreferences.getAppsSortNew(sorting));
        // With the install-time order, the A-Z bar preference is disabled.
        assertFalse(sorting.findPreference("pref_drawer_enable_quick_A_Z_bar").isEnabled());
        // Name is chosen again before the drawer check below, which expects the A-Z ruler to be
        // shown and fully opaque.
        pick(sorting, "pref_apps_sort_new_second", "Name");
        pick(sorting, "pref_drawer_slide_orientation", "Horizontal");
        assertEquals("Horizontal", sorting.findPreference("pref_drawer_slide_orientation").getSummary().toString());
        LauncherStart.returnHome(launcher);
        // The same ruler view is checked again after the drawer reopens, so this assertion holds
        // only if the drawer reuses its apps pane.
        View ruler = DrawerTest.openDrawer(launcher).appsPane.findViewById(R.id.ruler_view);
        assertEquals(View.VISIBLE, ruler.getVisibility());
        assertEquals(1f, ruler.getAlpha(), 0f);
        // A home intent leaves the drawer before the A-Z option is changed.
        launcher.onNewIntent(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME));

        // The click turns the A-Z bar off, so the reopened drawer must hide the ruler.
        SettingsTest.click(sorting, "pref_drawer_enable_quick_A_Z_bar");
        LauncherStart.returnHome(launcher);
        DrawerTest.openDrawer(launcher);
        assertEquals(View.GONE, ruler.getVisibility());

        // The screen closes when the screen turns off.
        sorting.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        // The broadcast is delivered only when the main looper idles, and the screen's receiver
        // then finishes it.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(sorting.isFinishing());
    }

    /** Settings, Drawer: the style row offers the three styles by touch; the one chosen shows in the drawer. */
    @Test
    public void drawerStyleRowChoosesTheDrawersStyle() throws Exception {
        Launcher launcher = LauncherStart.startLauncher();
        LauncherSetting settings = SettingsTest.openSettings(launcher);
        SettingsTest.tap(settings, "pref_drawer");
        SettingsTest.tap(open(settings, DrawerPrefActivity.class), "pref_drawer_slide_orientation");
        ListView styles = DrawerTest.findList(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        // The style dialog's list must hold exactly three rows, and the row at index 2 is tapped.
        assertEquals(3, styles.getChildCount());
        DragAndDropTest.tap(styles.getChildAt(2));
        LauncherStart.returnHome(launcher);
        DrawerTest.tapDrawer(launcher);
        // The style chosen at index 2 must make the drawer's first page an AllAppsPage.
        assertTrue(launcher.allAppsView.getPageView(0) instanceof AllAppsPage);
    }

    /** Settings, Drawer: the sorting, transition animation and transition effect rows store the row tapped and show it. */
    @Test
    public void drawerListRowsStoreAndShowTheChoice() throws Exception {
        Launcher launcher = LauncherStart.startLauncher();
        LauncherSetting settings = SettingsTest.openSettings(launcher);
        SettingsTest.tap(settings, "pref_drawer");
        DrawerPrefActivity drawer = open(settings, DrawerPrefActivity.class);
        // key, row tapped, value stored, summary shown
        String[][] rows = {{"pref_apps_sort_new_second", "1", "1", "Install time"},
                {"pref_drawer_transition_animation", "1", "Zoom", "Zoom"},
                {"pref_drawer_transition_effect", "3", "ZoomIn", "Zoom in"}};
        // For each row the test taps the key, taps the list child at the given index, and then
        // reads both the stored string and the summary. For example, the effect row taps child 3
        // and expects "ZoomIn" stored and "Zoom in" shown.
        for (String[] row : rows) {
            SettingsTest.tap(drawer, row[0]);
            ListView list = DrawerTest.findList(ShadowDialog.getLatestDialog().getWindow().getDecorView());
            DragAndDropTest.tap(list.getChildAt(Integer.parseInt(row[1])));
            assertEquals(row[2], prefs().getString(row[0], null));
            // String.valueOf turns a missing summary into "null", so the assertion fails instead
            // of throwing.
            assertEquals(row[3], String.valueOf(drawer.findPreference(row[0]).getSummary()));
        }
    }

    /** A locked desktop keeps its icons in place; the how-to entry explains adding screens. */
    @Test
    public void lockedDesktopStartsNoDrag() throws Exception {
        Launcher launcher = LauncherStart.startLauncher();
        LauncherSetting settings = SettingsTest.openSettings(launcher);
        // The two keys form a path: first the desktop entry, then the screens entry inside it.
        SettingsTest.click(settings, "pref_screen_desktop", "pref_desktop_screens");
        DesktopScreenManagementPrefActivity screens = open(settings, DesktopScreenManagementPrefActivity.class);
        SettingsTest.click(screens, "pref_desktop_lock_desktop");
        assertTrue(SettingsPreferences.isDesktopLocked(screens));
        SettingsTest.click(screens, "pref_destop_how_to_add_desktop");
        assertEquals(screens.getString(R.string.pref_desktop_how_to_add_desktop_title),
                shadowOf((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getTitle().toString());

        LauncherStart.returnHome(launcher);
        View phone = DragAndDropTest.icon(launcher.hotseat, "Phone");
        // The long click is still consumed, but on a locked desktop no drag starts, and a toast
        // gives the locked message.
        assertTrue(launcher.onLongClick(phone));
        assertFalse(launcher.getDragController().isDragging());
        assertEquals(launcher.getString(R.string.desktop_locked_message), ShadowToast.getTextOfLatestToast());
    }

    /**
     * The sidebar screens. In the launcher: swipe left is saved and told to the settings; its colour
     * is pro. Everywhere: its colour is pro. Both (the settings' sidebar entry): the style, which the
     * handle's panel takes. In both, the drag handle screen turns LauncherService's handle on and off
     * and opens the handle editor, and the handle takes the opacity of the transparent box and of the
     * opacity bar.
     */
    @Test
    public void sidebarScreensSaveWhatTheSidebarReads() throws Exception {
        // The package is installed before the settings open.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .installPackage(SettingsTest.packageInfo("com.google.android.googlequicksearchbox"));
        LauncherSetting settings = SettingsTest.openSettings(LauncherStart.startLauncher());
        SettingsTest.click(settings, "pref_sidebar_in_launcher");
        SidebarInLauncherPrefActivity sidebar = open(settings, SidebarInLauncherPrefActivity.class);
        // The colour is read before the pro colour option is clicked, so the later check can show
        // it unchanged.
        int color = SettingsPreferences.getSideBarBackgroundColor(sidebar);

        SettingsTest.click(sidebar, "pref_enable_allow_swipe_left");
        assertTrue(SettingsPreferences.isAllowSwipeLeft(sidebar));
        // Turning swipe left on must uncheck the settings' conflict preference and broadcast the
        // change with extra_boolean set to true.
        assertFalse(settings.googleNowConflictPreference.isChecked());
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        // Only the broadcast sent last is checked.
        Intent told = sent.get(sent.size() - 1);
        assertEquals("com.jalnevo.marshlauncherSetting.ACTION_CHANGE_BY_SIDEBAR_GOOGLENOW", told.getAction());
        assertTrue(told.getBooleanExtra("extra_boolean", false));
        SettingsTest.click(sidebar, "pref_side_bar_inlauncher_background_color");
        assertPremiumAsked(sidebar);
        assertEquals(color, SettingsPreferences.getSideBarBackgroundColor(sidebar));

        // Earlier started-service records are cleared. LauncherService is then created directly so
        // that its handle views can be inspected.
        shadowOf(RuntimeEnvironment.getApplication()).clearStartedServices();
        ServiceController<LauncherService> service = Robolectric.buildService(LauncherService.class).create();
        SettingsTest.click(settings, "pref_sidebar_everywhere");
        SidebarEverywherePrefActivity everywhere = open(settings, SidebarEverywherePrefActivity.class);
        SettingsTest.click(everywhere, "pref_side_bar_background_color");
        assertPremiumAsked(everywhere);
        // The premium dialog wrote nothing, so the colour key is absent from the default
        // preferences.
        assertFalse(prefs().contains("pref_side_bar_background_color"));
        View editor = dragHandle(everywhere, service);
        // This screen's transparent box shows in the editor too.
        assertEquals(0f, ((ViewGroup) editor.findViewById(R.id.drag_handle_view_left)).getChildAt(1).getAlpha(), 0f);
        closeEditor(editor);

        SettingsTest.click(settings, "pref_sidebar");
        SidebarInlauncherAndEverywherePrefActivity both = open(settings, SidebarInlauncherAndEverywherePrefActivity.class);
        pick(both, "pref_sidebar_style", "Full screen");
        // dragHandle left the handle on from the everywhere screen, so this click turns it off,
        // and after the command no view is shown.
        SettingsTest.click(both, "sidebar_drag_handle_setting", "drag_handle_enable");
        SidebarEverywhereTest.command(service);
        assertEquals(0, SidebarEverywhereTest.views().size());
        // dragHandle turns the handle on again, and closing the editor puts the handle back as the
        // first view.
        closeEditor(dragHandle(both, service));
        // The handle's panel takes the whole width in the full screen style.
        SidebarEverywhereTest.swipe(SidebarEverywhereTest.views().get(0), 0, 60, 200, 60, true);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // In the full screen style, the panel's width equals the display width in pixels.
        assertEquals(both.getResources().getDisplayMetrics().widthPixels,
                SidebarEverywhereTest.views().get(1).getLayoutParams().width);
    }

    /** The font list shows the built-in and the user's fonts; the chosen one draws the desktop's labels. */
    @Test
    public void chosenFontDrawsTheDesktopLabels() throws Exception {
        // A user font row is inserted into the font table before the launcher starts, so the font
        // list reads it.
        ContentValues font = new ContentValues();
        font.put("pkgName", "com.example.fonts");
        font.put("appName", "Fonts");
        font.put("FontName", "Hand");
        font.put("path", "fonts/hand.ttf");
        FontDbHelper db = new FontDbHelper(RuntimeEnvironment.getApplication());
        db.getWritableDatabase().insert("UserFontsTable", null, font);
        db.close();
        Launcher launcher = LauncherStart.startLauncher();
        LauncherSetting settings = SettingsTest.openSettings(launcher);

        SettingsTest.click(settings, "pref_screen_desktop", "pref_theme_select_font");
        ListView fonts = DrawerTest.findList(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        // The inserted font comes last, at index 5, after five other entries.
        assertEquals(6, fonts.getAdapter().getCount());
        assertEquals("Hand[NORMAL][com.example.fonts]", fonts.getAdapter().getItem(5).toString());
        DrawerTest.click(fonts, "SERIF[NORMAL][system]");
        shadowOf(Looper.getMainLooper()).idle();
        // The choice is stored as semicolon-separated fields, with "null" for the fields the
        // built-in font lacks.
        assertEquals("SERIF;NORMAL;system;null;null;", SettingsPreferences.getThemeSelectFont(settings));

        LauncherStart.returnHome(launcher);
        // The hotseat's Phone label must now be drawn in SERIF.
        assertEquals(Typeface.SERIF, ((TextView) DragAndDropTest.icon(launcher.hotseat, "Phone")).getTypeface());
    }

    /** The settings' footer: like, rate, share and vote each do what their listener says. */
    @Test
    public void footerButtonsDoWhatTheirListenersSay() throws Exception {
        LauncherSetting settings = SettingsTest.openSettings(LauncherStart.startLauncher());
        ListView list = settings.getListView();
        // The footer is the adapter's last item, built fresh with getView rather than taken from
        // the list on screen.
        View footer = list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);

        footer.findViewById(R.id.like_us_layout).performClick();
        Dialog like = ShadowDialog.getLatestDialog();
        assertEquals(settings.getString(R.string.likeus_dialog_msg),
                ((TextView) like.findViewById(R.id.user_guide_msg)).getText().toString());
        like.findViewById(R.id.button_theme_likeus).performClick();
        // The like button starts a view intent for the page address.
        assertEquals("https://www.facebook.com/examplepage", SettingsTest.started(settings).getDataString());
        like.findViewById(R.id.button_later).performClick();
        assertFalse(like.isShowing());

        footer.findViewById(R.id.rate_layout).performClick();
        Dialog rate = ShadowDialog.getLatestDialog();
        // 500 ms of main looper time passes before the first star must be selected.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertTrue(((ViewGroup) rate.findViewById(R.id.rate_star_layout)).getChildAt(0).isSelected());
        rate.findViewById(R.id.button_later).performClick();
        assertFalse(rate.isShowing());

        footer.findViewById(R.id.share_layout).performClick();
        // The share entry starts the system's application details screen for the launcher's own
        // package.
        Intent details = SettingsTest.started(settings);
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, details.getAction());
        assertEquals("package:com.jalnevo.marshlauncher", details.getDataString());
        footer.findViewById(R.id.vote_layout).performClick();
        assertEquals(ImproveVoteActivity.class.getName(), SettingsTest.started(settings).getComponent().getClassName());
    }

    // ---- helpers ----

    private static android.content.SharedPreferences prefs() {
        // The default shared preferences of the test application, where the preference screens
        // store their keys.
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    /** The screen that from started last, created and resumed. */
    private static <T extends Activity> T open(Activity from, Class<T> screen) {
        // Fails unless the intent that SettingsTest.started returns names the expected screen.
        // setup then creates, starts and resumes that screen.
        Intent intent = SettingsTest.started(from);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Taps the icon list preference's row, then the choice in its list. */
    private static void pick(PreferenceActivity screen, String key, String choice) {
        SettingsTest.click(screen, key);
        // The choice is clicked by its text in the dialog's list, and the looper is idled so that
        // the work posted by the click has run before the caller checks the result.
        DrawerTest.click(DrawerTest.findList(ShadowDialog.getLatestDialog().getWindow().getDecorView()), choice);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The drag handle screen of a sidebar screen: on, LauncherService shows the handle; adjust opens
     * the editor in its place; transparent, then 40% on the bar, are saved and drawn. Returns the editor.
     */
    private static View dragHandle(PreferenceActivity screen, ServiceController<LauncherService> service) {
        // Turns the handle on through the nested path of drag handle settings. The command then
        // makes LauncherService show the handle, whose first child is the handle image.
        SettingsTest.click(screen, "sidebar_drag_handle_setting", "drag_handle_enable");
        SidebarEverywhereTest.command(service);
        ImageView handle = (ImageView) ((ViewGroup) SidebarEverywhereTest.views().get(0)).getChildAt(0);
        SettingsTest.click(screen, "sidebar_drag_handle_setting", "adjust_handle");
        View editor = SidebarEverywhereTest.views().get(0);
        // The editor replaces the handle, so exactly one view is shown and it has the OK button.
        assertEquals(1, SidebarEverywhereTest.views().size());
        assertNotNull(editor.findViewById(R.id.ok_button));

        SettingsTest.click(screen, "sidebar_drag_handle_setting", "pref_drag_handle_transparent");
        // Transparent stores opacity 0, and the handle's drawable gets alpha 0.
        assertEquals(0, SettingsPreferences.getToucherDragHandleOpacity(screen));
        assertEquals(0, handle.getDrawable().getAlpha());
        // The preference's view is built with getView(null, null) to reach its seek bar.
        SeekBar bar = (SeekBar) screen.findPreference("drag_handle_opacity").getView(null, null).findViewById(R.id.seek_bar);
        bar.setProgress(40);
        // setProgress alone does not call onStopTrackingTouch, so the listener is called by hand,
        // and only after that is 40 expected to be stored.
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
        assertEquals(40, SettingsPreferences.getToucherDragHandleOpacity(screen));
        assertFalse(((CheckBoxPreference) screen.findPreference("pref_drag_handle_transparent")).isChecked());
        // Moving the bar unchecks transparent. 40% of 255 is 102, the alpha given to the handle's
        // drawable.
        assertEquals(102, handle.getDrawable().getAlpha());
        return editor;
    }

    /** The editor's OK: it closes and the handle comes back. */
    private static void closeEditor(View editor) {
        // A down event at (0, 0) on OK closes the editor, and the idle runs what that posts.
        editor.findViewById(R.id.ok_button).dispatchTouchEvent(SidebarEverywhereTest.event(MotionEvent.ACTION_DOWN, 0, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A pro option without the key: the premium dialog instead of the option. */
    private static void assertPremiumAsked(Activity screen) {
        assertEquals(screen.getString(R.string.premium_feature_title),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        // The dialog is dismissed after the check so it does not stay showing over the screen the
        // test goes on to use.
        ShadowAlertDialog.getLatestAlertDialog().dismiss();
    }
}
