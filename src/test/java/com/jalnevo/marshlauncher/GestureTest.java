/*
 * Drives desktop gestures end to end in Robolectric. Gesture actions are written to preferences
 * directly or through the gesture settings and the app chooser. Synthetic touch streams are then
 * dispatched to the desktop, and the test checks the started activity or the launcher's state. The
 * static helpers are shared with other tests: fling builds its stream from touch, choose builds
 * the chooser that the previous step started, and assertStarted idles the main looper before
 * reading the next started activity. touch keeps the gesture's down time in a static field, so
 * each stream has to begin with ACTION_DOWN.
 */
package com.jalnevo.marshlauncher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.admin.DevicePolicyManager;
import android.app.usage.UsageStatsManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.jalnevo.marshlauncher.gesture.AppChooserActivity;
import com.jalnevo.marshlauncher.setting.pref.GestureAndButtonsPrefActivity;
import com.jalnevo.marshlauncher.setting.prefs.SettingsPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowUsageStatsManager;

/** Desktop gestures run the actions the settings give them; the chooser sets those actions. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class GestureTest {

    /** Swipe up (the gesture without the key) is set to start an app; a fling up starts it. */
    @Test
    public void desktopSwipeUpStartsItsApp() throws Exception {
        // The preference is written before the launcher starts, so the launcher reads the camera
        // action when it starts up.
        setApp(RuntimeEnvironment.getApplication(), "pref_guesture_swipe_up", "camera");
        Launcher launcher = LauncherStart.startLauncher();
        // A negative dy moves the pointer upward, so -600 is a swipe up.
        fling(launcher, -600);
        assertStarted(launcher, "camera");
    }

    /** Settings: swipe up runs Recent apps (the sidebar, its recent apps listed), swipe down Edit mode. */
    @Test
    public void swipesRunRecentAppsAndEditMode() throws Exception {
        long now = System.currentTimeMillis();
        // One daily usage record for the camera package, last used now, gives the sidebar a recent
        // app to list in its first slot.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(UsageStatsManager.class)).addUsageStats(
                UsageStatsManager.INTERVAL_DAILY, ShadowUsageStatsManager.UsageStatsBuilder.newBuilder()
                        .setPackageName("com.example.camera").setFirstTimeStamp(now - 1000).setLastTimeStamp(now)
                        .setLastTimeUsed(now).build());
        Launcher launcher = LauncherStart.startLauncher();
        LauncherSetting settings = SettingsTest.openSettings(launcher);
        SettingsTest.tap(settings, "pref_gestures");
        // The gesture screen is built from the intent the settings screen started, so the
        // pref_gestures tap above has to come first.
        GestureAndButtonsPrefActivity gestures = Robolectric.buildActivity(GestureAndButtonsPrefActivity.class,
                SettingsTest.started(settings)).setup().get();
        SettingsTest.tap(gestures, "pref_guesture_swipe_up");
        // Each preference tap starts a chooser; choose builds that chooser from the started intent
        // and clicks the named row in the shortcuts list.
        choose(gestures, R.id.lo_shortcuts_list, launcher.getString(R.string.shortcut_recent_apps));
        SettingsTest.tap(gestures, "pref_guesture_swipe_down");
        choose(gestures, R.id.lo_shortcuts_list, launcher.getString(R.string.shortcut_edit_mode));
        LauncherStart.returnHome(launcher);

        fling(launcher, -600);
        assertTrue(launcher.aN().isMenuShowing());
        // Wait a second for the sidebar to open, let it settle and lay out, so that its first
        // recent-app slot has bounds to tap.
        DragAndDropTest.idle(1000);
        SidebarTest.settle();
        DrawerTest.layout(launcher);
        // The sidebar's recent apps: the first slot starts the app used last.
        View recent = launcher.findViewById(R.id.recent_app_layout1);
        DragAndDropTest.tap(recent);
        assertStarted(launcher, "camera");

        // A tap on the desktop beside the sidebar closes it.
        View decor = launcher.getWindow().getDecorView();
        // A point 10 px from the right edge at half height lies beside the sidebar, so the down
        // and up form a tap on the desktop.
        DragAndDropTest.touch(decor, MotionEvent.ACTION_DOWN, decor.getWidth() - 10, decor.getHeight() / 2);
        DragAndDropTest.touch(decor, MotionEvent.ACTION_UP, decor.getWidth() - 10, decor.getHeight() / 2);
        assertFalse(launcher.aN().isMenuShowing());
        // A positive dy is a swipe down, which was set to Edit mode above.
        fling(launcher, 600);
        assertTrue(launcher.isEditMode());
    }

    /** The dock gesture dialog takes an action and an app from the chooser; the settings take a shortcut. */
    @Test
    public void chooserHandsBackActionsAppsAndShortcuts() throws Exception {
        Launcher launcher = LauncherStart.startLauncher();
        // The dialog is made for a fresh AppEntry2 and rebuilt so its up and down buttons are
        // ready to click.
        DockGestureDialog dialog = launcher.getGestureDialog(new AppEntry2());
        dialog.rebuild();

        dialog.upButton.performClick();
        choose(launcher, R.id.lo_shortcuts_list, launcher.getString(R.string.shortcut_appdrawer));
        dialog.downButton.performClick();
        choose(launcher, R.id.apps_list, "Camera");
        // Choosing the app drawer shortcut gives index 4, and the button shows entry 4 of the
        // action entries array. Choosing an app gives index 6, and the button shows the app's
        // title instead.
        assertEquals(4, dialog.upIndex);
        assertEquals(launcher.getResources().getStringArray(R.array.pref_guesture_action_entries)[4],
                dialog.upButton.getText().toString());
        assertEquals(6, dialog.downIndex);
        assertEquals("Camera", dialog.downButton.getText().toString());

        // The gesture settings: the shortcuts tab lists the launcher's own action shortcuts.
        LauncherSetting settings = SettingsTest.openSettings(launcher);
        SettingsTest.tap(settings, "pref_gestures");
        GestureAndButtonsPrefActivity gestures = Robolectric.buildActivity(GestureAndButtonsPrefActivity.class,
                SettingsTest.started(settings)).setup().get();
        SettingsTest.tap(gestures, "pref_guesture_swipe_up");
        AppChooserActivity chooser = Robolectric.buildActivity(AppChooserActivity.class,
                SettingsTest.started(gestures)).setup().get();
        DrawerTest.layout(chooser);
        // The tab strip's child at index 2, the third tab, is the shortcuts tab.
        DragAndDropTest.tap(((ViewGroup) chooser.findViewById(R.id.dialog_tabs)).getChildAt(2));
        // The pager scrolls to the tab's page in the frames drawn meanwhile.
        View decor = chooser.getWindow().getDecorView();
        // Two frames are drawn, each after a second of idle time, so the pager can finish
        // scrolling. The width and height check on the list below confirms that it reached its
        // page.
        Bitmap frame = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        for (int i = 0; i < 2; i++) {
            DragAndDropTest.idle(1000);
            decor.draw(new Canvas(frame));
        }
        DrawerTest.layout(chooser);
        ListView list = (ListView) chooser.findViewById(R.id.shortcuts_list);
        assertTrue(list.getWidth() > 0 && list.getHeight() > 0);
        View row = null;
        // The loop keeps the last row whose text matches the actions shortcut; with no match, row
        // stays null and the tap fails.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (launcher.getString(R.string.shortcut_lo_actions).equals(String.valueOf(DrawerTest.textOf(list.getChildAt(i))))) {
                row = list.getChildAt(i);
            }
        }
        DragAndDropTest.tap(row);
        // The row starts ShortcutActivity for a result. Its picked system settings entry is fed
        // back to the chooser as an OK result.
        Intent picker = shadowOf(chooser).getNextStartedActivityForResult().intent;
        ShortcutActivity shortcuts = Robolectric.buildActivity(ShortcutActivity.class, picker).setup().get();
        DrawerTest.click(shortcuts.getListView(), launcher.getString(R.string.shortcut_system_settings));
        shadowOf(chooser).receiveResult(picker, Activity.RESULT_OK, shadowOf(shortcuts).getResultIntent());
        // The result stores action 7 for swipe up, and stores the shortcut as an intent URI whose
        // action is checked after parsing.
        assertEquals(7, SettingsPreferences.getGestureSwipeUp(launcher));
        assertEquals("lo_launcher_system_settings", Intent.parseUri(
                SettingsPreferences.getShortcutIntent(launcher, "pref_guesture_swipe_up"), 0).getAction());
        // Handing back a shortcut also finishes the chooser.
        assertTrue(chooser.isFinishing());
    }

    /** Home-button screen-off, turned on in an earlier session, is unticked: the device admin is removed. */
    @Test
    public void untickingScreenOffInALaterSessionRemovesTheDeviceAdmin() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        DevicePolicyManager dpm = (DevicePolicyManager) app.getSystemService(Context.DEVICE_POLICY_SERVICE);
        ComponentName admin = new ComponentName(app, DeviceAdminHomeButtonReceiver.class);
        // The admin is active and the preference is true before the launcher starts, as an earlier
        // session would leave them.
        shadowOf(dpm).setActiveAdmin(admin);
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putBoolean("pref_guesture_home_button_to_turn_off_screen", true).commit();
        LauncherSetting settings = SettingsTest.openSettings(LauncherStart.startLauncher());
        SettingsTest.tap(settings, "pref_gestures");
        GestureAndButtonsPrefActivity gestures = Robolectric.buildActivity(GestureAndButtonsPrefActivity.class,
                SettingsTest.started(settings)).setup().get();
        // One tap on the ticked preference unticks it; the preference must then read false and the
        // admin must be gone.
        SettingsTest.tap(gestures, "pref_guesture_home_button_to_turn_off_screen");
        assertFalse(SettingsPreferences.isHomeButtonTurnOffScreen(app));
        assertFalse(dpm.isAdminActive(admin));
    }

    /**
     * A one-finger fling of dy px on the desktop. A lift on the empty desktop taps the wallpaper,
     * so the fling starts on an icon put at cell (1, 3).
     */
    static void fling(Launcher launcher, float dy) {
        View desktop = launcher.workspace;
        // A shortcut at cell (1, 3) on the first screen gives the fling an icon to start on rather
        // than empty desktop.
        launcher.addShortcutFromDrop(new ComponentName("com.example.phone", "com.example.phone.MainActivity"),
                Launcher.CONTAINER_DESKTOP, launcher.workspace.getScreenIdAt(0), new int[] {1, 3});
        DrawerTest.layout(launcher);
        View icon = LauncherTest.icons(launcher.workspace).get(0);
        int[] at = new int[2];
        int[] origin = new int[2];
        icon.getLocationOnScreen(at);
        desktop.getLocationOnScreen(origin);
        // The icon's screen position is made relative to the workspace, because the events go to
        // the workspace; the start point is the icon's centre.
        float x = at[0] - origin[0] + icon.getWidth() / 2f;
        float y = at[1] - origin[1] + icon.getHeight() / 2f;
        touch(desktop, 0, MotionEvent.ACTION_DOWN, x, y);
        // Moves at 20 ms and 40 ms reach a third and then five sixths of dy, and the lift at 50 ms
        // reaches all of it. For dy -600 that is y-200, y-500 and y-600: a fast fling upward.
        touch(desktop, 20, MotionEvent.ACTION_MOVE, x, y + dy / 3);
        touch(desktop, 40, MotionEvent.ACTION_MOVE, x, y + dy * 5 / 6);
        touch(desktop, 50, MotionEvent.ACTION_UP, x, y + dy);
    }

    /** Starts the chooser that from asked for and taps the row of the tab's list. */
    static AppChooserActivity choose(Activity from, int list, String row) {
        // This consumes the next started activity, which must be the chooser intent raised by the
        // preceding tap or click.
        Intent intent = shadowOf(from).getNextStartedActivity();
        AppChooserActivity chooser = Robolectric.buildActivity(AppChooserActivity.class, intent).setup().get();
        DrawerTest.click((ListView) chooser.findViewById(list), row);
        return chooser;
    }

    private static void setApp(Context context, String key, String app) {
        // The action value "6" is stored under the key, and the app goes under key + "_string" as
        // package;activity;label;. For example, camera gives
        // com.example.camera;com.example.camera.MainActivity;camera;.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(key, "6").commit();
        SettingsPreferences.setGestureOrCountString(context,
                "com.example." + app + ";com.example." + app + ".MainActivity;" + app + ";", key + "_string");
    }

    static void assertStarted(Launcher launcher, String app) {
        // Idle first so that posted start work runs before the started activity is read; only its
        // package is compared.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("com.example." + app, shadowOf(launcher).getNextStartedActivity().getComponent().getPackageName());
    }

    /**
     * Kept across calls so that every event of one gesture reports the same down time; it is set
     * again only on ACTION_DOWN.
     */
    private static long downTime;

    /** Dispatches a touch event with one pointer per (x, y) pair, at time ms after the gesture's down. */
    static void touch(View view, long time, int action, float... xy) {
        if (action == MotionEvent.ACTION_DOWN) {
            downTime = SystemClock.uptimeMillis();
        }
        // Each pointer takes two values from xy, so integer division drops an odd trailing value.
        int count = xy.length / 2;
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            // The pointer id equals its index, and pointer i reads its coordinates from xy[2i] and
            // xy[2i+1].
            properties[i].id = i;
            properties[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
            coords[i].pressure = 1;
            coords[i].size = 1;
        }
        // The event time is the down time plus the offset. The remaining arguments are meta state
        // 0, buttons 0, x and y precision 1, and device, edge flags, source and flags 0.
        MotionEvent event = MotionEvent.obtain(downTime, downTime + time, action, count, properties, coords, 0, 0,
                1, 1, 0, 0, 0, 0);
        view.dispatchTouchEvent(event);
        // The event is returned to the pool once dispatched, so it is not kept past this call.
        event.recycle();
    }
}
