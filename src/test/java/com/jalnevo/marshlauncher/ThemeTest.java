/*
 * Drives the launcher under Robolectric to check icon themes end to end: an icon pack is installed
 * into the shadow package manager, and the tests then go through the pack picker, an apply
 * request, the colour theme screen and a single app's icon choice. Each flow that must take effect
 * after a restart asserts that the process was marked as killed, and then calls restart, which
 * initialises the application again and builds a new home activity. Results are read from rendered
 * pixels: pixel draws a view's top compound drawable into a bitmap and samples it, and the value
 * is compared with the pack's solid colours or with a baseline taken before the change.
 */
package com.jalnevo.marshlauncher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.jalnevo.marshlauncher.desktop.ChangeIconSelectActivity;
import com.jalnevo.marshlauncher.setting.prefs.SettingsPreferences;
import com.jalnevo.marshlauncher.theme.ColorThemeConfigActivity;
import com.jalnevo.marshlauncher.theme.IconThemeApplyActivity;
import com.jalnevo.marshlauncher.theme.store.ThemeInstalledView;

import java.io.File;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowProcess;

/**
 * Icon themes from the launcher's start, with a real icon pack (src/test/iconpack, built with aapt)
 * installed: the pack picker, applying a pack, the colour theme and one app's icon from a pack.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ThemeTest {
    /**
     * Package name of the first installed pack; the apply flow also expects it as the stored theme
     * package.
     */
    static final String PACK = "com.example.iconpack";
    /** The pack's solid icons (src/test/iconpack/res/drawable). */
    static final int PHONE = 0xFF2E7D32;
    /**
     * Each constant is an opaque ARGB value that pixel returns for the matching pack icon, so a
     * sampled point anywhere inside the icon should equal it exactly.
     */
    static final int CAMERA = 0xFF1565C0;
    static final int STAR = 0xFFF9A825;

    @Test
    public void pickerListsEachInstalledIconPackOnceAndOpensTheChosenOne() throws Exception {
        // This pack answers two theme actions and the second pack answers a third, yet exactly two
        // rows are expected, so a package that matches several actions must be listed only once.
        installIconPack(PACK, "Example icons", "org.adw.launcher.THEMES", "com.gau.go.launcherex.theme");
        installIconPack("com.example.moreicons", "More icons", "com.kk.launcher.themes");
        Launcher launcher = LauncherStart.startLauncher();
        iconChoice(launcher, "Clock", launcher.getString(R.string.icon_packages));

        ListView packs = list(ShadowDialog.getLatestDialog());
        assertEquals(2, packs.getAdapter().getCount());
        assertEquals("Example icons", String.valueOf(DrawerTest.textOf(packs.getAdapter().getView(0, null, packs))));
        DrawerTest.click(packs, "More icons");
        // Choosing a pack starts the icon selector for a result and passes the chosen package in
        // the package_name extra.
        Intent pick = shadowOf(launcher).getNextStartedActivityForResult().intent;
        assertEquals(ChangeIconSelectActivity.class.getName(), pick.getComponent().getClassName());
        assertEquals("com.example.moreicons", pick.getStringExtra("package_name"));
    }

    @Test
    public void appliedIconThemeChangesTheIconsItMapsOnceTheLauncherStartsAgain() throws Exception {
        installIconPack(PACK, "Example icons", "org.adw.launcher.THEMES");
        Launcher launcher = LauncherStart.startLauncher();
        AppInfo2 camera = new AppInfo2(new ComponentName("com.example.camera", "com.example.camera.MainActivity"), launcher.iconCache);
        LauncherModel.addItemToDatabase(launcher, camera, Launcher.CONTAINER_DESKTOP, launcher.workspace.getScreenIdAt(0), 0, 0);
        // Baseline for an app that the pack does not map; after the theme is applied it must be
        // unchanged.
        int messages = pixel(DragAndDropTest.icon(launcher.hotseat, "Messages"), 0.5f);

        // An icon pack app asks for it (the manifest's filter), the user confirms.
        Intent apply = new Intent("com.jalnevo.theme.ACTION_APPLY_ICON_THEME")
                .putExtra("com.jalnevo.theme.EXTRA_PKG", PACK).putExtra("com.jalnevo.theme.EXTRA_NAME", "Example icons");
        // Confirms that the launcher's manifest routes the apply action to this activity, as an
        // outside pack app would reach it.
        assertEquals(IconThemeApplyActivity.class.getName(),
                launcher.getPackageManager().resolveActivity(apply, 0).activityInfo.name);
        ActivityController<IconThemeApplyActivity> controller = Robolectric.buildActivity(IconThemeApplyActivity.class, apply).setup();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(String.valueOf(shadowOf(dialog).getMessage()).contains("Example icons"));
        dialog.getButton(Dialog.BUTTON_POSITIVE).performClick();
        // Runs the work that the confirm click posted before the preferences are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(PACK, SettingsPreferences.getThemePackageName(launcher));
        assertEquals("Example icons", SettingsPreferences.getThemeAppName(launcher));
        controller.destroy();
        // ShadowProcess only records the kill request, so the test keeps running and simulates the
        // new process with restart.
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));

        launcher = restart();
        assertEquals(PHONE, pixel(DragAndDropTest.icon(launcher.hotseat, "Phone"), 0.5f));
        // Phone and Camera switch to the pack's colours, while Messages keeps its pre-theme pixel.
        assertEquals(messages, pixel(DragAndDropTest.icon(launcher.hotseat, "Messages"), 0.5f));
        assertEquals(CAMERA, pixel(DragAndDropTest.icon(launcher.workspace, "Camera"), 0.5f));
        DrawerTest.openDrawer(launcher);
        assertEquals(CAMERA, pixel(DrawerTest.icon(launcher, "Camera"), 0.5f));
        assertEquals(messages, pixel(DrawerTest.icon(launcher, "Messages"), 0.5f));
    }

    @Test
    public void colourThemeOkRedrawsTheIconsAndCancelLeavesThem() throws Exception {
        Launcher launcher = LauncherStart.startLauncher();
        int blue = 0xFF2196F3;
        // Guards the final check: the default icon must not already show this colour at 5% of its
        // height.
        assertNotEquals(blue, pixel(DragAndDropTest.icon(launcher.hotseat, "Phone"), 0.05f));

        // Random colour on disables the colour; Cancel puts the settings back as they were.
        ColorThemeConfigActivity config = chooseColourTheme(launcher);
        DrawerTest.click(config.getListView(), launcher.getString(R.string.color_theme_color_random_title));
        assertFalse(config.findPreference("pref_color_theme_color").isEnabled());
        config.findViewById(R.id.button_cancel).performClick();
        assertTrue(config.isFinishing());
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(launcher);
        // The default of true makes this fail if the key were missing, so Cancel must leave a
        // stored false.
        assertFalse(prefs.getBoolean("pref_color_theme_color_random", true));
        // Cancel only finishes the screen; unlike OK it does not end the process.
        assertFalse(ShadowProcess.wasKilled(android.os.Process.myPid()));

        // A colour and a smaller icon, then OK: the launcher starts again and draws them.
        config = chooseColourTheme(launcher);
        DrawerTest.click(config.getListView(), launcher.getString(R.string.color_theme_color_title));
        // Colour swatches are found by a tag that holds their ARGB int.
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewWithTag(blue).performClick();
        DrawerTest.click(config.getListView(), launcher.getString(R.string.pref_icon_scale_title));
        AlertDialog scale = (AlertDialog) ShadowDialog.getLatestDialog();
        ((SeekBar) scale.findViewById(R.id.drawerIconSizeseekBar)).setProgress(0);
        scale.getButton(Dialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("60%", String.valueOf(config.findPreference("pref_color_app_icon_scale").getSummary()));
        config.findViewById(R.id.button_ok).performClick();
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
        assertEquals(0.6f, prefs.getFloat("pref_color_app_icon_scale", 0), 0.001f);

        launcher = restart();
        // After the restart the blue colour theme is drawn at the same point that was checked
        // against blue before.
        assertEquals(blue, pixel(DragAndDropTest.icon(launcher.hotseat, "Phone"), 0.05f));
    }

    @Test
    public void oneAppsIconFromAPackShowsSurvivesAReloadAndResets() throws Exception {
        installIconPack(PACK, "Example icons", "org.adw.launcher.THEMES");
        Launcher launcher = LauncherStart.startLauncher();
        // Baseline pixel of the app's own icon, compared again after the reset.
        int clock = pixel(DrawerTest.icon(DrawerTest.openDrawer(launcher), "Clock"), 0.5f);
        iconChoice(launcher, "Clock", launcher.getString(R.string.icon_packages));
        DrawerTest.click(list(ShadowDialog.getLatestDialog()), "Example icons");

        Intent pick = shadowOf(launcher).getNextStartedActivityForResult().intent;
        ActivityController<ChangeIconSelectActivity> picker = Robolectric.buildActivity(ChangeIconSelectActivity.class, pick).setup();
        // A rotation recreates the picker in its process; only its close ends that process.
        picker.recreate();
        assertFalse(ShadowProcess.wasKilled(android.os.Process.myPid()));
        ChangeIconSelectActivity select = picker.get();
        ListView icons = (ListView) select.findViewById(R.id.change_icon_listview);
        // The adapter's first row wraps a group whose children are icon slots, each holding the
        // clickable icon view at index 0.
        ViewGroup row = (ViewGroup) ((ViewGroup) icons.getAdapter().getView(0, null, icons)).getChildAt(0);
        // The row's icons load on a worker thread.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // drawable.xml lists phone, camera, star: the third slot is the star.
        ((ViewGroup) row.getChildAt(2)).getChildAt(0).performClick();
        assertTrue(select.isFinishing());
        // Feeds the picker's result code and intent to the launcher as the answer to the pick
        // request it started.
        shadowOf(launcher).receiveResult(pick, shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
        // Back in the edit dialog, which shows the picked icon: confirm.
        launcher.iconEditor.dialog.getButton(Dialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The confirmed choice shows at once in the drawer, before any restart.
        assertEquals(STAR, pixel(DrawerTest.icon(launcher, "Clock"), 0.5f));

        launcher = restart();
        assertEquals(STAR, pixel(DrawerTest.icon(DrawerTest.openDrawer(launcher), "Clock"), 0.5f));

        // Reset ends the process (after 200 ms); the launcher starts again with the app's icon.
        iconChoice(launcher, "Clock", launcher.getString(R.string.reset_default));
        // Advances the looper past the 200 ms delay so the delayed kill runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
        launcher = restart();
        // After the reset the icon matches the baseline taken before any pack icon was chosen.
        assertEquals(clock, pixel(DrawerTest.icon(DrawerTest.openDrawer(launcher), "Clock"), 0.5f));
    }

    /** The store's installed themes: the colour theme, applied, opens its screen. */
    private static ColorThemeConfigActivity chooseColourTheme(Launcher launcher) throws Exception {
        // Opens the theme store and takes the grid that belongs to its installed-themes view.
        GridView installed = StoreTest.grid(StoreTest.openStore(launcher), ThemeInstalledView.class);
        DrawerTest.click(installed, launcher.getString(R.string.theme_color_name));
        DrawerTest.click(list(ShadowDialog.getLatestDialog()), launcher.getString(R.string.theme_apply));
        // The config screen is started through the application context, so the application's
        // shadow records it rather than the launcher's.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return Robolectric.buildActivity(ColorThemeConfigActivity.class, started).setup().get();
    }

    /** Drags the drawer's app onto the edit target, taps the dialog's icon and takes the choice. */
    private static void iconChoice(Launcher launcher, String app, String choice) throws Exception {
        DrawerTest.openDrawer(launcher);
        // The edit drop target in the drag layer; dropping an app on it opens that app's edit
        // dialog.
        View edit = launcher.getDragLayer().findViewById(R.id.edit_target_text);
        DragAndDropTest.drag(launcher, DragAndDropTest.centre(launcher, DrawerTest.icon(launcher, app)),
                DragAndDropTest.centre(launcher, edit));
        // Tapping the dialog's icon opens the list of icon sources, from which the named choice is
        // clicked.
        ShadowDialog.getLatestDialog().findViewById(R.id.info_icon).performClick();
        DrawerTest.click(list(ShadowDialog.getLatestDialog()), choice);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Finds the first list view inside a dialog's window.
     */
    private static ListView list(Dialog dialog) {
        return DrawerTest.findList(dialog.getWindow().getDecorView());
    }

    /** The launcher as it starts again in a new process, with the application's new state. */
    static Launcher restart() throws Exception {
        // Initialises the application object again so that state read at start, such as theme
        // preferences, is loaded fresh, as in a new process.
        LauncherApp.init(RuntimeEnvironment.getApplication());
        Launcher launcher = Robolectric.buildActivity(Launcher.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME)).setup().get();
        LauncherStart.idle(launcher);
        return launcher;
    }

    /** The colour of the icon that an item view shows, at the middle of its width and at y (0 to 1) of its height. */
    static int pixel(View view, float y) {
        // Index 1 of getCompoundDrawables is the top drawable, where item views show their icon.
        Drawable icon = ((TextView) view).getCompoundDrawables()[1];
        Rect bounds = icon.getBounds();
        // Sizes the bitmap to the drawable's bounds and shifts the canvas so those bounds start at
        // the origin; for bounds (10,20)-(106,116) the bitmap is 96x96 and y=0.5 samples (48,48);
        // y must stay below 1, because 1 gives a row equal to the height and out of range.
        Bitmap bitmap = Bitmap.createBitmap(bounds.width(), bounds.height(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.translate(-bounds.left, -bounds.top);
        icon.draw(canvas);
        return bitmap.getPixel(bounds.width() / 2, (int) (bounds.height() * y));
    }

    /**
     * Installs the icon pack as an app with an activity that answers the given theme action, and
     * gives the package manager the pack's own resources (its apk, made from src/test/iconpack), which a
     * context made for the package (createPackageContext) reads too.
     */
    static void installIconPack(String pkg, String label, String... actions) throws Exception {
        // aapt rebuilds the same apk on every call (-f overwrites it), linking against the
        // framework resources at that path; a non-zero exit fails the test. Every package
        // installed here shares this apk.
        File apk = new File("target/iconpack.apk");
        Process aapt = new ProcessBuilder("aapt", "package", "-f", "-M", "src/test/iconpack/AndroidManifest.xml",
                "-S", "src/test/iconpack/res", "-I", "/usr/share/android-framework-res/framework-res.apk",
                "-F", apk.getPath()).inheritIO().start();
        assertEquals(0, aapt.waitFor());
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        ComponentName component = new ComponentName(pkg, pkg + ".ApplyActivity");
        // The activity is created if absent, then re-registered with its label, which the picker
        // shows as the pack name.
        android.content.pm.ActivityInfo activity = pm.addActivityIfNotPresent(component);
        activity.nonLocalizedLabel = label;
        pm.addOrUpdateActivity(activity);
        // The application label and source paths point at the built apk, so a package context
        // created for pkg can find the pack's resources.
        pm.getInternalMutablePackageInfo(pkg).applicationInfo.nonLocalizedLabel = label;
        pm.getInternalMutablePackageInfo(pkg).applicationInfo.sourceDir = apk.getAbsolutePath();
        pm.getInternalMutablePackageInfo(pkg).applicationInfo.publicSourceDir = apk.getAbsolutePath();
        for (String action : actions) {
            IntentFilter filter = new IntentFilter(action);
            // Adding CATEGORY_DEFAULT lets implicit intents for the action resolve to this
            // activity.
            filter.addCategory(Intent.CATEGORY_DEFAULT);
            pm.addIntentFilterForActivity(component, filter);
        }
        AssetManager assets = new AssetManager();
        assets.addAssetPath(apk.getAbsolutePath());
        Resources res = RuntimeEnvironment.getApplication().getResources();
        // The shadow package manager's static map supplies these resources for pkg, read from an
        // asset manager that holds only the pack's apk.
        ShadowPackageManager.resources.put(pkg, new Resources(assets, res.getDisplayMetrics(), res.getConfiguration()));
    }
}
