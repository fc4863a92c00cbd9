/*
 * Robolectric tests with native graphics that drive edit mode through real touches: a long press
 * on an empty desktop cell enters it, then tabs are switched, tiles are tapped or dragged onto the
 * desktop, a widget is resized through the item menu and its frame, and items are removed by
 * dragging. The checks read state from the tags of views and from the favourites table through
 * assertRow, assertNoRow or a content resolver query. Touches and drags come from DragAndDropTest,
 * and list and row lookups from DrawerTest. The no-argument openEditMode must set up the widget
 * manager and apps before DragAndDropTest.start, so that the launcher loads them. After each step,
 * relayout idles the launcher and measures the window again, because pages and previews arrive
 * late and nothing is laid out on its own.
 */
package com.jalnevo.marshlauncher;

import static com.jalnevo.marshlauncher.DragAndDropTest.assertRow;
import static com.jalnevo.marshlauncher.DragAndDropTest.cell;
import static com.jalnevo.marshlauncher.DragAndDropTest.centre;
import static com.jalnevo.marshlauncher.DragAndDropTest.drag;
import static com.jalnevo.marshlauncher.DragAndDropTest.icon;
import static com.jalnevo.marshlauncher.DragAndDropTest.idle;
import static com.jalnevo.marshlauncher.DragAndDropTest.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.jalnevo.marshlauncher.widget.WidgetItem;
import com.jalnevo.wallpaper.TransparentWpaperService;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * Edit mode from the launcher's start: a long press on the desktop opens the panel; its tabs add
 * apps and widgets, set a wallpaper; widgets are resized and removed; the item menu acts.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class EditModeTest {

    @Test
    public void longPressOpensThePanelItsTabsSwitchAndBackLeaves() throws Exception {
        Launcher launcher = openEditMode();
        assertEquals(View.VISIBLE, launcher.editPanel.getVisibility());
        // The loop ends on APPS, which is why the paged view's content type is APP afterwards.
        for (String tab : new String[] {"WIDGETS", "WALLPAPERS", "APPS"}) {
            showTab(launcher, tab);
            assertEquals(tab, launcher.editPanel.getCurrentTabTag());
        }
        assertEquals(EditModeTabType.APP, launcher.editPanel.pagedView.contentType);
        launcher.onBackPressed();
        assertEquals(View.GONE, launcher.editPanel.getVisibility());
        // Leaving edit mode hides the panel and shows the dock again.
        assertEquals(View.VISIBLE, launcher.hotseat.getVisibility());

        launcher = openEditMode(launcher);
        // An ACTION_MAIN intent with CATEGORY_HOME reaching onNewIntent is what a press on home
        // delivers to a launcher that is already running, and it also leaves edit mode.
        launcher.onNewIntent(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME));
        idle(100);
        assertEquals(View.GONE, launcher.editPanel.getVisibility());
    }

    /** The second widget pack with one widget: the launcher made again once it is loaded still opens edit mode. */
    @Test
    public void aWidgetPackWithOneWidgetLetsEditModeOpen() throws Exception {
        AppWidgetManager manager = AppWidgetManager.getInstance(RuntimeEnvironment.getApplication());
        // The provider is added before the launcher starts, so it is present both at the first
        // load and after the recreate.
        shadowOf(manager).addInstalledProvider(provider("com.kk.superwidget", "receiver.AppWidget_4X1", "Widget 4x1"));
        DragAndDropTest.start();
        // A configuration change makes the launcher again, with the pack's widget loaded.
        LauncherStart.controller.recreate();
        Launcher launcher = LauncherStart.controller.get();
        // The recreated activity has new views that are not laid out yet, so relayout runs before
        // any touch.
        relayout(launcher);
        launcher = openEditMode(launcher);
        assertEquals(View.VISIBLE, launcher.editPanel.getVisibility());
    }

    /** The desktop settings' edit-mode style row: the style chosen there with the settings tab shows it. */
    @Test
    public void editModeStyleOfTheDesktopSettingsShowsTheSettingTab() throws Exception {
        Launcher launcher = DragAndDropTest.start();
        LauncherSetting settings = SettingsTest.openSettings(launcher);
        // SettingsTest.tap opens the desktop screen and then the style row, whose dialog lists the
        // styles.
        SettingsTest.tap(settings, "pref_screen_desktop", "pref_desktop_editmode_style");
        DrawerTest.click(DrawerTest.findList(ShadowDialog.getLatestDialog().getWindow().getDecorView()), "Settings tab first");
        // returnHome brings the launcher back to the front so that the long press reaches the
        // desktop.
        LauncherStart.returnHome(launcher);

        launcher = openEditMode(launcher);
        // The first tab is touched through the decor view, as a user would touch it; with this
        // style it should be the settings tab, which the tag and content type then confirm.
        int[] at = centre(launcher, launcher.editPanel.getTabWidget().getChildTabViewAt(0));
        View decor = launcher.getWindow().getDecorView();
        touch(decor, MotionEvent.ACTION_DOWN, at[0], at[1]);
        touch(decor, MotionEvent.ACTION_UP, at[0], at[1]);
        relayout(launcher);
        assertEquals("SETTING", launcher.editPanel.getCurrentTabTag());
        assertEquals(EditModeTabType.SETTING, launcher.editPanel.pagedView.contentType);
    }

    @Test
    public void widgetsTabAddsSystemAndOwnWidgetsThatComeBackAfterAReload() throws Exception {
        Launcher launcher = openEditMode();
        showTab(launcher, "WIDGETS");
        List<String> labels = new ArrayList<String>();
        for (View tile : tiles(launcher)) {
            // Each tile's label is its first non-empty text, found by DrawerTest.textOf.
            labels.add(String.valueOf(DrawerTest.textOf(tile)));
        }
        // containsAll lets other providers appear as well, and on failure the message shows every
        // label found.
        assertTrue(labels.toString(), labels.containsAll(List.of("Clock widget", "Calendar widget", "Search bar", "Photo frame")));

        // An own widget is added by a tap; a system widget by dragging its tile.
        tile(launcher, "Search bar").performClick();
        CellLayout page = (CellLayout) launcher.workspace.getChildAt(0);
        // Type 5 marks an own widget, and the first one on the first desktop page is the one just
        // placed by the tap.
        LauncherAppWidgetInfo search = widgetOn(page, 5);
        assertTrue(viewOf(page, search) instanceof com.jalnevo.lowidget.SearchBarWidget);
        // The clock goes to cell 1, 2 as a system widget of type 4, hosted in a DraggableView that
        // carries the same appWidgetId as the item.
        LauncherAppWidgetInfo clock = dropWidget(launcher, "Clock widget", 1, 2);
        assertTrue(viewOf(page, clock) instanceof DraggableView);
        assertEquals(clock.appWidgetId, ((DraggableView) viewOf(page, clock)).getAppWidgetId());
        assertRow(launcher, clock, -100, 1, 2);

        launcher.refresh(true, false);
        LauncherStart.idle(launcher);
        // After the reload, the own widget comes back with customType 8081 and its SearchBarWidget
        // view, and the system widget with its provider, so both were saved to the table.
        assertEquals(8081, widgetOn(page, 5).customType);
        assertTrue(viewOf(page, widgetOn(page, 5)) instanceof com.jalnevo.lowidget.SearchBarWidget);
        assertEquals(new ComponentName("com.example.clock", "com.example.clock.ClockWidget"),
                widgetOn(page, 4).providerInfo.provider);
    }

    @Test
    public void draggingAResizeHandleChangesTheWidgetsSpan() throws Exception {
        Launcher launcher = openEditMode();
        LauncherAppWidgetInfo clock = dropClock(launcher);
        CellLayout page = (CellLayout) launcher.workspace.getChildAt(0);
        // The span is taken before resizing, because the check compares against it.
        int spanX = clock.spanX;
        WidgetResizeFrame frame = resize(launcher, centre(launcher, viewOf(page, clock)));
        assertNotNull(frame);
        relayout(launcher);
        // The handle point sits 4 px inside the frame's right edge, halfway down.
        int[] handle = {frame.getRight() - 4, frame.getTop() + frame.getHeight() / 2};
        View decor = launcher.getWindow().getDecorView();
        // One step is a cell width plus the gap; with a 100 px cell and an 8 px gap, a move of 108
        // px should grow spanX by exactly one.
        int step = page.getCellWidth() + page.getWidthGap();
        touch(decor, MotionEvent.ACTION_DOWN, handle[0], handle[1]);
        touch(decor, MotionEvent.ACTION_MOVE, handle[0] + step, handle[1]);
        touch(decor, MotionEvent.ACTION_UP, handle[0] + step, handle[1]);
        LauncherStart.idle(launcher);

        assertEquals(spanX + 1, clock.spanX);
        // The row is looked up by the widget's id, to show that the new span was written to the
        // table and not only to the item.
        Cursor c = launcher.getContentResolver().query(Favorites.notifyUri, null, "_id=?",
                new String[] {String.valueOf(clock.id)}, null);
        assertTrue(c.moveToFirst());
        assertEquals(spanX + 1, c.getInt(c.getColumnIndexOrThrow("spanX")));
        c.close();
    }

    /** Back and a reload take the resize frame away: the touch after them writes no stale item. */
    @Test
    public void backAndAReloadClearTheResizeFrameAndTheDesktopLoadsOn() throws Exception {
        Launcher launcher = openEditMode();
        LauncherAppWidgetInfo clock = dropClock(launcher);
        CellLayout page = (CellLayout) launcher.workspace.getChildAt(0);
        int[] at = centre(launcher, viewOf(page, clock));
        // The frame is there after the resize, so its absence after back comes from back itself.
        assertNotNull(resize(launcher, at));
        launcher.onBackPressed();
        assertNull(resizeFrame(launcher));

        // The frame is shown again so that this time the reload is what has to take it away.
        resize(launcher, at);
        launcher.refresh(true, false);
        LauncherStart.idle(launcher);
        assertNull(resizeFrame(launcher));
        View decor = launcher.getWindow().getDecorView();
        // This tap lands where the frame used to be, after the reload has replaced the items.
        touch(decor, MotionEvent.ACTION_DOWN, at[0], at[1]);
        touch(decor, MotionEvent.ACTION_UP, at[0], at[1]);
        launcher.refresh(true, false);
        LauncherStart.idle(launcher);
        // A second reload finishes and the clock keeps its id, showing that the earlier tap left
        // the stored widget as it was.
        assertFalse(launcher.isLoading());
        assertEquals(clock.id, widgetOn(page, 4).id);
    }

    @Test
    public void droppingAWidgetOnRemoveDeletesItsIdAndRow() throws Exception {
        Launcher launcher = openEditMode();
        showTab(launcher, "WIDGETS");
        LauncherAppWidgetInfo clock = dropWidget(launcher, "Clock widget", 1, 2);
        // Back leaves edit mode, so the drag below acts on the plain desktop with its delete
        // target.
        launcher.onBackPressed();
        CellLayout page = (CellLayout) launcher.workspace.getChildAt(0);
        // deletedIds is static and shared, so it is cleared here to hold only the ids that this
        // drop deletes.
        RealAppWidgetHost.deletedIds.clear();

        View delete = launcher.getDragLayer().findViewById(R.id.delete_target_text);
        drag(launcher, centre(launcher, viewOf(page, clock)), centre(launcher, delete));
        assertNull(viewOf(page, clock));
        // Exactly one id, the clock's, has been deleted from the widget host.
        assertEquals(List.of(clock.appWidgetId), RealAppWidgetHost.deletedIds);
        DragAndDropTest.assertNoRow(launcher, clock.id);
    }

    @Test
    public void appsTabAddsATappedAppToTheDesktop() throws Exception {
        Launcher launcher = openEditMode();
        showTab(launcher, "APPS");
        tile(launcher, "Camera").performClick();
        LauncherStart.idle(launcher);
        // The new icon is found on the first desktop page by its title, and its tag gives the
        // cells its row should hold.
        View camera = icon((ViewGroup) launcher.workspace.getChildAt(0), "Camera");
        assertNotNull(camera);
        AppEntry2 item = (AppEntry2) camera.getTag();
        assertRow(launcher, item, -100, item.cellX, item.cellY);

        // With no launches counted yet, the most-used folder takes the dock's apps and keeps them.
        tile(launcher, launcher.getString(R.string.editmode_mostuse_folder_title)).performClick();
        LauncherStart.idle(launcher);
        AppEntry folder = (AppEntry) icon((ViewGroup) launcher.workspace.getChildAt(0),
                launcher.getString(R.string.folder_default_name)).getTag();
        // The folder holds the four dock apps.
        assertEquals(4, folder.contents.size());
        for (AppInfo2 app : folder.contents) {
            // Each app's row has the folder's id as its container, so the apps were stored inside
            // the folder.
            assertRow(launcher, app, folder.id, app.cellX, app.cellY);
        }
        // There is one most-used folder: the tile now says so.
        tile(launcher, launcher.getString(R.string.editmode_mostuse_folder_title)).performClick();
        // A second tap gives an alert instead of a second folder, and its message is the
        // already-present text.
        assertEquals(launcher.getString(R.string.mostuse_folder_ishave_dialog_msg),
                String.valueOf(shadowOf((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getMessage()));
    }

    @Test
    public void wallpapersTabPicksAColourForTheLaunchersWallpaper() throws Exception {
        Launcher launcher = openEditMode();
        showTab(launcher, "WALLPAPERS");
        tile(launcher, launcher.getString(R.string.wallpaper_color)).performClick();
        // The colour dialog's content view holds a group whose swatches are tagged with their ARGB
        // ints, so the swatch is found by the value that should be saved.
        View swatch = ((ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content))
                .getChildAt(0)).findViewWithTag(0xFF4CAF50);
        swatch.performClick();
        assertEquals(0xFF4CAF50, com.jalnevo.marshlauncher.setting.prefs.SettingsPreferences.getLoColorWallpaper(launcher));

        tile(launcher, launcher.getString(R.string.wallpaper_transparent)).performClick();
        // The transparent tile starts the live wallpaper picker on the launcher's own wallpaper
        // service.
        Intent started = shadowOf(launcher).getNextStartedActivity();
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, started.getAction());
        assertEquals(new ComponentName(launcher, TransparentWpaperService.class),
                started.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT));
    }

    @Test
    public void theItemMenuEditsRemovesAndAsksForTheKeyBeforeGestures() throws Exception {
        Launcher launcher = DragAndDropTest.start();
        View phone = icon(launcher.hotseat, "Phone");
        int[] at = centre(launcher, phone);

        // Dropping an item back onto its own place opens the item menu instead of moving it.
        drag(launcher, at, at);
        chooseMenu(launcher, launcher.getString(R.string.edit_target_label));
        assertNotNull(launcher.iconEditor);
        // The editor's dialog is dismissed, so that the next drag starts on a clear screen.
        ShadowDialog.getLatestDialog().dismiss();

        drag(launcher, at, at);
        chooseMenu(launcher, launcher.getString(R.string.info_target_label));
        assertEquals(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                shadowOf(launcher).getNextStartedActivity().getAction());

        // The dock gestures are premium: without the key the premium notice shows instead.
        ShadowDialog before = shadowOf(ShadowDialog.getLatestDialog());
        drag(launcher, at, at);
        chooseMenu(launcher, launcher.getString(R.string.menu_gestures));
        // No gesture dialog appears; the different latest dialog shows that the notice was shown
        // in its place.
        assertNull(launcher.gestureDialog);
        assertTrue(shadowOf(ShadowDialog.getLatestDialog()) != before);

        drag(launcher, at, at);
        chooseMenu(launcher, launcher.getString(R.string.delete_target_label));
        LauncherStart.idle(launcher);
        assertNull(icon(launcher.hotseat, "Phone"));
        // The phone view was kept from the start, so its tag still gives the id of the deleted
        // row.
        DragAndDropTest.assertNoRow(launcher, ((AppEntry2) phone.getTag()).id);
    }

    @Test
    public void shareAppSendsTheAppsNameAndStoreLink() throws Exception {
        Launcher launcher = DragAndDropTest.start();
        int[] at = centre(launcher, icon(launcher.hotseat, "Phone"));
        drag(launcher, at, at);
        chooseMenu(launcher, launcher.getString(R.string.share_app_title));
        // The started activity carries the send intent inside EXTRA_INTENT, as a chooser intent
        // does.
        Intent send = shadowOf(launcher).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // The text is the app's label, a space, then the store link built from its package name.
        assertEquals("Phone https://play.google.com/store/apps/details?id=com.example.phone",
                send.getStringExtra(Intent.EXTRA_TEXT));
    }

    /** Two widget providers on the device, the launcher started, a long press on an empty cell. */
    static Launcher openEditMode() throws Exception {
        AppWidgetManager manager = AppWidgetManager.getInstance(RuntimeEnvironment.getApplication());
        // Allowing binds lets the launcher bind a widget id for a dropped provider without asking
        // the user.
        shadowOf(manager).setAllowedToBindAppWidgets(true);
        LauncherStart.installApps();
        shadowOf(manager).addInstalledProvider(provider("com.example.clock", "ClockWidget", "Clock widget"));
        shadowOf(manager).addInstalledProvider(provider("com.example.calendar", "CalendarWidget", "Calendar widget"));
        // Both providers and the apps are in place before the launcher starts, so its first load
        // includes them.
        return openEditMode(DragAndDropTest.start());
    }

    private static Launcher openEditMode(Launcher launcher) throws Exception {
        CellLayout page = (CellLayout) launcher.workspace.getChildAt(0);
        // The last column of the first row is taken as an empty cell to press on.
        int[] empty = cell(launcher, page, page.getCountX() - 1, 0);
        View decor = launcher.getWindow().getDecorView();
        touch(decor, MotionEvent.ACTION_DOWN, empty[0], empty[1]);
        // Holding for 1000 between down and up lets the press count as a long press.
        idle(1000);
        touch(decor, MotionEvent.ACTION_UP, empty[0], empty[1]);
        // Failing here means the press landed on an item or ended too soon.
        assertTrue(launcher.isEditMode());
        relayout(launcher);
        return launcher;
    }

    private static AppWidgetProviderInfo provider(String pkg, String cls, String label) {
        AppWidgetProviderInfo info = new AppWidgetProviderInfo();
        info.provider = new ComponentName(pkg, pkg + "." + cls);
        info.label = label;
        // Minimum sizes of 180 by 180 give the widget a size for the launcher to turn into a span.
        info.minWidth = 180;
        info.minHeight = 180;
        // providerInfo is filled in with the package, the class and the running application's
        // info, so the provider has an activity record to read.
        info.providerInfo = new ActivityInfo();
        info.providerInfo.packageName = pkg;
        info.providerInfo.name = info.provider.getClassName();
        info.providerInfo.applicationInfo = RuntimeEnvironment.getApplication().getApplicationInfo();
        return info;
    }

    /** Touches the tab of the panel with the given tag, then lets its pages and previews load. */
    static void showTab(Launcher launcher, String tag) throws Exception {
        ViewGroup tabs = launcher.editPanel.getTabWidget();
        for (int i = 0; i < tabs.getChildCount(); i++) {
            View tab = tabs.getChildAt(i);
            // Each tab's first child carries the tag; a down at 1, 1 inside the tab is the only
            // event sent, and the asserts on the current tag show that it switches the tab.
            if (tag.equals(((ViewGroup) tab).getChildAt(0).getTag())) {
                touch(tab, MotionEvent.ACTION_DOWN, 1, 1);
            }
        }
        // Five rounds of relayout with a 100 ms sleep give previews loaded on other threads time
        // to post back and be laid out.
        for (int i = 0; i < 5; i++) {
            relayout(launcher);
            Thread.sleep(100);
        }
    }

    static void relayout(Launcher launcher) throws Exception {
        // The launcher is idled before measuring and the looper afterwards, so that work posted by
        // the layout also runs.
        LauncherStart.idle(launcher);
        View decor = launcher.getWindow().getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(decor.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(decor.getHeight(), View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, decor.getWidth(), decor.getHeight());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The tiles (widgets, wallpapers, apps) on the pages of the panel. */
    private static List<View> tiles(Launcher launcher) {
        List<View> tiles = new ArrayList<View>();
        EditModePagedView pages = launcher.editPanel.pagedView;
        for (int p = 0; p < pages.getPageCount(); p++) {
            ViewGroup page = (ViewGroup) pages.getPageView(p);
            // On CellLayout pages the tiles sit inside the shortcut-and-widget container; on other
            // pages they are the page's direct children.
            ViewGroup items = page instanceof CellLayout ? ((CellLayout) page).getShortcutAndWidgetContainer() : page;
            for (int i = 0; i < items.getChildCount(); i++) {
                tiles.add(items.getChildAt(i));
            }
        }
        return tiles;
    }

    static View tile(Launcher launcher, String label) {
        for (View tile : tiles(launcher)) {
            // Labels are matched against the first non-empty text, and the first tile in page
            // order wins.
            if (label.equals(String.valueOf(DrawerTest.textOf(tile)))) {
                return tile;
            }
        }
        throw new AssertionError("no tile " + label);
    }

    /** The tile of the panel, its page shown. */
    private static View showTile(Launcher launcher, String label) throws Exception {
        View tile = tile(launcher, label);
        EditModePagedView pages = launcher.editPanel.pagedView;
        for (int p = 0; p < pages.getPageCount(); p++) {
            // The page whose view is the tile's direct parent becomes current, so that the tile is
            // on screen for touches.
            if (pages.getPageView(p) == tile.getParent()) {
                pages.setCurrentPage(p);
            }
        }
        relayout(launcher);
        return tile;
    }

    /** Touches the tile of the panel on its page; the widget is placed. */
    static void tapTile(Launcher launcher, String label) throws Exception {
        // The tile is brought on screen first, so the tap lands on it.
        DragAndDropTest.tap(showTile(launcher, label));
        relayout(launcher);
    }

    /** Drags the widget's tile of the panel to the cell of the desktop's first page. */
    private static LauncherAppWidgetInfo dropWidget(Launcher launcher, String label, int x, int y) throws Exception {
        View tile = showTile(launcher, label);
        CellLayout page = (CellLayout) launcher.workspace.getChildAt(0);
        int[] to = cell(launcher, page, x, y);
        // The drag starts on the tile's preview image, which is what picks up the widget.
        drag(launcher, centre(launcher, tile.findViewById(R.id.widget_preview)), to);
        relayout(launcher);
        // The first system widget on the page is taken as the dropped one, and the label check
        // confirms it came from this tile.
        LauncherAppWidgetInfo widget = widgetOn(page, 4);
        assertTrue(((WidgetItem) tile.getTag()).providerInfo.label.equals(widget.providerInfo.label));
        return widget;
    }

    /** The item of the given type (4 system, 5 own widget) on the page. */
    static LauncherAppWidgetInfo widgetOn(CellLayout page, int itemType) {
        ViewGroup items = page.getShortcutAndWidgetContainer();
        for (int i = 0; i < items.getChildCount(); i++) {
            Object tag = items.getChildAt(i).getTag();
            // The first item in child order with that type is returned; a missing one fails the
            // test.
            if (tag instanceof LauncherAppWidgetInfo && ((LauncherAppWidgetInfo) tag).itemType == itemType) {
                return (LauncherAppWidgetInfo) tag;
            }
        }
        throw new AssertionError("no widget of type " + itemType);
    }

    static View viewOf(CellLayout page, Object item) {
        ViewGroup items = page.getShortcutAndWidgetContainer();
        for (int i = 0; i < items.getChildCount(); i++) {
            // Items are compared by identity, and null means no view on the page holds that item,
            // which the removal tests rely on.
            if (items.getChildAt(i).getTag() == item) {
                return items.getChildAt(i);
            }
        }
        return null;
    }

    /** The clock widget dropped at cell 1, 1 from the widgets tab; edit mode left. */
    private static LauncherAppWidgetInfo dropClock(Launcher launcher) throws Exception {
        showTab(launcher, "WIDGETS");
        LauncherAppWidgetInfo clock = dropWidget(launcher, "Clock widget", 1, 1);
        // Back leaves edit mode, so later drags of the clock open the item menu.
        launcher.onBackPressed();
        return clock;
    }

    /** Lets go of the item at in its own cell: the menu's resize puts the frame around it. */
    private static WidgetResizeFrame resize(Launcher launcher, int[] at) throws Exception {
        // A drag that starts and ends at the same point drops the widget where it was, which opens
        // the item menu.
        drag(launcher, at, at);
        chooseMenu(launcher, "Resize");
        return resizeFrame(launcher);
    }

    /** The resize frame on the drag layer, if any. */
    private static WidgetResizeFrame resizeFrame(Launcher launcher) {
        WidgetResizeFrame frame = null;
        // Every child is checked and the last frame found wins; null means there is none.
        for (int i = 0; i < launcher.getDragLayer().getChildCount(); i++) {
            if (launcher.getDragLayer().getChildAt(i) instanceof WidgetResizeFrame) {
                frame = (WidgetResizeFrame) launcher.getDragLayer().getChildAt(i);
            }
        }
        return frame;
    }

    /** Chooses the entry of the item menu that the last drag opened. */
    private static void chooseMenu(Launcher launcher, String entry) {
        // The item menu is the latest popup, and its entry is found by text; idling lets the
        // chosen action run.
        ListView menu = DrawerTest.findList(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView());
        DrawerTest.click(menu, entry);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
