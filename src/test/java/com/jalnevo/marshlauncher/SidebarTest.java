package com.jalnevo.marshlauncher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.ListActivity;
import android.app.usage.UsageStatsManager;
import android.bluetooth.BluetoothAdapter;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;
import android.media.AudioManager;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.provider.AlarmClock;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;

import com.jalnevo.kidzone.KidZoneActivity;
import com.jalnevo.loscreenshot.LOScreenShotActivity;
import com.jalnevo.lowidget.toolbox.battery.BatterySaverActivity;
import com.jalnevo.marshlauncher.hide.ChoseCustomItemActivity;
import com.jalnevo.marshlauncher.locker.LockPatternView;
import com.jalnevo.marshlauncher.locker.UnlockPatternActivity;
import com.jalnevo.marshlauncher.setting.prefs.SettingsPreferences;
import com.jalnevo.slidingmenu.LOtoolsMirrorActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowUsageStatsManager;

/** The sidebar in the launcher: an edge swipe opens the sliding menu; its toggles, apps and tools. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class SidebarTest {

    @Test
    public void edgeSwipeOpensTheSidebarWhoseTogglesAppsAndSettingsAnswerAFinger() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // The calendar was used today: it is the first recent app.
        UsageStatsManager usage = (UsageStatsManager) app.getSystemService(Context.USAGE_STATS_SERVICE);
        // A use from 0 to Long.MAX_VALUE overlaps any daily range the launcher asks for, whatever
        // the clock shows.
        shadowOf(usage).addUsageStats(UsageStatsManager.INTERVAL_DAILY, ShadowUsageStatsManager.UsageStatsBuilder.newBuilder()
                .setPackageName("com.example.calendar").setFirstTimeStamp(0).setLastTimeStamp(Long.MAX_VALUE).build());
        Launcher launcher = openSidebar();
        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        // The ringer is set to normal after the sidebar opens, so the click's switch to vibrate is
        // what is seen.
        audio.setRingerMode(AudioManager.RINGER_MODE_NORMAL);

        click(launcher, R.id.shortcut_layout_ringer);
        assertEquals(AudioManager.RINGER_MODE_VIBRATE, audio.getRingerMode());
        // Brightness steps through low, middle, high and automatic; the launcher applies each step.
        int before = Settings.System.getInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, -1);
        click(launcher, R.id.shortcut_layout_moon);
        assertTrue(before != Settings.System.getInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, -1));
        // Since Android 10 an app may not switch wifi itself: the system's wifi panel opens.
        click(launcher, R.id.shortcut_layout_wifi);
        assertEquals(Settings.Panel.ACTION_WIFI, shadowOf(launcher).getNextStartedActivity().getAction());
        // A finger drags the first page of toggles off to the left: the second page shows.
        View toggles = launcher.findViewById(R.id.shortcut_viewpager);
        int y = toggles.getHeight() / 2;
        // The swipe goes through the root view, from near the pager's right edge to x -300 at its
        // middle height. The pager gets it as the window would deliver it.
        SidebarEverywhereTest.swipe(toggles.getRootView(), toggles.getWidth() - 10, y, -300, y, true);
        click(launcher, R.id.shortcut_layout_bluetooth);
        assertTrue(BluetoothAdapter.getDefaultAdapter().isEnabled());
        click(launcher, R.id.shortcut_layout_autorotate);
        // 1 means auto-rotate is on; a missing setting reads as 0 and fails.
        assertEquals(1, Settings.System.getInt(app.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0));

        click(launcher, R.id.popularapp_layout_phonecall);
        assertEquals(Intent.ACTION_DIAL, shadowOf(launcher).getNextStartedActivity().getAction());
        click(launcher, R.id.popularapp_layout_camera);
        assertEquals(MediaStore.INTENT_ACTION_STILL_IMAGE_CAMERA, shadowOf(launcher).getNextStartedActivity().getAction());
        click(launcher, R.id.popularapp_layout_clock);
        assertEquals(AlarmClock.ACTION_SHOW_ALARMS, shadowOf(launcher).getNextStartedActivity().getAction());
        // The first recent slot is the calendar from the usage stats added above.
        click(launcher, R.id.recent_app_layout1);
        assertEquals(new ComponentName("com.example.calendar", "com.example.calendar.MainActivity"),
                shadowOf(launcher).getNextStartedActivity().getComponent());
        click(launcher, R.id.sidebar_setting_img);
        assertEquals("com.jalnevo.marshlauncher.setting.pref.SidebarInlauncherAndEverywherePrefActivity",
                shadowOf(launcher).getNextStartedActivity().getAction());
    }

    @Test
    public void sidebarAddsAFavouriteCleansMemoryAndOpensItsTools() throws Exception {
        ShadowCamera.addCameraInfo(0, frontCamera());
        // Guests may not see the camera; the pattern guards guest mode.
        SettingsPreferences.setGuestHiddenApps(RuntimeEnvironment.getApplication(), "com.example.camera;");
        // The stored pattern is drawn below as cells 1, 2, 3, 6 and 9.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("key_private_box_pattern_pwd", "12369").commit();
        Launcher launcher = openSidebar();

        // A favourite comes from the app chooser and then starts its app.
        click(launcher, R.id.favorite_app_layout1);
        // The chooser is started for a result. Its intent is kept so the result can be handed back
        // below.
        Intent chooser = shadowOf(launcher).getNextStartedActivityForResult().intent;
        // Cleared, so later reads see only the starts that follow.
        shadowOf(launcher).clearNextStartedActivities();
        Activity choose = Robolectric.buildActivity(ChoseAppsActivity.class, chooser).setup().get();
        ListView apps = DrawerTest.findList(choose.getWindow().getDecorView());
        // The fifth row is picked at position 4, then the second child of the list's parent is
        // clicked. The saved favourite is expected to be the clock.
        apps.performItemClick(apps, 4, 4);
        ((ViewGroup) apps.getParent()).getChildAt(1).performClick();
        shadowOf(launcher).receiveResult(chooser, Activity.RESULT_OK, shadowOf(choose).getResultIntent());
        // The favourites load on their own thread; then the add button moves to the second slot.
        View second = launcher.findViewById(R.id.favorite_app_layout2);
        // Each round gives the loading thread 10 ms of real time and the looper 100 ms. The loop
        // gives up after 100 rounds, and the assertion then reports the failure.
        for (int i = 0; i < 100 && !second.isClickable(); i++) {
            Thread.sleep(10);
            idle(100);
        }
        // Each favourite is stored as "package/activity;".
        assertEquals("com.example.clock/com.example.clock.MainActivity;", SettingsPreferences.getSideBarFavoriteApp(launcher));
        click(launcher, R.id.favorite_app_layout1);
        assertEquals(new ComponentName("com.example.clock", "com.example.clock.MainActivity"),
                shadowOf(launcher).getNextStartedActivity().getComponent());

        // The clean-up card tells the memory that became free since the last clean-up.
        ActivityManager am = (ActivityManager) launcher.getSystemService(Context.ACTIVITY_SERVICE);
        // The first clean-up at 1000 MB free is the base; the second at 1300 MB reports 300 MB
        // freed.
        cleanUp(launcher, am, 1000);
        cleanUp(launcher, am, 1300);
        assertEquals(launcher.getString(R.string.cleaner_widget_toast_have_release, 300), ShadowToast.getTextOfLatestToast());
        // The clean-up killed background processes of an example app.
        assertTrue(shadowOf(am).getBackgroundPackage().startsWith("com.example."));

        // The tools, each a finger's tap: battery saver, screenshot, mirror and kid zone open their screen.
        Class<?>[] screens = {BatterySaverActivity.class, LOScreenShotActivity.class, LOtoolsMirrorActivity.class,
            KidZoneActivity.class};
        // The grid's first four cells are expected in this order.
        for (int i = 0; i < screens.length; i++) {
            tap(((GridView) launcher.findViewById(R.id.grid_view)).getChildAt(i));
            Intent started = shadowOf(launcher).getNextStartedActivity();
            assertEquals(screens[i].getName(),
                    launcher.getPackageManager().resolveActivity(started, 0).activityInfo.name);
            // Cleared, so each round reads only its own start.
            shadowOf(launcher).clearNextStartedActivities();
        }

        // Guest mode: the launcher comes to the front and asks for the pattern, which turns it on.
        tap(((GridView) launcher.findViewById(R.id.grid_view)).getChildAt(4));
        ShadowActivity.IntentForResult unlock = shadowOf(launcher).getNextStartedActivityForResult();
        assertEquals(1105, unlock.requestCode);
        // This start is discarded, so the next one read is the launcher brought to the front.
        shadowOf(launcher).getNextStartedActivity();
        assertEquals(Launcher.class.getName(), shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());
        UnlockPatternActivity pattern = Robolectric.buildActivity(UnlockPatternActivity.class, unlock.intent).setup().get();
        DrawerTest.layout(pattern);
        LockPatternTest.draw((LockPatternView) pattern.findViewById(R.id.unlockPattern), 1, 2, 3, 6, 9);
        // The pattern screen's own result code is handed back, so a wrong pattern would leave
        // guest mode off.
        shadowOf(launcher).receiveResult(unlock.intent, shadowOf(pattern).getResultCode(), null);
        assertTrue(launcher.guestModeOn);

        // The tools' select button: the chooser of the tools, where the mirror is left out.
        tap(launcher.findViewById(R.id.setting_img));
        ListActivity toolChooser = Robolectric.buildActivity(ChoseCustomItemActivity.class,
                shadowOf(launcher).getNextStartedActivity()).setup().get();
        DrawerTest.layout(toolChooser);
        ListView list = toolChooser.getListView();
        // The fourth row is tapped, then the last row; the grid is then expected to hold four
        // tools.
        tap(list.getChildAt(3));
        tap(list.getChildAt(list.getChildCount() - 1));
        assertEquals(4, ((GridView) launcher.findViewById(R.id.grid_view)).getAdapter().getCount());
    }

    /** Starts the launcher and opens the sidebar with a swipe from the left edge. */
    static Launcher openSidebar() throws Exception {
        Launcher launcher = LauncherStart.startLauncher();
        View decor = launcher.getWindow().getDecorView();
        layout(decor);
        int y = decor.getHeight() / 2;
        // A press at x 2 on the left edge, moves to x 100 and x 300, and a lift at x 300, all at
        // the decor's middle height.
        for (int[] step : new int[][] {{MotionEvent.ACTION_DOWN, 2}, {MotionEvent.ACTION_MOVE, 100},
                {MotionEvent.ACTION_MOVE, 300}, {MotionEvent.ACTION_UP, 300}}) {
            long now = SystemClock.uptimeMillis();
            MotionEvent ev = MotionEvent.obtain(now, now, step[0], step[1], y, 0);
            decor.dispatchTouchEvent(ev);
            // Each event is used once and is recycled after it is dispatched.
            ev.recycle();
        }
        assertTrue(launcher.aN().isMenuShowing());
        // The containers load once the menu has been open a while.
        idle(1000);
        settle();
        layout(decor);
        return launcher;
    }

    private static void cleanUp(Launcher launcher, ActivityManager am, int freeMb) throws Exception {
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        // Megabytes to bytes: 1000 MB is 1,048,576,000. The long factors keep 1300 MB from
        // overflowing an int.
        info.availMem = freeMb * 1024L * 1024L;
        shadowOf(am).setMemoryInfo(info);
        // Reset, so the loop below waits for this clean-up's toast and not the last one.
        ShadowToast.reset();
        click(launcher, R.id.part_fastclean);
        // The task frees memory on its own thread; the bar then counts down and up to the new figure.
        for (int i = 0; i < 100 && ShadowToast.getLatestToast() == null; i++) {
            Thread.sleep(10);
            idle(100);
        }
    }

    private static Camera.CameraInfo frontCamera() {
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        return info;
    }

    private static void click(Launcher launcher, int id) {
        View view = launcher.findViewById(android.R.id.list).findViewById(id);
        // A missing id fails here, not as a NullPointerException inside tap.
        assertFalse(view == null);
        tap(view);
    }

    /** A finger's tap at the view's centre, sent through its window; then the pages and lists settle. */
    static void tap(View view) {
        DragAndDropTest.tap(view);
        // 500 ms of looper time lets the pages and lists finish moving.
        idle(500);
    }

    /** Lets the tasks on their own threads finish and post their results. */
    static void settle() throws InterruptedException {
        // Ten rounds give 200 ms of real time to the other threads and 1000 ms to the looper for
        // their posted results.
        for (int i = 0; i < 10; i++) {
            Thread.sleep(20);
            idle(100);
        }
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static void layout(View decor) {
        // The decor is measured and laid out again at its current size; EXACTLY keeps that size.
        decor.measure(View.MeasureSpec.makeMeasureSpec(decor.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(decor.getHeight(), View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, decor.getWidth(), decor.getHeight());
    }
}
