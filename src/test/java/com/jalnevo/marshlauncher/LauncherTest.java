/*
 * Tests drive a launcher started by LauncherStart, or by DragAndDropTest.start for the touch test,
 * and check what it binds and how it answers the user. They cover the dock's four icons and the
 * eight-entry app list, a tap starting the Phone activity, a tap and then a long press on an empty
 * cell, the all-apps control opening the drawer and HOME closing it, and a package-added broadcast
 * adding an app. Model changes run on the loader thread, so each test idles the main looper after
 * acting. icons collects the tagged item views that several tests read.
 */
package com.jalnevo.marshlauncher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowPackageManager;

/** The launcher from its start: the dock and the apps it binds, taps, the drawer, HOME, an install. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LauncherTest {

    @Test
    public void startBindsTheDockAndTheApps() throws Exception {
        Launcher launcher = LauncherStart.startLauncher();
        List<String> dock = new ArrayList<String>();
        for (View icon : icons(launcher.hotseat)) {
            dock.add(String.valueOf(((AppEntry2) icon.getTag()).title));
        }
        // Titles come from the tags in child order, so this string also fixes the dock's order.
        assertEquals("[Phone, Messages, Browser, Settings]", dock.toString());
        // Eight is the seven apps LauncherStart installs plus its App picks entry.
        assertEquals(8, launcher.apps.size());
    }

    @Test
    public void tappingAnIconStartsItsApp() throws Exception {
        Launcher launcher = LauncherStart.startLauncher();
        // The first tagged view is Phone, as the test above shows; the shadow records the activity
        // start instead of launching anything.
        icons(launcher.hotseat).get(0).performClick();
        Intent started = shadowOf(launcher).getNextStartedActivity();
        assertEquals(new ComponentName("com.example.phone", "com.example.phone.MainActivity"), started.getComponent());
    }

    /** A tap on an empty desktop cell goes on to the wallpaper; a long press there opens edit mode. */
    @Test
    public void tapOnAnEmptyCellTapsTheWallpaperAndALongPressOpensEditMode() throws Exception {
        Launcher launcher = DragAndDropTest.start();
        // Cell (2, 2) of the first page is empty after the start; the returned point is used on
        // the decor view, so the touches pass through the whole view tree.
        int[] empty = DragAndDropTest.cell(launcher, (CellLayout) launcher.workspace.getChildAt(0), 2, 2);
        View decor = launcher.getWindow().getDecorView();
        DragAndDropTest.touch(decor, MotionEvent.ACTION_DOWN, empty[0], empty[1]);
        DragAndDropTest.touch(decor, MotionEvent.ACTION_UP, empty[0], empty[1]);
        // A down and an up with no time between them count as a tap, which the workspace hands on
        // to the wallpaper.
        assertTrue(launcher.workspace.wallpaperTapSent);

        // The pause separates the two gestures; the second down is then held for 1000 ms, longer
        // than the platform's default long-press timeout, before its up.
        DragAndDropTest.idle(1000);
        DragAndDropTest.touch(decor, MotionEvent.ACTION_DOWN, empty[0], empty[1]);
        DragAndDropTest.idle(1000);
        DragAndDropTest.touch(decor, MotionEvent.ACTION_UP, empty[0], empty[1]);
        assertTrue(launcher.isEditMode());
    }

    @Test
    public void allAppsControlOpensTheDrawerAndHomeReturns() throws Exception {
        Launcher launcher = LauncherStart.startLauncher();
        launcher.hotseat.findViewById(R.id.all_apps).performClick();
        // The control acts only after Launcher.clickDelay, so the looper is advanced by exactly
        // that much before the pane is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Launcher.clickDelay));
        assertEquals(View.VISIBLE, launcher.appsPane.getVisibility());
        // AppsCustomizePagedView.allApps is a static list; it holds the same 8 entries as
        // launcher.apps.
        assertEquals(8, AppsCustomizePagedView.allApps.size());
        assertTrue(launcher.allAppsView.getPageCount() > 0);

        // Calling onNewIntent directly with a HOME intent stands in for pressing HOME while the
        // launcher is in front.
        launcher.onNewIntent(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, launcher.appsPane.getVisibility());
        assertEquals(View.VISIBLE, launcher.workspace.getVisibility());
    }

    @Test
    public void installingAnAppAddsItToTheApps() throws Exception {
        Launcher launcher = LauncherStart.startLauncher();
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        ComponentName component = new ComponentName("com.example.notes", "com.example.notes.MainActivity");
        pm.addActivityIfNotPresent(component);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        pm.addIntentFilterForActivity(component, filter);

        // The model picks up the package-added broadcast and reads the new activity from the
        // package manager.
        RuntimeEnvironment.getApplication().sendBroadcast(
                new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.notes")));
        boolean found = false;
        // The change runs on the loader thread and binds on the main looper.
        for (int i = 0; i < 100 && launcher.apps.size() == 8; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        for (AppInfo app : launcher.apps) {
            // The |= keeps found true once any entry matches the new component.
            found |= component.equals(app.componentName);
        }
        assertTrue(found);
    }

    /** The item views under group, in cell order of their containers. */
    static List<View> icons(ViewGroup group) {
        // The walk is the same depth-first one as find: a view tagged AppEntry2 is collected and
        // not searched inside.
        List<View> found = new ArrayList<View>();
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child.getTag() instanceof AppEntry2) {
                found.add(child);
            } else if (child instanceof ViewGroup) {
                found.addAll(icons((ViewGroup) child));
            }
        }
        assertNotNull(found);
        return found;
    }
}
