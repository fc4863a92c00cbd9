/*
 * Tests run the launcher through LauncherStart.startLauncher and check its model in two ways. An
 * item written to the provider comes back in the same cell and screen after a forced reload and a
 * new Launcher activity. A package removed from the shadow package manager and announced by
 * broadcast drops out of launcher.apps. Both paths wait for work on the loader thread by idling
 * the main looper, and find walks the view tree for the item with a given title.
 */
package com.jalnevo.marshlauncher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The model under the running launcher: what the provider keeps, and packages going away. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LauncherModelTest {

    @Test
    public void savedDesktopItemIsLoadedBackInItsCell() throws Exception {
        Launcher launcher = LauncherStart.startLauncher();
        ComponentName camera = new ComponentName("com.example.camera", "com.example.camera.MainActivity");
        AppInfo2 item = new AppInfo2(camera, launcher.iconCache);
        item.title = "Camera";
        long screen = launcher.workspace.getScreenIdAt(0);
        // The item goes into cell (2, 1) on the first page's screen id; the three assertions below
        // read these same values back, so they must change together.
        LauncherModel.addItemToDatabase(launcher, item, Launcher.CONTAINER_DESKTOP, screen, 2, 1);

        // A new start reads the desktop back from the provider.
        launcher.getModel().forceReload();
        Launcher restarted = Robolectric.buildActivity(Launcher.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME)).setup().get();
        LauncherStart.idle(restarted);
        // find returns null when no view carries the title, so a missing item fails at the first
        // assertion with a NullPointerException rather than an assertion message.
        AppEntry2 loaded = find((ViewGroup) restarted.workspace.getChildAt(0), "Camera");
        assertEquals(2, loaded.cellX);
        assertEquals(1, loaded.cellY);
        assertEquals(screen, loaded.screenId);
    }

    @Test
    public void removingAnAppDropsItFromTheApps() throws Exception {
        Launcher launcher = LauncherStart.startLauncher();
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).removePackage("com.example.clock");
        RuntimeEnvironment.getApplication().sendBroadcast(
                new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:com.example.clock")));
        // The change runs on the loader thread and binds on the main looper.
        for (int i = 0; i < 100 && launcher.apps.size() == 8; i++) {
            // The loop polls at most 100 times at 50 ms, about 5 s, while the list still holds the
            // 8 entries from the start: the seven installed apps plus App picks.
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Eight minus the clock package leaves 7; if the loop timed out, this fails with the count
        // still at 8.
        assertEquals(7, launcher.apps.size());
        for (AppInfo app : launcher.apps) {
            assertFalse("com.example.clock".equals(app.componentName.getPackageName()));
        }
    }

    /** The item titled title under group. */
    private static AppEntry2 find(ViewGroup group, String title) {
        // The search is depth first in child order and returns the first match; a view whose tag
        // is an AppEntry2 is not searched inside, and String.valueOf lets a null title compare as
        // "null" instead of throwing.
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child.getTag() instanceof AppEntry2 && title.equals(String.valueOf(((AppEntry2) child.getTag()).title))) {
                return (AppEntry2) child.getTag();
            } else if (child instanceof ViewGroup) {
                AppEntry2 found = find((ViewGroup) child, title);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
