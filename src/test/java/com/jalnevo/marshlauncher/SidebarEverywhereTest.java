/*
 * Drives LauncherService's edge handle and panel through Robolectric. A settings switch, or a
 * saved preference plus a start intent, makes the service add windows above other apps. views()
 * picks those windows out of the shadow window manager, so index 0 is the handle and, once the
 * panel opens, index 1 is the panel. command() passes the last service intent the app started into
 * a controller, so something must start that intent first. The touch helpers send DOWN, MOVE and
 * UP events straight to a view and idle the main looper so posted work runs.
 */
package com.jalnevo.marshlauncher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.Switch;

import com.jalnevo.marshlauncher.setting.pref.SidebarInlauncherAndEverywherePrefActivity;
import com.jalnevo.sidebar.SidebarEverywhereHandleOnclickDialog;
import com.jalnevo.sidebar.SidebarSettingsActivity;
import com.jalnevo.sidebar.ui.DragHandleController;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/** The sidebar everywhere: LauncherService's edge handle over other apps, its panel and editor. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class SidebarEverywhereTest {

    @Test
    public void sidebarSwitchShowsTheHandleThatOpensThePanel() throws Exception {
        // The Switch is taken as the first child of the settings activity's content view, so this
        // cast depends on that layout.
        Switch toggle = (Switch) ((ViewGroup) Robolectric.setupActivity(SidebarSettingsActivity.class)
                .findViewById(android.R.id.content)).getChildAt(0);
        // Each click on the switch starts LauncherService with an intent; command() then takes
        // that intent from the queue and delivers it.
        toggle.performClick();
        // Only create() runs here; no start command reaches the service until command() delivers
        // the intent the switch started.
        ServiceController<LauncherService> service = Robolectric.buildService(LauncherService.class).create();
        command(service);
        // Exactly one system window means the handle alone; the panel is not shown yet.
        assertEquals(1, views().size());
        // Switched off, the handle leaves the screen.
        toggle.performClick();
        command(service);
        assertEquals(0, views().size());

        // A swipe off the handle opens the panel over the wallpaper.
        toggle.performClick();
        command(service);
        // The swipe runs from x 0 to 200 at y 60, so the four MOVE events land at x 50, 100, 150
        // and 200.
        swipe(views().get(0), 0, 60, 200, 60, true);
        // Advancing the clock by one second lets delayed runnables, such as animations posted by
        // the swipe, finish before the overlay is checked.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(service.get().sidebarOverlay.isOverlayShown());
        // The panel is the second system window because the handle stays at index 0.
        ListView rows = (ListView) views().get(1).findViewById(R.id.new_samplelistfragment);
        assertEquals(7, rows.getAdapter().getCount());
        // A finger on the panel's ringer toggle turns the ringer from sound to vibrate.
        SidebarTest.tap(rows.findViewById(R.id.shortcut_layout_ringer));
        assertEquals(AudioManager.RINGER_MODE_VIBRATE,
                ((AudioManager) RuntimeEnvironment.getApplication().getSystemService(Context.AUDIO_SERVICE)).getRingerMode());
    }

    /** Without the phone-state permission (Android 10+), the panel still opens with its rows. */
    @Test
    public void panelOpensWithoutThePhoneStatePermission() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // The shadow TelephonyManager is told the app lacks the phone-state permission, so the
        // panel's rows must be built without it.
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setReadPhoneStatePermission(false);
        // commit() writes the preference synchronously, so the service sees the handle as enabled
        // when it starts.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("drag_handle_enable", true).commit();
        ServiceController<LauncherService> service = Robolectric.buildService(LauncherService.class,
                new Intent("com.jalnevo.marshlauncherService.ACTION_SIDEBAR").setFlags(300)).create().startCommand(0, 1);
        shadowOf(Looper.getMainLooper()).idle();

        swipe(views().get(0), 0, 60, 200, 60, true);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(service.get().sidebarOverlay.isOverlayShown());
        ListView rows = (ListView) views().get(1).findViewById(R.id.new_samplelistfragment);
        assertEquals(7, rows.getAdapter().getCount());
    }

    @Test
    public void handleEditorMovesTheHandleAndOkSavesItsPlace() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // The handle must be enabled before the service starts, or no handle window exists to
        // measure.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("drag_handle_enable", true).commit();
        // The settings saved the sidebar as on and started it (command 300).
        ServiceController<LauncherService> controller = Robolectric.buildService(LauncherService.class,
                new Intent("com.jalnevo.marshlauncherService.ACTION_SIDEBAR").setFlags(300)).create().startCommand(0, 1);
        shadowOf(Looper.getMainLooper()).idle();
        // The handle's window y before editing; the editor is expected to move it by roughly the
        // drag distance.
        int before = ((WindowManager.LayoutParams) views().get(0).getLayoutParams()).y;

        // The editor hides the handle while it shows; its bar is dragged 300 px down.
        DragHandleController editor = new DragHandleController(controller.get());
        editor.show();
        shadowOf(Looper.getMainLooper()).idle();
        // While the editor shows, its window is the only system window, so index 0 is the editor
        // and not the handle.
        View root = views().get(0);
        ViewGroup left = (ViewGroup) root.findViewById(R.id.drag_handle_view_left);
        // Child 1 of the left handle view is dragged from y 10 to 310, which is 300 px, arriving
        // in MOVE steps at 85, 160, 235 and 310.
        swipe(left.getChildAt(1), 10, 10, 10, 310, true);
        root.findViewById(R.id.ok_button).dispatchTouchEvent(event(MotionEvent.ACTION_DOWN, 0, 0));
        shadowOf(Looper.getMainLooper()).idle();

        // Saved, the handle comes back at its new place.
        assertFalse(editor.isShown());
        List<View> views = views();
        assertEquals(1, views.size());
        int after = ((WindowManager.LayoutParams) views.get(0).getLayoutParams()).y;
        // The 250 to 350 window allows for rounding around the 300 px drag; for example, a before
        // value of 100 passes only for an after value from 351 to 449.
        assertTrue(after > before + 250 && after < before + 350);
    }

    /**
     * Switched on in the settings' sidebar entry, the handle answers a tap with its tip until Got it;
     * a long-press drag moves it and opens nothing; then a tap opens the panel.
     */
    @Test
    public void aTapOnTheHandleShowsItsTipUntilGotItThenOpensThePanel() throws Exception {
        LauncherSetting settings = SettingsTest.openSettings(LauncherStart.startLauncher());
        // The service is only created; the preference tap below starts it with an intent that
        // command() then delivers.
        ServiceController<LauncherService> service = Robolectric.buildService(LauncherService.class).create();
        SettingsTest.tap(settings, "pref_sidebar");
        SidebarInlauncherAndEverywherePrefActivity both = Robolectric.buildActivity(
                SidebarInlauncherAndEverywherePrefActivity.class, SettingsTest.started(settings)).setup().get();
        SettingsTest.tap(both, "sidebar_drag_handle_setting", "drag_handle_enable");
        command(service);
        View handle = views().get(0);

        tap(handle);
        // On this first tap the handle starts the tip activity instead of opening the panel.
        Intent tip = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SidebarEverywhereHandleOnclickDialog.class.getName(), tip.getComponent().getClassName());
        ActivityController<SidebarEverywhereHandleOnclickDialog> dialog =
                Robolectric.buildActivity(SidebarEverywhereHandleOnclickDialog.class, tip).setup();
        SettingsTest.tap(dialog.get().findViewById(R.id.everywhere_handle_onclick_got_it));
        assertTrue(dialog.get().isFinishing());
        // After Got it, the dialog is driven through its remaining lifecycle so it no longer
        // remains as a started activity for the rest of the test.
        dialog.pause().stop().destroy();

        // Held, the handle follows the finger down; it neither shows the tip nor opens the panel.
        int y = ((WindowManager.LayoutParams) handle.getLayoutParams()).y;
        handle.dispatchTouchEvent(event(MotionEvent.ACTION_DOWN, handle.getWidth() / 2, handle.getHeight() / 2));
        // Idling one second with the finger down passes the long-press timeout, so the following
        // MOVEs count as a drag and not as a tap.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        for (int i = 1; i <= 4; i++) {
            // The MOVEs step 75 px at a time, from y + 75 to y + 300, matching the UP position.
            handle.dispatchTouchEvent(event(MotionEvent.ACTION_MOVE, handle.getWidth() / 2, y + 75 * i));
        }
        handle.dispatchTouchEvent(event(MotionEvent.ACTION_UP, handle.getWidth() / 2, y + 300));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(((WindowManager.LayoutParams) views().get(0).getLayoutParams()).y > y + 200);
        // A null next activity shows the drag started no tip.
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertFalse(service.get().sidebarOverlay.isOverlayShown());

        // The handle is looked up again so the tap goes to the current handle window.
        tap(views().get(0));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(service.get().sidebarOverlay.isOverlayShown());
    }

    /** A finger's tap at the middle of a window over other apps. */
    private static void tap(View window) {
        // Coordinates are local to the view, so half its width and height is its centre.
        window.dispatchTouchEvent(event(MotionEvent.ACTION_DOWN, window.getWidth() / 2, window.getHeight() / 2));
        window.dispatchTouchEvent(event(MotionEvent.ACTION_UP, window.getWidth() / 2, window.getHeight() / 2));
        // Only tasks due now run; delayed work waits for a caller that advances the clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Hands the command that was sent to LauncherService. */
    static void command(ServiceController<LauncherService> service) {
        // Each call takes the oldest service intent not yet taken, so every call must follow one
        // service start by the app.
        service.withIntent(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()).startCommand(0, 1);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The windows over other apps. */
    static List<View> views() {
        WindowManager wm = (WindowManager) RuntimeEnvironment.getApplication().getSystemService(Context.WINDOW_SERVICE);
        List<View> views = new ArrayList<View>();
        for (View view : ((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews()) {
            // System window types start at FIRST_SYSTEM_WINDOW, so application windows and
            // sub-windows, both numbered lower, are left out while overlay windows remain.
            if (((WindowManager.LayoutParams) view.getLayoutParams()).type >= WindowManager.LayoutParams.FIRST_SYSTEM_WINDOW) {
                views.add(view);
            }
        }
        return views;
    }

    /**
     * Sends DOWN at the start, four MOVEs at quarter steps and UP at the end; idle set to false
     * leaves posted work for the caller to run.
     */
    static void swipe(View view, int x1, int y1, int x2, int y2, boolean idle) {
        view.dispatchTouchEvent(event(MotionEvent.ACTION_DOWN, x1, y1));
        for (int i = 1; i <= 4; i++) {
            // Multiplying before dividing keeps the steps even; from x 0 to 200, i = 1 gives 200 *
            // 1 / 4 = 50.
            view.dispatchTouchEvent(event(MotionEvent.ACTION_MOVE, x1 + (x2 - x1) * i / 4, y1 + (y2 - y1) * i / 4));
        }
        view.dispatchTouchEvent(event(MotionEvent.ACTION_UP, x2, y2));
        if (idle) {
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    static MotionEvent event(int action, int x, int y) {
        // Under Robolectric the clock advances only when the looper is idled for a time, so events
        // sent back to back share one time.
        long now = SystemClock.uptimeMillis();
        return MotionEvent.obtain(now, now, action, x, y, 0);
    }
}
