/*
 * Tests the launcher's theme store against JSON lists and PNG files written into a temporary
 * folder and served by StandInServer on a loopback port. Before each test, the TextFetcher
 * server-url preference is set to that port. Tests write the files, open the store through the
 * settings, run each queued config service with runServices, then poll with AdsTest.until for
 * cached files or filled adapters before reading a page's grid by its class. Native graphics mode
 * gives real bitmaps, so decoded preview pixels can be compared with the colours written.
 */
package com.jalnevo.marshlauncher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;

import com.jalnevo.ad.AdAppRecommendActivity;
import com.jalnevo.marshlauncher.setting.prefs.SettingsPreferences;
import com.jalnevo.marshlauncher.theme.store.LOStoreTabHostActivity;
import com.jalnevo.marshlauncher.theme.store.LockerInstalledView;
import com.jalnevo.marshlauncher.theme.store.LockerOnlineView;
import com.jalnevo.marshlauncher.theme.store.LockerThemeTabActivity;
import com.jalnevo.marshlauncher.theme.store.TabView;
import com.jalnevo.marshlauncher.theme.store.ThemeInstalledView;
import com.jalnevo.marshlauncher.theme.store.ThemeTabActivity;
import com.jalnevo.marshlauncher.theme.store.WallpaperCropperActivity;
import com.jalnevo.marshlauncher.theme.store.WallpaperLocalView;
import com.jalnevo.marshlauncher.theme.store.WallpaperOnLineView;
import com.jalnevo.marshlauncher.theme.store.WallpaperViewPagerActivity;
import com.jalnevo.marshlauncher.theme.store.data.StoreDataHelper;
import com.jalnevo.marshlauncher.theme.store.WallpaperTabActivity;
import com.jalnevo.marshlauncher.util.TextFetcher;
import com.jalnevo.server.StandInServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The theme store from the launcher's start, its lists served by the stand-in server on a free
 * loopback port (the "server_url" setting points at it).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StoreTest {
    /**
     * Opaque ARGB fills for the served pictures; PNG is lossless, so a decoded pixel reads back
     * exactly as one of these values.
     */
    static final int RED = 0xFFE53935;
    static final int BLUE = 0xFF1565C0;

    /**
     * JUnit makes a new folder before each test and deletes it after; it is the root the server
     * serves from.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private StandInServer server;
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system choose a free port; server.url() then reports the address
        // actually bound.
        server = new StandInServer(folder.getRoot(), new InetSocketAddress(InetAddress.getLoopbackAddress(), 0));
        // commit() writes synchronously, so every fetch that follows reads this address.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString(TextFetcher.KEY_SERVER_URL, server.url()).commit();
    }

    @After
    public void stopServer() {
        // Runs after every test, including the one that stops the server itself partway through.
        server.stop();
    }

    /** The settings' theme store entry opens the store on THEME; its buttons show the other tabs. */
    @Test
    public void storeOpensOnItsFourTabs() throws Exception {
        LOStoreTabHostActivity store = openStore(LauncherStart.startLauncher());
        assertTrue(store.getLocalActivityManager().getCurrentActivity() instanceof ThemeTabActivity);
        assertEquals(store.getString(R.string.play_theme_tab_title), store.getActionBar().getTitle());
        // Each row is the tab button id, the activity that tab must show and the title string id;
        // the ints are autoboxed, hence the Integer casts below.
        Object[][] tabs = {
            {R.id.lock_tab, LockerThemeTabActivity.class, R.string.play_lock_tab_title},
            {R.id.wallpaper_tab, WallpaperTabActivity.class, R.string.play_wallpaper_tab_title},
            {R.id.apps_tab, AdAppRecommendActivity.class, R.string.play_apps_tab_title2},
        };
        for (Object[] tab : tabs) {
            Activity shown = showTab(store, (Integer) tab[0]);
            assertEquals(tab[1], shown.getClass());
            assertEquals(store.getString((Integer) tab[2]), store.getActionBar().getTitle());
        }
    }

    /**
     * THEME: the server's list (its preview too) once ThemeConfigService has fetched it; the
     * installed theme app beside the launcher's own three; applying it tells the launcher, which
     * takes it.
     */
    @Test
    public void themesListOnlineAndInstalledAndApplyOne() throws Exception {
        write("preview.png", png(RED));
        // The config sits at the path the theme config service fetches, and its preview URL points
        // back at this server's preview.png.
        write("kklauncher/theme/theme_config.txt", "{\"config_version\":1,\"themes\":[{\"package_name\":\"com.example.online\","
                + "\"theme_name_en\":\"Online theme\",\"theme_preview\":\"" + server.url() + "/preview.png\",\"new_hot_tag\":1}]}");
        ThemeTest.installIconPack("com.example.theme", "Example theme", "com.gau.go.launcherex.theme");
        Launcher launcher = LauncherStart.startLauncher();
        // Opening the store is what starts the config service; runServices then runs it, since
        // Robolectric does not run started services on its own.
        openStore(launcher);
        runServices();
        // A preview cached with a length above zero means the download has finished; waiting only
        // for the file to exist could catch it half written.
        AdsTest.until(() -> new File(app.getExternalFilesDir(null), "kkplay/.theme/icon/com.example.online").length() > 0);

        // The store is opened again so its lists read the freshly cached config.
        LOStoreTabHostActivity store = openStore(launcher);
        GridView online = grid(store, TabView.class);
        assertEquals(1, online.getAdapter().getCount());
        View tile = online.getAdapter().getView(0, null, online);
        assertEquals("Online theme", String.valueOf(DrawerTest.textOf(tile)));
        // A RED pixel proves the tile shows the server's preview and not a placeholder.
        assertEquals(RED, ((BitmapDrawable) tile.findViewById(R.id.image_view).getBackground()).getBitmap().getPixel(1, 1));

        GridView installed = grid(store, ThemeInstalledView.class);
        // Four is the launcher's own three themes plus the installed example theme.
        assertEquals(4, installed.getAdapter().getCount());
        DrawerTest.click(installed, "Example theme");
        DrawerTest.click(DrawerTest.findList(ShadowDialog.getLatestDialog().getWindow().getDecorView()), store.getString(R.string.theme_apply));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("com.example.theme", SettingsPreferences.getThemePackageName(launcher));
        // Index 3, the example theme here, shows the applied mark.
        assertEquals(View.VISIBLE, installed.getAdapter().getView(3, null, installed).findViewById(R.id.apply_icon).getVisibility());
    }

    /**
     * A theme chosen in the settings' launcher themes shows its icons on the desktop at once; the
     * store's default theme brings the apps' own icons back the same way.
     */
    @Test
    public void themeFromTheSettingsShowsAtOnceAndTheDefaultComesBack() throws Exception {
        ThemeTest.installIconPack(ThemeTest.PACK, "Example icons", "com.gau.go.launcherex.theme");
        Launcher launcher = LauncherStart.startLauncher();
        // The Phone icon's centre pixel is recorded before any theme, so the default theme can
        // later be checked against it.
        int phone = ThemeTest.pixel(DragAndDropTest.icon(launcher.hotseat, "Phone"), 0.5f);
        LauncherSetting settings = SettingsTest.openSettings(launcher);
        SettingsTest.tap(settings, "pref_launcher_theme");
        SettingsTest.tap(settings.themeContainer.getChildAt(0));
        SettingsTest.confirm(ShadowDialog.getLatestDialog());
        LauncherStart.returnHome(launcher);
        // ThemeTest.PHONE is the colour the icon pack draws for Phone, so matching it shows the
        // desktop took the theme without a restart.
        assertEquals(ThemeTest.PHONE, ThemeTest.pixel(DragAndDropTest.icon(launcher.hotseat, "Phone"), 0.5f));

        GridView installed = grid(openStore(launcher), ThemeInstalledView.class);
        // The store's default theme entry is found by its displayed name.
        DrawerTest.click(installed, app.getString(R.string.theme_android_l_name));
        DrawerTest.click(DrawerTest.findList(ShadowDialog.getLatestDialog().getWindow().getDecorView()), app.getString(R.string.theme_apply));
        shadowOf(Looper.getMainLooper()).idle();
        LauncherStart.returnHome(launcher);
        // Matching the recorded pixel shows the app's own icon is back.
        assertEquals(phone, ThemeTest.pixel(DragAndDropTest.icon(launcher.hotseat, "Phone"), 0.5f));
    }

    /**
     * LOCKER: the server's list less the installed locker themes, once LockerThemeConfigService
     * has fetched it; the installed ones; applying one tells the locker app.
     */
    @Test
    public void lockerThemesListOnlineAndInstalledAndApplyOne() throws Exception {
        write("sky.png", png(RED));
        // Both locker themes use the same sky.png preview.
        write("kklocker/theme/theme_config.txt", "{\"config_version\":1,\"themes\":["
                + lockerTheme("com.jalnevo.locker.theme.sky", "Sky") + "," + lockerTheme("com.jalnevo.locker.theme.night", "Night") + "]}");
        // Night is installed as a locker theme package, so it must appear as installed and be left
        // out of the online list.
        ThemeTest.installIconPack("com.jalnevo.locker.theme.night", "Night", "com.jalnevo.locker.theme.action");
        PackageInfo locker = new PackageInfo();
        locker.packageName = "com.jalnevo.locker";
        // The locker app's package is installed so the store has a locker app to tell.
        shadowOf(app.getPackageManager()).installPackage(locker);
        Launcher launcher = LauncherStart.startLauncher();
        showTab(openStore(launcher), R.id.lock_tab);
        runServices();
        // Only Sky's icon is awaited, because Night is installed and is not expected among the
        // online themes.
        AdsTest.until(() -> new File(app.getExternalFilesDir(null), "kkplay/.theme/locker/icon/com.jalnevo.locker.theme.sky").length() > 0);

        LOStoreTabHostActivity store = openStore(launcher);
        showTab(store, R.id.lock_tab);
        GridView online = grid(store, LockerOnlineView.class);
        // The adapter stays null until the page has loaded, so the null check comes first.
        AdsTest.until(() -> online.getAdapter() != null && online.getAdapter().getCount() == 1);
        assertEquals("Sky", String.valueOf(DrawerTest.textOf(online.getAdapter().getView(0, null, online))));

        GridView installed = grid(store, LockerInstalledView.class);
        DrawerTest.click(installed, "Night");
        DrawerTest.click(DrawerTest.findList(ShadowDialog.getLatestDialog().getWindow().getDecorView()), store.getString(R.string.theme_apply));
        // The newest broadcast is the one the apply sent.
        Intent told = shadowOf(app).getBroadcastIntents().get(shadowOf(app).getBroadcastIntents().size() - 1);
        assertEquals("com.jalnevo.locker.action_change_theme", told.getAction());
        assertEquals("com.jalnevo.locker.theme.night", told.getStringExtra("package_name"));
    }

    /**
     * WALLPAPER: the server's thumbnails once WpaperConfigService has fetched the list; in the
     * pager an online one is downloaded and set, and joins my (local) wallpapers beside the
     * installed theme's; a local one is cropped to one screen and set, then deleted.
     */
    @Test
    public void wallpapersDownloadSetCropAndDelete() throws Exception {
        ThemeTest.installIconPack(ThemeTest.PACK, "Example icons", "com.gau.go.launcherex.theme");
        Launcher launcher = LauncherStart.startLauncher();
        fetchWallpapers(launcher);

        LOStoreTabHostActivity store = openStore(launcher);
        Activity tab = showTab(store, R.id.wallpaper_tab);
        GridView online = grid(store, WallpaperOnLineView.class);
        View tile = online.getAdapter().getView(0, null, online);
        // The thumbnail comes from sea_thumb.png, which is RED, while the full picture is BLUE.
        assertEquals(RED, ((BitmapDrawable) ((ImageView) tile.findViewById(R.id.wallpaperitem)).getDrawable()).getBitmap().getPixel(1, 1));
        // Clicking the tile starts the pager from the tab activity, so that tab's shadow holds the
        // started intent.
        online.performItemClick(tile, 0, 0);
        WallpaperViewPagerActivity onlinePager = Robolectric.buildActivity(WallpaperViewPagerActivity.class,
                shadowOf(tab).getNextStartedActivity()).setup().get();
        DrawerTest.layout(onlinePager);
        // The loading view turns GONE once the full picture has been downloaded.
        AdsTest.until(() -> onlinePager.findViewById(R.id.watting).getVisibility() == View.GONE);
        onlinePager.findViewById(R.id.wallpaperset).performClick();
        AdsTest.until(onlinePager::isFinishing);
        // BLUE comes from wallpapers/sea.png, so the set wallpaper is the downloaded full picture.
        assertEquals(BLUE, PlainWallpaperManager.wallpaper.getPixel(0, 0));

        store = openStore(launcher);
        tab = showTab(store, R.id.wallpaper_tab);
        GridView local = grid(store, WallpaperLocalView.class);
        // Three local entries are expected; index 1 is tagged with the icon pack's name and index
        // 2 is the downloaded sea.
        AdsTest.until(() -> local.getAdapter().getCount() == 3);
        assertEquals("Example icons", local.getAdapter().getView(1, null, local).getTag());
        View sea = local.getAdapter().getView(2, null, local);
        assertEquals("sea", sea.getTag());
        local.performItemClick(sea, 2, 2);
        WallpaperViewPagerActivity pager = Robolectric.buildActivity(WallpaperViewPagerActivity.class,
                shadowOf(tab).getNextStartedActivity()).setup().get();
        pager.findViewById(R.id.cropper).performClick();
        WallpaperCropperActivity cropper = Robolectric.buildActivity(WallpaperCropperActivity.class,
                shadowOf(pager).getNextStartedActivity()).setup().get();
        cropper.findViewById(R.id.static_type).performClick();
        cropper.findViewById(R.id.wallpaperset).performClick();
        AdsTest.until(cropper::isFinishing);
        // 720 by 1280 is the 360 by 640 dp screen at xhdpi's factor of 2, so the crop is exactly
        // one screen.
        assertEquals(720, PlainWallpaperManager.wallpaper.getWidth());
        assertEquals(1280, PlainWallpaperManager.wallpaper.getHeight());
        assertEquals(BLUE, PlainWallpaperManager.wallpaper.getPixel(0, 0));

        // The long-click listener is called directly with the sea tile and its position 2.
        local.getOnItemLongClickListener().onItemLongClick(local, sea, 2, 2);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(Dialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, local.getAdapter().getCount());
        // Deleting sea leaves one stored wallpaper path.
        assertEquals(1, StoreDataHelper.getWallpaperPaths().size());
    }

    /** A thumbnail address whose name has no '.': WALLPAPER still lists the picture before it. */
    @Test
    public void wallpaperThumbWithoutDotKeepsTheListBeforeIt() throws Exception {
        Launcher launcher = LauncherStart.startLauncher();
        // The extra entry's thumbnail path, /thumbs/plain, has no dot, and neither that file nor
        // plain.png is written.
        fetchWallpapers(launcher, ",{\"wallpaperuri\":\"" + server.url() + "/wallpapers/plain.png\",\"wallpaperthumburi\":\""
                + server.url() + "/thumbs/plain\",\"description\":\"Plain\"}");
        LOStoreTabHostActivity store = openStore(launcher);
        showTab(store, R.id.wallpaper_tab);
        GridView online = grid(store, WallpaperOnLineView.class);
        // Only sea is counted, so the entry without a dot is not listed and the one before it is
        // kept.
        assertEquals(1, online.getAdapter().getCount());
        View tile = online.getAdapter().getView(0, null, online);
        assertEquals(RED, ((BitmapDrawable) ((ImageView) tile.findViewById(R.id.wallpaperitem)).getDrawable()).getBitmap().getPixel(1, 1));
    }

    /**
     * The server stopped: THEME and LOCKER list no online themes (LOCKER's bundled list is empty)
     * and still their installed ones; WALLPAPER lists what it fetched before, but a picture that
     * cannot be downloaded shows the network error and cannot be set.
     */
    @Test
    public void withTheServerStoppedEachTabShowsWhatItHas() throws Exception {
        Launcher launcher = LauncherStart.startLauncher();
        // The wallpaper list is fetched while the server still runs, so a cached copy exists after
        // the stop.
        fetchWallpapers(launcher);
        server.stop();
        LOStoreTabHostActivity store = openStore(launcher);
        runServices();
        // With the server down, the online themes grid is empty.
        assertEquals(0, grid(store, TabView.class).getAdapter().getCount());
        // Three installed themes remain, the launcher's own.
        assertEquals(3, grid(store, ThemeInstalledView.class).getAdapter().getCount());
        showTab(store, R.id.lock_tab);
        GridView lockers = grid(store, LockerOnlineView.class);
        AdsTest.until(() -> lockers.getAdapter() != null);
        assertEquals(0, lockers.getAdapter().getCount());

        Activity tab = showTab(store, R.id.wallpaper_tab);
        GridView online = grid(store, WallpaperOnLineView.class);
        // WALLPAPER still lists the one picture from the earlier fetch.
        assertEquals(1, online.getAdapter().getCount());
        online.performItemClick(online.getAdapter().getView(0, null, online), 0, 0);
        WallpaperViewPagerActivity pager = Robolectric.buildActivity(WallpaperViewPagerActivity.class,
                shadowOf(tab).getNextStartedActivity()).setup().get();
        DrawerTest.layout(pager);
        // The pager tries the download, fails and shows the network-unavailable toast.
        AdsTest.until(() -> store.getString(R.string.network_unavailable).equals(ShadowToast.getTextOfLatestToast()));
        pager.findViewById(R.id.wallpaperset).performClick();
        // Setting fails without a picture, so the pager stays open.
        assertFalse(pager.isFinishing());
    }

    /** The server's wallpaper list (one picture, "sea") fetched by the store's WALLPAPER tab. */
    private void fetchWallpapers(Launcher launcher) throws Exception {
        // An empty string adds no entries after sea.
        fetchWallpapers(launcher, "");
    }

    /** As fetchWallpapers(launcher), the list's entries after "sea" being more. */
    private void fetchWallpapers(Launcher launcher, String more) throws Exception {
        write("thumbs/sea_thumb.png", png(RED));
        write("wallpapers/sea.png", png(BLUE));
        // more is pasted just before the closing bracket, so any entry it adds must begin with a
        // comma.
        write("kkplay/wallpaper/wallpaper_config.txt", "{\"config_version\":1,\"wallpaper\":[{\"wallpaperuri\":\"" + server.url()
                + "/wallpapers/sea.png\",\"wallpaperthumburi\":\"" + server.url() + "/thumbs/sea_thumb.png\",\"description\":\"Sea\"}"
                + more + "]}");
        showTab(openStore(launcher), R.id.wallpaper_tab);
        runServices();
        // The cached thumbnail in StoreDataHelper.cacheDir shows the list was fetched and its
        // first thumbnail was stored.
        AdsTest.until(() -> new File(StoreDataHelper.cacheDir, "Online/sea_thumb.png").exists());
    }

    /** The settings' theme store entry, then the store it starts, with its tabs set up. */
    static LOStoreTabHostActivity openStore(Launcher launcher) throws Exception {
        LauncherSetting settings = SettingsTest.openSettings(launcher);
        SettingsTest.click(settings, "pref_theme");
        LOStoreTabHostActivity store = Robolectric.buildActivity(LOStoreTabHostActivity.class,
                SettingsTest.started(settings)).setup().get();
        // The tab host fills its current activity asynchronously, so the test polls until it is
        // set.
        AdsTest.until(() -> store.getLocalActivityManager().getCurrentActivity() != null);
        return store;
    }

    /** Taps the store's tab button; the activity that the tab shows. */
    private static Activity showTab(LOStoreTabHostActivity store, int button) {
        store.findViewById(button).performClick();
        // Idling runs the tab switch posted by the click before the current activity is read.
        shadowOf(Looper.getMainLooper()).idle();
        return store.getLocalActivityManager().getCurrentActivity();
    }

    /** The grid of the shown tab's page that is a view of class page. */
    static GridView grid(LOStoreTabHostActivity store, Class<?> page) {
        // Laying out the store first gives the pager's pages their views before they are searched.
        DrawerTest.layout(store);
        ViewGroup pager = (ViewGroup) store.getLocalActivityManager().getCurrentActivity().findViewById(R.id.viewpage);
        for (int i = 0; i < pager.getChildCount(); i++) {
            View child = pager.getChildAt(i);
            // The class must match exactly; a subclass of page is not accepted.
            if (child.getClass() == page) {
                View grid = child.findViewById(R.id.grid_view);
                // Pages whose grid has no grid_view id are expected to use photo_grid instead.
                return (GridView) (grid != null ? grid : child.findViewById(R.id.photo_grid));
            }
        }
        // Fails the test when no page of that class is among the pager's children.
        throw new AssertionError("no page " + page);
    }

    /** Runs each service that was started, in order (the config downloads). */
    private void runServices() throws Exception {
        Intent intent;
        // The loop drains the queue until it is empty, so services started by an earlier service
        // also run, in the order they were started.
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            // The service class is loaded from the intent's component name; a class that is not a
            // Service fails the cast.
            Class<? extends android.app.Service> type = Class.forName(intent.getComponent().getClassName()).asSubclass(android.app.Service.class);
            Robolectric.buildService(type, intent).create().startCommand(0, 1);
        }
    }

    private String lockerTheme(String pkg, String name) {
        // Every locker theme shares the sky.png preview, so only one picture needs serving.
        return "{\"package_name\":\"" + pkg + "\",\"theme_name_en\":\"" + name + "\",\"theme_preview\":\"" + server.url() + "/sky.png\"}";
    }

    private void write(String path, Object content) throws Exception {
        File file = new File(folder.getRoot(), path);
        // Parent folders are created first so nested server paths such as kkplay/wallpaper can be
        // written.
        file.getParentFile().mkdirs();
        // byte[] content is written as is; any other content is cast to String and written as
        // UTF-8.
        Files.write(file.toPath(), content instanceof byte[] ? (byte[]) content : ((String) content).getBytes("UTF-8"));
    }

    /** A small picture of one colour, as a PNG file's bytes. */
    static byte[] png(int color) {
        // 40 by 30 pixels is large enough for the readings taken at (0, 0) and (1, 1).
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // PNG ignores the quality argument and compresses losslessly, so the colour survives
        // exactly.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }
}
