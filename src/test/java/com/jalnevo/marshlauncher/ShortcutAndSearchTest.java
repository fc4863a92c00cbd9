/*
 * Checks under Robolectric the launcher's shortcut picker and its searches: ShortcutActivity
 * answering ACTION_CREATE_SHORTCUT, the desktop search opened by a long press, the dial pad search
 * reached through an intent action, and the swipe-left search from the first page. Robolectric
 * only records the activities the launcher starts, so each test builds them from the recorded
 * intent or hands it back through onNewIntent. It borrows helpers from SettingsTest, DrawerTest,
 * GestureTest and LauncherStart to open settings, type, and send touches.
 */
package com.jalnevo.marshlauncher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.provider.Settings;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPackageManager;

/** The launcher's actions as shortcuts, and the searches: the desktop's and the dial pad's. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ShortcutAndSearchTest {

    /** The system's shortcut picker finds the list; a picked action's shortcut, tapped, is run by the launcher. */
    @Test
    public void launcherActionShortcutRunsWhenTapped() throws Exception {
        Launcher launcher = LauncherStart.startLauncher();
        Intent create = new Intent(Intent.ACTION_CREATE_SHORTCUT);
        // The picker must be the activity that resolveActivity finds for ACTION_CREATE_SHORTCUT,
        // the same lookup the system makes.
        assertEquals(ShortcutActivity.class.getName(),
                launcher.getPackageManager().resolveActivity(create, 0).activityInfo.name);
        ShortcutActivity picker = Robolectric.buildActivity(ShortcutActivity.class, create).setup().get();

        // Without the premium key the turn-off-screen action offers the key.
        DrawerTest.click(picker.getListView(), launcher.getString(R.string.shortcut_turn_off_screen));
        assertEquals(launcher.getString(R.string.premium_feature_title),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        // The picker stays open, so that row returned no result.
        assertFalse(picker.isFinishing());

        DrawerTest.click(picker.getListView(), launcher.getString(R.string.shortcut_system_settings));
        // The system settings row returns its label and intent as EXTRA_SHORTCUT_NAME and
        // EXTRA_SHORTCUT_INTENT.
        Intent result = shadowOf(picker).getResultIntent();
        AppInfo2 item = new AppInfo2();
        item.title = result.getStringExtra(Intent.EXTRA_SHORTCUT_NAME);
        item.intent = result.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
        // Saves the shortcut to the database at cell (0, 0) of the first screen, then adds a 1 x 1
        // view for it in the same place.
        LauncherModel.addItemToDatabase(launcher, item, Launcher.CONTAINER_DESKTOP, launcher.workspace.getScreenIdAt(0), 0, 0);
        launcher.workspace.addInScreen(launcher.workspace.createShortcut(item), Launcher.CONTAINER_DESKTOP,
                launcher.workspace.getScreenIdAt(0), 0, 0, 1, 1);

        LauncherTest.icons(launcher.workspace).get(0).performClick();
        // The system hands the shortcut's intent to the running (single task) launcher.
        launcher.onNewIntent(shadowOf(launcher).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Settings.ACTION_SETTINGS, shadowOf(launcher).getNextStartedActivity().getAction());
    }

    /** A long press on the desktop's search bar opens the app search; typing narrows it. */
    @Test
    public void desktopSearchNarrowsAsTheUserTypes() throws Exception {
        Launcher launcher = LauncherStart.startLauncher();
        // The long press on dropTargetBar starts the search, which the application's shadow
        // records.
        launcher.dropTargetBar.performLongClick();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        DesktopSearchActivity search = Robolectric.buildActivity(DesktopSearchActivity.class, intent).setup().get();
        ListView list = (ListView) search.findViewById(R.id.apps_search_view_list);

        // Of the installed apps, only Calendar and Camera are expected to match ca.
        DrawerTest.type((EditText) search.findViewById(R.id.apps_search_view_edit), "ca");
        assertEquals("[Calendar, Camera]", DrawerTest.results(list).toString());
    }

    /** The dial pad search (its launcher action) keeps the apps whose titles the typed keys spell. */
    @Test
    public void dialPadNarrowsTheDrawersApps() throws Exception {
        Launcher launcher = LauncherStart.startLauncher();
        // The t9 search action, delivered as a new intent, opens the dial pad.
        launcher.onNewIntent(new Intent(launcher, Launcher.class).setAction("lo_launcher_t9_search"));
        shadowOf(Looper.getMainLooper()).idle();

        // Two presses of key 2 (a, b, c) match "ca" in Calendar and Camera. Adding 6 (m, n, o)
        // keeps only Camera, since Calendar's third letter l is on 5. Delete drops back to both.
        press(launcher, R.id.tnine_two, R.id.tnine_two);
        assertEquals("[Calendar, Camera]", titles(launcher).toString());
        press(launcher, R.id.tnine_six);
        assertEquals("[Camera]", titles(launcher).toString());
        press(launcher, R.id.tnine_delete);
        assertEquals("[Calendar, Camera]", titles(launcher).toString());
    }

    /** With "Swipe left to Google Now" ticked, a fling past the first page opens Google after its notice. */
    @Test
    public void flingPastTheFirstPageOpensGoogleSearch() throws Exception {
        ComponentName google = new ComponentName("com.google.android.googlequicksearchbox", "com.google.Search");
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        // A launchable activity is registered in the search package so the launcher can find it.
        pm.addActivityIfNotPresent(google);
        IntentFilter main = new IntentFilter(Intent.ACTION_MAIN);
        main.addCategory(Intent.CATEGORY_LAUNCHER);
        pm.addIntentFilterForActivity(google, main);
        Launcher launcher = LauncherStart.startLauncher();
        SettingsTest.click(SettingsTest.openSettings(launcher), "pref_screen_desktop", "pref_enable_allow_swipe_left");
        LauncherStart.returnHome(launcher);

        // The notice shows the first time; its button opens the search.
        DrawerTest.layout(launcher);
        // The finger moves right from x 100 to 500 in 50 ms on the first page, a fling toward a
        // page before the first.
        GestureTest.touch(launcher.workspace, 0, MotionEvent.ACTION_DOWN, 100, 500);
        GestureTest.touch(launcher.workspace, 20, MotionEvent.ACTION_MOVE, 200, 500);
        GestureTest.touch(launcher.workspace, 40, MotionEvent.ACTION_MOVE, 400, 500);
        GestureTest.touch(launcher.workspace, 50, MotionEvent.ACTION_UP, 500, 500);
        // The notice's positive button starts the GOOGLE_SEARCH action.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("com.google.android.googlequicksearchbox.GOOGLE_SEARCH",
                shadowOf(launcher).getNextStartedActivity().getAction());
    }

    /**
     * Clicks the dial pad's key views by id, in the order given.
     */
    private static void press(Launcher launcher, int... keys) {
        for (int key : keys) {
            launcher.dialPadView.findViewById(key).performClick();
        }
    }

    private static List<String> titles(Launcher launcher) {
        List<String> titles = new ArrayList<String>();
        // Copies the titles of dialPadResults in their order, as strings, for comparison.
        for (AppInfo app : launcher.dialPadResults) {
            titles.add(String.valueOf(app.title));
        }
        return titles;
    }
}
