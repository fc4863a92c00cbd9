package com.jalnevo.marshlauncher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.jalnevo.sidebar.SampleListView;
import com.jalnevo.sidebar.ui.DragHandleController;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/** The sidebar everywhere: LauncherService's edge handle over other apps, its panel and editor. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class SidebarEverywhereTest {

    @Test
    public void enabledSidebarShowsTheHandleThatOpensThePanel() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("drag_handle_enable", true).commit();
        ServiceController<LauncherService> controller = sidebar(null, 300);
        assertEquals(1, views().size());
        // Stopped, the handle leaves the screen.
        sidebar(controller, 301);
        assertEquals(0, views().size());

        // A swipe off the handle asks for the panel. (The panel draws the wallpaper: it opens
        // once the tests have a WallpaperManager shadow.)
        sidebar(controller, 300);
        swipe(views().get(0), 0, 60, 200, 60, false);
        assertEquals("com.jalnevo.toucher.ACTION_SHOW_OVERLAY",
                shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0).getAction());
    }

    @Test
    public void handleEditorMovesTheHandleAndOkSavesItsPlace() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("drag_handle_enable", true).commit();
        ServiceController<LauncherService> controller = sidebar(null, 300);
        int before = ((WindowManager.LayoutParams) views().get(0).getLayoutParams()).y;

        // The editor hides the handle while it shows; its bar is dragged 300 px down.
        DragHandleController editor = new DragHandleController(controller.get());
        editor.show();
        shadowOf(Looper.getMainLooper()).idle();
        View root = views().get(0);
        ViewGroup left = (ViewGroup) root.findViewById(R.id.drag_handle_view_left);
        swipe(left.getChildAt(1), 10, 10, 10, 310, true);
        root.findViewById(R.id.ok_button).dispatchTouchEvent(event(MotionEvent.ACTION_DOWN, 0, 0));
        shadowOf(Looper.getMainLooper()).idle();

        // Saved, the handle comes back at its new place.
        assertFalse(editor.isShown());
        List<View> views = views();
        assertEquals(1, views.size());
        int after = ((WindowManager.LayoutParams) views.get(0).getLayoutParams()).y;
        assertTrue(after > before + 250 && after < before + 350);
    }

    /** Sends the sidebar command (300 start, 301 stop) to LauncherService. */
    private static ServiceController<LauncherService> sidebar(ServiceController<LauncherService> controller, int command) {
        Intent intent = new Intent("com.jalnevo.marshlauncherService.ACTION_SIDEBAR").setFlags(command);
        if (controller == null) {
            controller = Robolectric.buildService(LauncherService.class, intent).create();
        }
        controller.withIntent(intent).startCommand(0, 1);
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    /** The window that holds (or does not hold) a view of type. */
    private static View window(Class<?> type, boolean holds) {
        for (View view : views()) {
            if (find(view, type) == holds) {
                return view;
            }
        }
        return null;
    }

    private static boolean find(View view, Class<?> type) {
        if (type.isInstance(view)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (find(((ViewGroup) view).getChildAt(i), type)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static List<View> views() {
        WindowManager wm = (WindowManager) RuntimeEnvironment.getApplication().getSystemService(Context.WINDOW_SERVICE);
        return ((ShadowWindowManagerImpl) org.robolectric.shadow.api.Shadow.extract(wm)).getViews();
    }

    private static void swipe(View view, int x1, int y1, int x2, int y2, boolean idle) {
        view.dispatchTouchEvent(event(MotionEvent.ACTION_DOWN, x1, y1));
        for (int i = 1; i <= 4; i++) {
            view.dispatchTouchEvent(event(MotionEvent.ACTION_MOVE, x1 + (x2 - x1) * i / 4, y1 + (y2 - y1) * i / 4));
        }
        view.dispatchTouchEvent(event(MotionEvent.ACTION_UP, x2, y2));
        if (idle) {
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static MotionEvent event(int action, int x, int y) {
        long now = SystemClock.uptimeMillis();
        return MotionEvent.obtain(now, now, action, x, y, 0);
    }
}
