/*
 * Checks, in Robolectric, how the launcher reacts to outside events: a preload broadcast that
 * writes a named workspace to the launcher's provider, boot completion, a deep link with the
 * launcher's scheme, and a wallpaper change. Results are read back from the content provider, from
 * started activities or from the settings. OtherLauncherProvider answers only favorites queries,
 * with three fixed rows; rows and titles are shared helpers for reading provider columns and icon
 * titles.
 */
package com.jalnevo.marshlauncher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.jalnevo.marshlauncher.setting.prefs.SettingsPreferences;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * From the launcher's start: preloading a workspace, the start on boot, the deep link and the
 * broadcasts a user's action sends to the launcher.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LauncherEventsTest {

    /** Another launcher's favorites: two desktop items and a dock item. */
    public static class OtherLauncherProvider extends ContentProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Any path other than favorites gets a null cursor.
            if (!"favorites".equals(uri.getLastPathSegment())) {
                return null;
            }
            // Rows 1 and 2 use container -100, in cells 0 and 1 of screen 0, and are the two
            // desktop items. Row 3 uses container -101 in cell 0 and is the dock item.
            MatrixCursor c = new MatrixCursor(new String[] {"_id", "intent", "title", "iconType", "icon",
                    "iconPackage", "iconResource", "container", "itemType", "screen", "cellX", "cellY",
                    "spanX", "spanY"});
            c.addRow(row(1, "camera", "Camera", -100, 0, 0));
            c.addRow(row(2, "clock", "Clock", -100, 1, 0));
            c.addRow(row(3, "calendar", "Calendar", -101, 0, 0));
            return c;
        }

        private static Object[] row(long id, String app, String title, int container, int cellX, int screen) {
            // The intent column holds a launcher intent URI for com.example.<app>/.MainActivity.
            // The icon columns are null, itemType and cellY are 0, and each item spans 1 by 1.
            String intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setComponent(
                    new ComponentName("com.example." + app, "com.example." + app + ".MainActivity")).toUri(0);
            return new Object[] {id, intent, title, 0, null, null, null, container, 0, screen, cellX, 0, 1, 1};
        }

        /**
         * Writes are no-ops that report no type, no new URI and no affected rows.
         */
        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    @Test
    public void preloadFillsTheDesktopFromTheNamedWorkspace() throws Exception {
        LauncherStart.installApps();
        // Registers the launcher's provider under its authority so that the receiver and rows()
        // can reach it.
        Robolectric.setupContentProvider(LauncherProvider.class, "com.jalnevo.settings");
        Application app = RuntimeEnvironment.getApplication();
        app.sendBroadcast(new Intent().setClass(app, PreloadReceiver.class)
                .putExtra("com.jalnevo.action.EXTRA_WORKSPACE_NAME", "default_workspace"));
        // The receiver loads on a thread of its own; the screens are written after the items.
        for (int i = 0; i < 100 && rows(app, "workspaceScreens", "_id").isEmpty(); i++) {
            // Each round runs posted main-thread work and then sleeps 50 ms. The wait ends once
            // workspaceScreens has a row, which is written after the items, or after 100 rounds,
            // about 5 s.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        List<String> rows = rows(app, "favorites", "title");
        // Favorites are read in _id order, so the four titles come in the order they were
        // inserted.
        assertEquals("[Phone, Messages, Browser, Settings]", rows.toString());

        // The launcher shows the preloaded dock and loads no second copy of it.
        Launcher launcher = LauncherStart.startLauncher();
        // The hotseat holds the four titles once each, in order.
        assertEquals("[Phone, Messages, Browser, Settings]", titles(launcher.hotseat).toString());
    }

    @Test
    public void bootStartsTheLauncher() {
        Application app = RuntimeEnvironment.getApplication();
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(Launcher.class.getName(), started.getComponent().getClassName());
        // A start from the application context needs FLAG_ACTIVITY_NEW_TASK, so the flag has to be
        // set.
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    /** A link with the launcher's scheme names a package: nothing opens when it is installed, else its store page. */
    @Test
    public void deepLinkOpensTheStorePageOfAMissingApp() throws Exception {
        Launcher launcher = LauncherStart.startLauncher();
        // The camera package is installed, so the link starts nothing. The notes package is not,
        // so its market details URI is started.
        launcher.onNewIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("com.jalnevo.marshlauncher://com.example.camera")));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(launcher).getNextStartedActivity());

        launcher.onNewIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("com.jalnevo.marshlauncher://com.example.notes")));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Uri.parse("market://details?id=com.example.notes"),
                shadowOf(launcher).getNextStartedActivity().getData());
    }

    /** A new wallpaper: the launcher forgets the colour it took from the old one. */
    @Test
    public void wallpaperChangeResetsTheWallpaperColour() throws Exception {
        Launcher launcher = LauncherStart.startLauncher();
        // 0x336699 is stored first, and the broadcast must reset it to 0xFFFFFF.
        SettingsPreferences.setLoColorWallpaper(launcher, 0x336699);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0xFFFFFF, SettingsPreferences.getLoColorWallpaper(launcher));
    }

    private static List<String> rows(Application app, String table, String column) {
        List<String> rows = new ArrayList<String>();
        // Queries a single column in _id order and reads each value as a string.
        Cursor c = app.getContentResolver().query(Uri.parse("content://com.jalnevo.settings/" + table),
                new String[] {column}, null, null, "_id");
        while (c.moveToNext()) {
            rows.add(c.getString(0));
        }
        c.close();
        return rows;
    }

    static List<String> titles(ViewGroup group) {
        List<String> titles = new ArrayList<String>();
        for (View icon : LauncherTest.icons(group)) {
            // Each icon's tag is cast to AppEntry2 for its title, so a tag of another type throws
            // ClassCastException.
            titles.add(String.valueOf(((AppEntry2) icon.getTag()).title));
        }
        return titles;
    }
}
