package com.jalnevo.marshlauncher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.provider.ContactsContract;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jalnevo.cleanupwidget.CleanupMemoryUtil;
import com.jalnevo.cleanupwidget.MemorySizeFormatter;
import com.jalnevo.lowidget.CleanerWidgetView;
import com.jalnevo.lowidget.ClearLoadingView;
import com.jalnevo.lowidget.PicksFirstView;
import com.jalnevo.lowidget.PicksShowAllActivity;
import com.jalnevo.lowidget.clock.ClockSettingActivity;
import com.jalnevo.lowidget.freestyle.FreeStyleSelectStyleActivity;
import com.jalnevo.lowidget.locontact.ContactsSelectActivity;
import com.jalnevo.lowidget.rahmen.SelectRahmenActivity;
import com.jalnevo.marshlauncher.theme.store.config.AppPicksConfigService;
import com.jalnevo.marshlauncher.util.PackageUtils;
import com.jalnevo.marshlauncher.util.TextFetcher;
import com.jalnevo.server.StandInServer;

import java.io.File;
import java.io.FileOutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Calendar;
import java.util.SimpleTimeZone;
import java.util.TimeZone;
import java.util.function.BooleanSupplier;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowToast;

/**
 * The launcher's own widgets, each added from the widgets tab of edit mode on the running launcher.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class OwnWidgetsTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /** The cleaner and the boost icon show the memory the device reports; a tap cleans. */
    @Test
    public void cleanerAndBoostShowTheMemoryAndATapCleansIt() throws Exception {
        long total = CleanupMemoryUtil.getTotalMemory();
        freeMemory(total / 4);
        Launcher launcher = widgetsTab();
        CleanerWidgetView cleaner = (CleanerWidgetView) add(launcher, "Cleaner");
        assertEquals("Used " + MemorySizeFormatter.formatSize(total - total / 4), text(cleaner, R.id.used_mem));
        assertEquals("Free " + MemorySizeFormatter.formatSize(total / 4), text(cleaner, R.id.last_mem));
        ProgressBar bar = cleaner.findViewById(R.id.memory_progress);
        assertEquals(75, bar.getProgress());

        // The clean ends the apps' background processes; a quarter of the memory comes free.
        freeMemory(total / 2);
        cleaner.findViewById(R.id.part_fastclean).performClick();
        until(() -> ("Free " + MemorySizeFormatter.formatSize(total / 2)).equals(text(cleaner, R.id.last_mem)));
        assertTrue(shadowOf(activityManager()).getBackgroundPackage().startsWith("com.example."));
        until(() -> bar.getProgress() == 50 && ShadowToast.getTextOfLatestToast() != null);
        assertEquals(((total - total / 4) >> 20) - ((total - total / 2) >> 20) + " MB released",
                ShadowToast.getTextOfLatestToast());

        ClearLoadingView boost = (ClearLoadingView) add(launcher, "Boost");
        assertEquals("50%", text(boost, R.id.clear_progress));
        freeMemory(total - total / 4);
        ShadowToast.reset();
        boost.getChildAt(0).performClick();
        until(() -> "25%".equals(text(boost, R.id.clear_progress)) && ShadowToast.getTextOfLatestToast() != null);
        assertEquals(((total - total / 2) >> 20) - ((total / 4) >> 20) + " MB released", ShadowToast.getTextOfLatestToast());
    }

    /**
     * On the desktop, a tap on the search bar opens the launcher's search, where typed text narrows
     * the apps and Back closes it; a tap on its voice button starts the voice search.
     */
    @Test
    public void searchBarOpensTheLaunchersSearchAndTheVoiceSearch() throws Exception {
        Launcher launcher = widgetsTab();
        View bar = add(launcher, "Search bar");
        launcher.onBackPressed();
        EditModeTest.relayout(launcher);
        DragAndDropTest.tap(bar.findViewById(R.id.search_widget_button_container));
        EditText edit = launcher.searchView.findViewById(R.id.apps_search_view_edit);
        DrawerTest.type(edit, "ca");
        assertEquals("[Calendar, Camera]",
                DrawerTest.results(launcher.searchView.findViewById(R.id.apps_search_view_list)).toString());
        launcher.onBackPressed();
        assertEquals(View.GONE, launcher.searchView.getVisibility());

        DragAndDropTest.tap(bar.findViewById(R.id.voice_widget_button_container));
        assertEquals("android.speech.action.WEB_SEARCH", shadowOf(launcher).getNextStartedActivity().getAction());
    }

    /**
     * The digital and analog clocks show the device's time and follow it; the analog clock is
     * placed once a theme is picked, and shows that theme.
     */
    @Test
    public void clocksShowTheTimeAndTheAnalogClockItsPickedTheme() throws Exception {
        Launcher launcher = widgetsTab();
        View digital = add(launcher, "Digital clock");
        View analog = addAnalogClock(launcher);
        assertEquals(R.drawable.lo_clock_theme_default_second_dial, resourceOf(analog, R.id.clock_dial));

        // The device's time moves on (its zone changes by 5:45 hours): digits and hands follow.
        TimeZone zone = TimeZone.getDefault();
        try {
            TimeZone.setDefault(new SimpleTimeZone(zone.getOffset(System.currentTimeMillis()) + 345 * 60000, "shifted"));
            launcher.sendBroadcast(new Intent(Intent.ACTION_TIMEZONE_CHANGED));
            shadowOf(Looper.getMainLooper()).idle();
            Calendar now = Calendar.getInstance();
            int minute = now.get(Calendar.MINUTE);
            assertEquals(R.drawable.lo_digital_clock_0 + minute / 10, resourceOf(digital, R.id.minute_tens));
            assertEquals(R.drawable.lo_digital_clock_0 + minute % 10, resourceOf(digital, R.id.minute_digit));
            float hour = now.get(Calendar.HOUR) * 30 + minute / 2f;
            assertEquals(hour, analog.findViewById(R.id.clock_hour).getRotation(), 0.6f);
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    /** The switches show the state of what they switch; a tap changes it. */
    @Test
    public void switchesShowAndChangeTheirState() throws Exception {
        Launcher launcher = widgetsTab();
        ViewGroup row = (ViewGroup) ((ViewGroup) add(launcher, "Switches")).getChildAt(0);
        View data = row.getChildAt(2);
        View wifi = row.getChildAt(1);
        assertEquals(launcher.getString(R.string.lo_switch_apnswitch), String.valueOf(DrawerTest.textOf(data)));
        assertEquals(R.drawable.switch_network_off, resourceOf(data, R.id.switchview));
        data.performClick();
        assertTrue(PackageUtils.isMobileDataEnabled(launcher));
        assertEquals(R.drawable.switch_network_on, resourceOf(data, R.id.switchview));
        // Apps cannot switch wifi themselves: the system's wifi panel opens.
        wifi.performClick();
        assertEquals(Settings.Panel.ACTION_WIFI, shadowOf(launcher).getNextStartedActivity().getAction());
    }

    /** The contact widget is placed once a contact is picked; it shows the contact and calls it. */
    @Test
    public void contactWidgetShowsThePickedContactAndCallsIt() throws Exception {
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        Launcher launcher = widgetsTab();
        BubbleTextView contact = addContact(launcher).findViewById(R.id.contact_bubble_id);
        assertEquals("Zoe", String.valueOf(contact.getText()));
        // The contact has no photo of its own: the picker's default photo shows.
        Bitmap photo = ((FastBitmapDrawable) contact.getCompoundDrawables()[1]).getBitmap();
        assertEquals(BitmapFactory.decodeResource(launcher.getResources(), R.drawable.widget_contact).getPixel(8, 8),
                photo.getPixel(8, 8));
        contact.performClick();
        Intent call = shadowOf(launcher).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:555 0102", call.getDataString());
    }

    /** A contact whose photo cannot be read is kept with no photo; the widget shows the contact. */
    @Test
    public void contactWithUnreadablePhotoIsShown() throws Exception {
        Robolectric.setupContentProvider(ContactsWithoutPhoto.class, ContactsContract.AUTHORITY);
        Launcher launcher = widgetsTab();
        BubbleTextView contact = addContact(launcher).findViewById(R.id.contact_bubble_id);
        assertEquals("Zoe", String.valueOf(contact.getText()));
    }

    /**
     * Free style: the shape is picked, then the apps for its points (AppsSelectActivity); the
     * widget lays them out in the shape, and a tap starts one.
     */
    @Test
    public void freeStyleLaysThePickedAppsOutInItsShape() throws Exception {
        Launcher launcher = widgetsTab();
        EditModeTest.tile(launcher, "Free style").performClick();
        FreeStyleSelectStyleActivity style = Robolectric.buildActivity(FreeStyleSelectStyleActivity.class,
                shadowOf(launcher).getNextStartedActivity()).setup().get();
        shadowOf(style.getListView()).performItemClick(1);
        EditModeTest.relayout(launcher);
        ViewGroup shape = (ViewGroup) ((ViewGroup) lastWidget(launcher)).getChildAt(0);
        assertEquals(10, shape.getChildCount());

        // An empty point opens the app picker; the picked apps fill the points from there on.
        shape.getChildAt(0).performClick();
        AppsSelectActivity picker = Robolectric.buildActivity(AppsSelectActivity.class,
                shadowOf(launcher).getNextStartedActivity()).setup().get();
        DrawerTest.layout(picker);
        shadowOf(Looper.getMainLooper()).idle();
        DragAndDropTest.icon((ViewGroup) picker.getWindow().getDecorView(), "Camera").performClick();
        DragAndDropTest.icon((ViewGroup) picker.getWindow().getDecorView(), "Clock").performClick();
        picker.findViewById(R.id.button_ok).performClick();
        EditModeTest.relayout(launcher);
        shape = (ViewGroup) ((ViewGroup) lastWidget(launcher)).getChildAt(0);
        View camera = shape.getChildAt(0);
        View clock = shape.getChildAt(1);
        assertEquals(new ComponentName("com.example.camera", "com.example.camera.MainActivity"), camera.getTag());
        assertEquals(new ComponentName("com.example.clock", "com.example.clock.MainActivity"), clock.getTag());
        // The shape's first points: the second is right of and above the first.
        assertTrue(clock.getLeft() > camera.getLeft() && clock.getTop() < camera.getTop());
        camera.performClick();
        assertEquals(camera.getTag(), shadowOf(launcher).getNextStartedActivity().getComponent());
    }

    /**
     * The app picks widget shows the picks of the store's config service, less the installed
     * apps; a tap on a pick opens its market link.
     */
    @Test
    public void appPicksShowTheConfigsPicksAndATapOpensTheMarket() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        StandInServer server = servePicks(pick("com.example.camera", "Camera", 0) + "," + pick("com.example.pick", "Pick", 0));
        try {
            Launcher launcher = widgetsTab();
            ImageView first = add(launcher, "App picks").findViewById(R.id.img_1);
            // The store asks the config service for the picks; the widget takes them when they come.
            AppPicksConfigService.requestPicksUpdate(launcher, false);
            Robolectric.buildService(AppPicksConfigService.class, shadowOf(app).getNextStartedService())
                    .create().startCommand(0, 1);
            until(() -> first.getDrawable() != null && first.hasOnClickListeners());
            shadowOf(app).clearNextStartedActivities();
            first.performClick();
            assertEquals("market://details?id=com.example.pick", shadowOf(app).getNextStartedActivity().getDataString());
        } finally {
            server.stop();
        }
    }

    /**
     * "Show all" lists the picks of the config service's config, less the installed apps, the top
     * pick in the pager at its head; a tap on a pick opens its market link.
     */
    @Test
    public void showAllListsThePicksAndATapOpensTheMarket() throws Exception {
        LauncherStart.startLauncher();
        Application app = RuntimeEnvironment.getApplication();
        StandInServer server = servePicks(pick("com.example.camera", "Camera", 0) + "," + pick("com.example.top", "Top", 1)
                + "," + pick("com.example.pick", "Pick", 0));
        try {
            PicksShowAllActivity picks = Robolectric.buildActivity(PicksShowAllActivity.class).setup().get();
            Robolectric.buildService(AppPicksConfigService.class, shadowOf(app).getNextStartedService())
                    .create().startCommand(0, 1);
            ListView list = picks.findViewById(R.id.picks_list);
            until(() -> list.getAdapter().getCount() == 2);
            assertTrue(list.getAdapter().getView(0, null, list) instanceof PicksFirstView);
            View pick = list.getAdapter().getView(1, null, list);
            assertEquals("Pick", DrawerTest.textOf(pick).toString());
            pick.performClick();
            assertEquals("market://details?id=com.example.pick", shadowOf(app).getNextStartedActivity().getDataString());
        } finally {
            server.stop();
        }
    }

    /** The picks app is one of the apps: a tap on its drawer icon opens "show all". */
    @Test
    public void picksAppOpensShowAllFromItsIcon() throws Exception {
        Launcher launcher = DrawerTest.openDrawer(LauncherStart.startLauncher());
        int[] at = DragAndDropTest.centre(launcher, DrawerTest.icon(launcher, "App picks"));
        View decor = launcher.getWindow().getDecorView();
        DragAndDropTest.touch(decor, MotionEvent.ACTION_DOWN, at[0], at[1]);
        DragAndDropTest.touch(decor, MotionEvent.ACTION_UP, at[0], at[1]);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Launcher.clickDelay));
        assertEquals(new ComponentName(launcher, PicksShowAllActivity.class),
                shadowOf(launcher).getNextStartedActivity().getComponent());
    }

    /** The widget pack's tile shows the pack's widget; a tap hands it to the launcher, which opens the pack. */
    @Test
    public void widgetPackTileShowsThePacksWidgetAndOpensThePack() throws Exception {
        DrawerTest.install(shadowOf(RuntimeEnvironment.getApplication().getPackageManager()), "com.kk.superwidget", "Widgets");
        Launcher launcher = widgetsTab();
        View tile = add(launcher, launcher.getString(R.string.widget_label_app_custom));
        assertEquals(R.drawable.widget_preview_super, resourceOf(tile, R.id.app_custom_img));
        tile.findViewById(R.id.app_custom).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("com.kk.superwidget", shadowOf(launcher).getNextStartedActivity().getComponent().getPackageName());
    }

    /**
     * The photo frame: a picked picture is framed (a drag moves it, a pinch zooms it) and the frame
     * is placed with the picture as framed.
     */
    @Test
    public void photoFrameShowsThePickedPictureAsMovedAndZoomed() throws Exception {
        Launcher launcher = widgetsTab();
        SelectRahmenActivity select = pickRedPicture(launcher);
        View photo = select.findViewById(R.id.frame_view);
        float x = photo.getWidth() / 2f;
        float y = photo.getHeight() / 2f;
        // A drag moves the picture 150 px right; a pinch from 100 to 350 px apart zooms it by half.
        touch(photo, MotionEvent.ACTION_DOWN, x, y);
        touch(photo, MotionEvent.ACTION_MOVE, x + 150, y);
        touch(photo, MotionEvent.ACTION_UP, x + 150, y);
        touch(photo, MotionEvent.ACTION_DOWN, x - 50, y);
        touch(photo, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), x - 50, y, x + 50, y);
        touch(photo, MotionEvent.ACTION_MOVE, x - 175, y, x + 175, y);
        touch(photo, MotionEvent.ACTION_UP, x - 175, y);
        select.findViewById(R.id.action).performClick();
        EditModeTest.relayout(launcher);

        Bitmap shown = ((BitmapDrawable) ((ImageView) lastWidget(launcher).findViewById(R.id.rahmen)).getDrawable()).getBitmap();
        // 300 px wide from the middle on: red only when both moved and zoomed.
        assertEquals(Color.RED, shown.getPixel((int) x + 275, (int) y));
        assertEquals(Color.BLACK, shown.getPixel((int) x - 25, (int) y));
    }

    /** The picture is still framed when the frame's screen is left and entered again. */
    @Test
    public void photoFrameKeepsThePictureWhenItsScreenComesBack() throws Exception {
        Launcher launcher = widgetsTab();
        SelectRahmenActivity select = pickRedPicture(launcher);
        View photo = select.findViewById(R.id.frame_view);
        // Leaving the screen takes its surface away; coming back makes a new one.
        ShadowSurfaceView.FakeSurfaceHolder surface = shadowOf((SurfaceView) photo).getFakeSurfaceHolder();
        for (SurfaceHolder.Callback callback : surface.getCallbacks()) {
            callback.surfaceDestroyed(surface);
            callback.surfaceCreated(surface);
        }
        DragAndDropTest.tap(select.findViewById(R.id.action));
        EditModeTest.relayout(launcher);

        Bitmap shown = ((BitmapDrawable) ((ImageView) lastWidget(launcher).findViewById(R.id.rahmen)).getDrawable()).getBitmap();
        assertEquals(Color.RED, shown.getPixel(photo.getWidth() / 2, photo.getHeight() / 2));
    }

    /** From the widgets tab: the photo frame's picker, with a red picture picked in it. */
    private SelectRahmenActivity pickRedPicture(Launcher launcher) throws Exception {
        File picture = folder.newFile("picture.png");
        Bitmap red = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(picture)) {
            red.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        EditModeTest.tile(launcher, "Photo frame").performClick();
        SelectRahmenActivity select = Robolectric.buildActivity(SelectRahmenActivity.class,
                shadowOf(launcher).getNextStartedActivity()).setup().get();
        Intent pick = shadowOf(select).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        shadowOf(select).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        DrawerTest.layout(select);
        return select;
    }

    /**
     * A long press on an own widget, on a clickable part of it for most, drags the widget (in edit
     * mode too): each is moved a row down, then dropped on Remove.
     */
    @Test
    public void aLongPressOnEachOwnWidgetDragsItToACellAndToRemove() throws Exception {
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        Launcher launcher = widgetsTab();
        CellLayout page = (CellLayout) launcher.workspace.getChildAt(0);
        for (String label : new String[] {"Boost", "Search bar", "Switches", "Digital clock", "Analog clock", "Contact"}) {
            View widget = label.equals("Analog clock") ? addAnalogClock(launcher)
                    : label.equals("Contact") ? addContact(launcher) : add(launcher, label);
            LauncherAppWidgetInfo item = (LauncherAppWidgetInfo) widget.getTag();
            int cellY = item.cellY;
            int[] at = DragAndDropTest.centre(launcher, widget);
            DragAndDropTest.drag(launcher, at, new int[] {at[0], at[1] + page.getCellHeight() + page.getHeightGap()});
            DragAndDropTest.assertRow(launcher, item, -100, item.cellX, cellY + 1);

            // Then lower in it, clear of the resize frame that the drop put up.
            at = DragAndDropTest.centre(launcher, widget);
            View delete = launcher.getDragLayer().findViewById(R.id.delete_target_text);
            DragAndDropTest.drag(launcher, new int[] {at[0], at[1] + widget.getHeight() / 4}, DragAndDropTest.centre(launcher, delete));
            assertEquals(label, null, EditModeTest.viewOf(page, item));
            DragAndDropTest.assertNoRow(launcher, item.id);
        }
    }

    /** Opens edit mode on its widgets tab. */
    private static Launcher widgetsTab() throws Exception {
        Launcher launcher = EditModeTest.openEditMode();
        EditModeTest.showTab(launcher, "WIDGETS");
        return launcher;
    }

    /** Taps the tile of an own widget that needs no setup; the widget's view on the desktop. */
    private static View add(Launcher launcher, String label) throws Exception {
        EditModeTest.tile(launcher, label).performClick();
        EditModeTest.relayout(launcher);
        return lastWidget(launcher);
    }

    /** The analog clock, placed once its setup screen's second theme is picked. */
    private static View addAnalogClock(Launcher launcher) throws Exception {
        EditModeTest.tile(launcher, "Analog clock").performClick();
        ActivityController<ClockSettingActivity> picker = Robolectric.buildActivity(ClockSettingActivity.class,
                shadowOf(launcher).getNextStartedActivity()).setup().windowFocusChanged(true);
        GridView themes = picker.get().findViewById(R.id.lo_clock_grid_view);
        until(() -> themes.getAdapter() != null && themes.getAdapter().getCount() == 3);
        shadowOf(themes).performItemClick(1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        picker.windowFocusChanged(false);
        EditModeTest.relayout(launcher);
        return lastWidget(launcher);
    }

    /** The contact widget, placed once the second of the device's contacts (Contacts) is picked. */
    private static View addContact(Launcher launcher) throws Exception {
        EditModeTest.tile(launcher, launcher.getString(R.string.contact_widget_title)).performClick();
        ContactsSelectActivity picker = Robolectric.buildActivity(ContactsSelectActivity.class,
                shadowOf(launcher).getNextStartedActivity()).setup().get();
        assertEquals(2, picker.getListView().getCount());
        shadowOf(picker.getListView()).performItemClick(1);
        EditModeTest.relayout(launcher);
        return lastWidget(launcher);
    }

    /** The stand-in server with the picks config, the launcher's server setting pointed at it. */
    private StandInServer servePicks(String picks) throws Exception {
        StandInServer server = new StandInServer(folder.getRoot(), new InetSocketAddress(InetAddress.getLoopbackAddress(), 0));
        File config = new File(folder.getRoot(), "kkplay/picks/app_picks_config.txt");
        config.getParentFile().mkdirs();
        Files.write(config.toPath(), ("{\"config_version\":1,\"picks\":[" + picks + "]}").getBytes("UTF-8"));
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString(TextFetcher.KEY_SERVER_URL, server.url()).commit();
        return server;
    }

    private static String pick(String pkg, String title, int top) {
        return "{\"pkg_name\":\"" + pkg + "\",\"title\":\"" + title + "\",\"summary\":\"A pick\",\"top_tag\":" + top
                + ",\"market_url\":\"market://details?id=" + pkg + "\"}";
    }

    /** The widget last added to the desktop's first page. */
    private static View lastWidget(Launcher launcher) {
        ViewGroup items = ((CellLayout) launcher.workspace.getChildAt(0)).getShortcutAndWidgetContainer();
        return items.getChildAt(items.getChildCount() - 1);
    }

    /** The drawable resource the image view in view shows. */
    private static int resourceOf(View view, int id) {
        return shadowOf(((ImageView) view.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    /** A touch event with a pointer at each x, y pair. */
    private static void touch(View view, int action, float... xy) {
        MotionEvent.PointerProperties[] pointers = new MotionEvent.PointerProperties[xy.length / 2];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[xy.length / 2];
        for (int i = 0; i < pointers.length; i++) {
            pointers[i] = new MotionEvent.PointerProperties();
            pointers[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, pointers.length, pointers, coords, 0, 0, 1, 1, 0, 0, 0, 0));
    }

    private static String text(View widget, int id) {
        return String.valueOf(((TextView) widget.findViewById(id)).getText());
    }

    private static ActivityManager activityManager() {
        return (ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE);
    }

    private static void freeMemory(long bytes) {
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        info.availMem = bytes;
        shadowOf(activityManager()).setMemoryInfo(info);
    }

    /** Runs the main looper, its clock going on, until done holds, for up to 10 s. */
    private static void until(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(5);
        }
        assertTrue(done.getAsBoolean());
    }

    /** The device's contacts: two people with a phone number each and no photo. */
    public static class Contacts extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor rows = new MatrixCursor(projection);
            rows.addRow(new Object[] {"Adam", "555 0101", 0, 1});
            rows.addRow(new Object[] {"Zoe", "555 0102", 0, 2});
            return rows;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** The same two people, but Zoe's photo id points at a photo the contacts do not hold. */
    public static class ContactsWithoutPhoto extends Contacts {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor rows = new MatrixCursor(projection);
            if (!uri.getPath().endsWith("/photo")) {
                rows.addRow(new Object[] {"Adam", "555 0101", 0, 1});
                rows.addRow(new Object[] {"Zoe", "555 0102", 7, 2});
            }
            return rows;
        }
    }
}
