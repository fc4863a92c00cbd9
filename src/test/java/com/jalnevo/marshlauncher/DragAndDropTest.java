/*
 * Drives the running launcher with real touch events sent to the window's decor view, then checks
 * both the view tree and the rows in the Favorites provider. Each test starts the launcher through
 * start(), which lays the window out so that screen coordinates can be computed. The tests then
 * run drags through drag(): a held press long enough to lift the icon, five steps of movement, a
 * hold, and a release, after which the looper is idled so the model can write. Coordinates come
 * from centre() and cell() in drag-layer space, and icon() finds views by the title on their tag.
 * Time only moves through idle(), which advances the main looper, so every wait in the tests is
 * explicit.
 */
package com.jalnevo.marshlauncher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/**
 * Dragging icons on the running launcher with touch events: a long press lifts an icon, moves
 * carry it through the drag layer, and the release drops it on a cell, the delete target or
 * another icon.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class DragAndDropTest {

    @Test
    public void draggingAnIconMovesItToTheCellAndSavesIt() throws Exception {
        Launcher launcher = start();
        CellLayout page = (CellLayout) launcher.workspace.getChildAt(0);
        View phone = icon(launcher.hotseat, "Phone");

        // Drags the dock's Phone icon onto cell (2, 1) of the first desktop page.
        drag(launcher, centre(launcher, phone), cell(launcher, page, 2, 1));
        assertSame(page, launcher.workspace.getLayoutContaining(phone));
        // The row in the provider must follow the view: container -100 and the cell it was dropped
        // on.
        assertRow(launcher, (AppEntry2) phone.getTag(), -100, 2, 1);

        // A second move on the same page must overwrite the saved cell rather than add a row.
        drag(launcher, centre(launcher, phone), cell(launcher, page, 0, 3));
        assertRow(launcher, (AppEntry2) phone.getTag(), -100, 0, 3);
        assertEquals(View.VISIBLE, phone.getVisibility());
    }

    @Test
    public void droppingAnIconOnDeleteRemovesIt() throws Exception {
        Launcher launcher = start();
        View browser = icon(launcher.hotseat, "Browser");
        AppEntry2 item = (AppEntry2) browser.getTag();
        // The delete target lives in the drag layer, so its centre can be reached with the same
        // drag-layer coordinates.
        View delete = launcher.getDragLayer().findViewById(R.id.delete_target_text);

        drag(launcher, centre(launcher, browser), centre(launcher, delete));
        assertNull(icon(launcher.hotseat, "Browser"));
        assertNull(browser.getParent());
        // The icon must be gone from both the dock and the provider.
        assertNoRow(launcher, item.id);
    }

    @Test
    public void droppingAnIconOnAnotherMakesAFolderThatOpens() throws Exception {
        Launcher launcher = start();
        CellLayout page = (CellLayout) launcher.workspace.getChildAt(0);
        View phone = icon(launcher.hotseat, "Phone");
        View messages = icon(launcher.hotseat, "Messages");
        drag(launcher, centre(launcher, phone), cell(launcher, page, 1, 1));
        // Both icons are dropped on the same cell, so the second drop lands on the Phone icon and
        // makes a folder.
        drag(launcher, centre(launcher, messages), cell(launcher, page, 1, 1));

        // A new folder takes the default name, and icon() finds it because its tag carries that
        // title.
        FolderIcon folderIcon = (FolderIcon) icon(page, launcher.getString(R.string.folder_default_name));
        AppEntry folder = (AppEntry) folderIcon.getTag();
        assertNull(messages.getParent());
        assertNull(phone.getParent());
        assertRow(launcher, folder, -100, 1, 1);
        // Each child's row points at the folder's id, and the children take slots (0, 0) and (1,
        // 0) in the order they went in.
        assertRow(launcher, (AppEntry2) phone.getTag(), folder.id, 0, 0);
        assertRow(launcher, (AppEntry2) messages.getTag(), folder.id, 1, 0);

        folderIcon.performClick();
        // A second of looper time lets the folder's opening finish before its parent is checked.
        idle(1000);
        assertSame(launcher.getDragLayer(), folderIcon.folder.getParent());
        assertEquals(2, folderIcon.folder.getItems().size());
        assertEquals("Phone", ((AppEntry2) folderIcon.folder.getItems().get(0).getTag()).title);
        assertEquals("Messages", ((AppEntry2) folderIcon.folder.getItems().get(1).getTag()).title);

        // The preview shows the two items' icons over the folder background.
        Bitmap drawn = Bitmap.createBitmap(folderIcon.getWidth(), folderIcon.getHeight(), Bitmap.Config.ARGB_8888);
        // The icon fills its preview slots as it draws, so they show from the second draw on.
        folderIcon.draw(new Canvas(drawn));
        folderIcon.draw(new Canvas(drawn));
        View slot = folderIcon.findViewById(R.id.preview_image_1);
        assertNotNull(((ImageView) slot).getDrawable());
        assertNotNull(((ImageView) folderIcon.findViewById(R.id.preview_image_2)).getDrawable());
        assertNull(((ImageView) folderIcon.findViewById(R.id.preview_image_3)).getDrawable());
        // Both positions are taken in drag-layer space, so subtracting them gives the slot's
        // offset inside the folder icon's own bitmap.
        int[] at = new int[2];
        launcher.getDragLayer().getLocationInDragLayer(slot, at);
        int[] origin = new int[2];
        launcher.getDragLayer().getLocationInDragLayer(folderIcon, origin);
        // The background sample is taken 8 px above the bottom of the preview background, at its
        // horizontal middle, where no preview slot is expected.
        int background = drawn.getPixel(folderIcon.previewBackground.getLeft() + folderIcon.previewBackground.getWidth() / 2,
                folderIcon.previewBackground.getBottom() - 8);
        // The slot's centre pixel must differ from that background pixel, which shows an icon was
        // drawn there.
        assertTrue(drawn.getPixel(at[0] - origin[0] + slot.getWidth() / 2, at[1] - origin[1] + slot.getHeight() / 2) != background);
    }

    @Test
    public void aDrawerAppDroppedOnAnIconMakesAFolderAndOnAFolderGoesIn() throws Exception {
        Launcher launcher = start();
        CellLayout page = (CellLayout) launcher.workspace.getChildAt(0);
        // Phone goes onto the desktop first, so the drawer apps have an icon to land on.
        drag(launcher, centre(launcher, icon(launcher.hotseat, "Phone")), cell(launcher, page, 1, 1));

        drag(launcher, drawerIcon(launcher, "Camera"), cell(launcher, page, 1, 1));
        FolderIcon folderIcon = (FolderIcon) icon(page, launcher.getString(R.string.folder_default_name));
        assertNotNull(folderIcon);
        // Dropping on an existing folder must add to it: the same FolderIcon instance must still
        // be found afterwards.
        drag(launcher, drawerIcon(launcher, "Clock"), cell(launcher, page, 1, 1));
        assertSame(folderIcon, icon(page, launcher.getString(R.string.folder_default_name)));
        AppEntry folder = (AppEntry) folderIcon.getTag();
        List<String> titles = new ArrayList<String>();
        for (AppInfo2 item : folder.contents) {
            titles.add(String.valueOf(item.title));
            // Each folder item's own row must carry the folder's id as its container.
            Cursor c = launcher.getContentResolver().query(Favorites.notifyUri, null, "_id=?",
                    new String[] {String.valueOf(item.id)}, null);
            assertTrue(c.moveToFirst());
            assertEquals(folder.id, c.getLong(c.getColumnIndexOrThrow("container")));
            c.close();
        }
        // Only membership is checked, so the titles are sorted before they are compared.
        Collections.sort(titles);
        assertEquals("[Camera, Clock, Phone]", titles.toString());
    }

    @Test
    public void aDropOnTheFullDockShowsTheOutOfSpaceMessage() throws Exception {
        Launcher launcher = start();
        // Drops on the all-apps button, a spot in a dock whose cells are all taken.
        int[] allApps = centre(launcher, launcher.hotseat.findViewById(R.id.all_apps));
        drag(launcher, drawerIcon(launcher, "Camera"), allApps);
        assertEquals(launcher.getString(R.string.out_of_space), ShadowToast.getTextOfLatestToast());
        // The refused drop must leave no Camera icon in the dock.
        assertNull(icon(launcher.hotseat, "Camera"));
    }

    @Test
    public void aDragCancelledByBackKeepsTheIconsCellTaken() throws Exception {
        Launcher launcher = start();
        View decor = launcher.getWindow().getDecorView();
        View phone = icon(launcher.hotseat, "Phone");
        int[] from = centre(launcher, phone);
        int[] bar = centre(launcher, launcher.getDragLayer().findViewById(R.id.delete_target_text));
        // The icon is lifted and taken at once to the bar above the desktop, where it is held; a
        // longer hover over the dock would reorder it, which marks the icon's cell again.
        touch(decor, MotionEvent.ACTION_DOWN, from[0], from[1]);
        // Polls in 10 ms steps, up to one second in all, until the long press has started a drag.
        for (int i = 0; i < 100 && !launcher.getDragController().isDragging(); i++) {
            idle(10);
        }
        // The drag layer takes the touch over with the first move.
        touch(decor, MotionEvent.ACTION_MOVE, from[0], from[1]);
        touch(decor, MotionEvent.ACTION_MOVE, bar[0], bar[1]);
        // Hovering for a second over the bar keeps the icon there without reordering the dock.
        idle(1000);
        // Back while holding it puts it back in its cell.
        decor.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        decor.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        touch(decor, MotionEvent.ACTION_UP, bar[0], bar[1]);
        // The release after Back must end the drag and leave the original icon showing.
        LauncherStart.idle(launcher);
        assertFalse(launcher.getDragController().isDragging());
        assertEquals(View.VISIBLE, phone.getVisibility());

        // The dock is still full, so a drop on it finds no room.
        int[] allApps = centre(launcher, launcher.hotseat.findViewById(R.id.all_apps));
        // Dropping a drawer app on the dock again shows whether the cancelled drag left Phone's
        // cell marked as taken.
        drag(launcher, drawerIcon(launcher, "Camera"), allApps);
        assertEquals(launcher.getString(R.string.out_of_space), ShadowToast.getTextOfLatestToast());
        assertNull(icon(launcher.hotseat, "Camera"));
    }

    @Test
    public void theDockTakesIconsFromTheDesktopAndRearrangesItsOwn() throws Exception {
        Launcher launcher = start();
        CellLayout page = (CellLayout) launcher.workspace.getChildAt(0);
        // The dock's grid, whose cells are addressed like a desktop page's.
        CellLayout dock = launcher.hotseat.getLayoutAt(0);
        View phone = icon(launcher.hotseat, "Phone");
        View browser = icon(launcher.hotseat, "Browser");
        drag(launcher, centre(launcher, phone), cell(launcher, page, 2, 1));

        // A dock icon moves to the dock cell the phone left free.
        drag(launcher, centre(launcher, browser), cell(launcher, dock, 0, 0));
        assertSame(dock, launcher.workspace.getLayoutContaining(browser));
        // Moving within the dock keeps container -101 and saves the new cell.
        assertRow(launcher, (AppEntry2) browser.getTag(), -101, 0, 0);

        // A desktop icon moves into the dock cell the browser left free.
        drag(launcher, centre(launcher, phone), cell(launcher, dock, 3, 0));
        // Phone crosses from the desktop into the dock, so both its parent layout and its saved
        // container change.
        assertSame(dock, launcher.workspace.getLayoutContaining(phone));
        assertRow(launcher, (AppEntry2) phone.getTag(), -101, 3, 0);
        assertEquals(View.VISIBLE, phone.getVisibility());
    }

    @Test
    public void holdingAnIconAtTheEdgeMovesItToTheNextPage() throws Exception {
        Launcher launcher = start();
        // The desktop starts with one page; the edit flow's add-page adds an empty one after it.
        launcher.workspace.addEmptyScreenWithRemove(0);
        launcher = relayout(launcher);
        CellLayout second = (CellLayout) launcher.workspace.getChildAt(1);
        View phone = icon(launcher.hotseat, "Phone");
        int[] from = centre(launcher, phone);
        View decor = launcher.getWindow().getDecorView();

        touch(decor, MotionEvent.ACTION_DOWN, from[0], from[1]);
        idle(1000);
        assertTrue(launcher.getDragController().isDragging());
        // A point 4 px inside the right edge at mid-height, held there to make the desktop turn
        // the page.
        int[] edge = {decor.getWidth() - 4, decor.getHeight() / 2};
        for (int i = 1; i <= 5; i++) {
            // Five steps along a straight line with integer division; from x 100 to x 356, step 1
            // gives 100 + 256 × 1 / 5 = 151.
            touch(decor, MotionEvent.ACTION_MOVE, from[0] + (edge[0] - from[0]) * i / 5, from[1] + (edge[1] - from[1]) * i / 5);
            idle(50);
        }
        // Held at the edge, the desktop scrolls on; the frames drawn meanwhile move the pages.
        Bitmap frame = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        // Forty steps of 50 ms give two seconds of held time, and each drawn frame advances the
        // page scroll.
        for (int i = 0; i < 40; i++) {
            idle(50);
            decor.draw(new Canvas(frame));
        }
        // The hold must have moved the desktop to the second page.
        assertEquals(1, launcher.workspace.getCurrentPage());
        // Cell coordinates are taken only now, while the second page is on screen.
        int[] to = cell(launcher, second, 1, 2);
        touch(decor, MotionEvent.ACTION_MOVE, to[0], to[1]);
        idle(1000);
        touch(decor, MotionEvent.ACTION_UP, to[0], to[1]);
        LauncherStart.idle(launcher);
        idle(1000);

        assertSame(second, launcher.workspace.getLayoutContaining(phone));
        AppEntry2 item = (AppEntry2) phone.getTag();
        // Container -100 with cell (1, 2) on the second page.
        assertRow(launcher, item, -100, 1, 2);
        Cursor c = launcher.getContentResolver().query(Favorites.notifyUri, null, "_id=?",
                new String[] {String.valueOf(item.id)}, null);
        assertTrue(c.moveToFirst());
        // The screen column must hold the id the workspace gives the second page, not merely the
        // page's position.
        assertEquals(launcher.workspace.getIdForScreen(second), c.getLong(c.getColumnIndexOrThrow("screen")));
        c.close();
    }

    /** Lets posted work run and lays the window out again. */
    private static Launcher relayout(Launcher launcher) throws Exception {
        // Runs posted work, then measures and lays the decor out again at its current size.
        LauncherStart.idle(launcher);
        View decor = launcher.getWindow().getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(decor.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(decor.getHeight(), View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, decor.getWidth(), decor.getHeight());
        return launcher;
    }

    /**
     * Lays the decor out at its own size so positions read in the drag layer are valid before the
     * first touch.
     */
    static Launcher start() throws Exception {
        Launcher launcher = LauncherStart.startLauncher();
        View decor = launcher.getWindow().getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(decor.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(decor.getHeight(), View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, decor.getWidth(), decor.getHeight());
        return launcher;
    }

    /** The item's row in the provider has the given container and cell. */
    static void assertRow(Launcher launcher, AppEntry2 item, long container, int cellX, int cellY) {
        // Looks the row up by _id in the provider; moveToFirst fails the test when no row exists.
        Cursor c = launcher.getContentResolver().query(Favorites.notifyUri, null, "_id=?",
                new String[] {String.valueOf(item.id)}, null);
        assertTrue(c.moveToFirst());
        assertEquals(container, c.getLong(c.getColumnIndexOrThrow("container")));
        assertEquals(cellX, c.getInt(c.getColumnIndexOrThrow("cellX")));
        assertEquals(cellY, c.getInt(c.getColumnIndexOrThrow("cellY")));
        c.close();
    }

    /** The provider has no row with this id. */
    static void assertNoRow(Launcher launcher, long id) {
        // A count of zero means the row was deleted, not merely moved.
        Cursor c = launcher.getContentResolver().query(Favorites.notifyUri, null, "_id=?",
                new String[] {String.valueOf(id)}, null);
        assertEquals(0, c.getCount());
        c.close();
    }

    /** Long press at from, move to to in steps, hold, release; then let the model write. */
    static void drag(Launcher launcher, int[] from, int[] to) throws Exception {
        View decor = launcher.getWindow().getDecorView();
        touch(decor, MotionEvent.ACTION_DOWN, from[0], from[1]);
        idle(1000);
        assertTrue(launcher.getDragController().isDragging());
        for (int i = 1; i <= 5; i++) {
            // Steps with integer division; from (100, 200) to (300, 400), step 1 is (140, 240) and
            // step 5 lands exactly on (300, 400).
            touch(decor, MotionEvent.ACTION_MOVE, from[0] + (to[0] - from[0]) * i / 5, from[1] + (to[1] - from[1]) * i / 5);
            idle(50);
        }
        // The hold before release gives the drop target time to react to where the icon is
        // resting.
        idle(1000);
        touch(decor, MotionEvent.ACTION_UP, to[0], to[1]);
        // Lets the model's writes finish before the provider is queried; the final check needs the
        // drag to be over.
        LauncherStart.idle(launcher);
        idle(1000);
        assertFalse(launcher.getDragController().isDragging());
    }

    static void idle(long millis) {
        // Advances the main looper's clock by millis and runs every task that falls due in that
        // span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Opens the drawer: the centre of its app's icon. */
    private static int[] drawerIcon(Launcher launcher, String title) {
        // Opens the drawer first, so the icon is on screen and its position can be read.
        DrawerTest.openDrawer(launcher);
        return centre(launcher, DrawerTest.icon(launcher, title));
    }

    /** The centre of view in drag layer coordinates. */
    static int[] centre(Launcher launcher, View view) {
        int[] loc = new int[2];
        launcher.getDragLayer().getLocationInDragLayer(view, loc);
        // With loc (40, 100) and an 80 by 90 view, the centre is (80, 145).
        return new int[] {loc[0] + view.getWidth() / 2, loc[1] + view.getHeight() / 2};
    }

    /** The centre of a page's cell in drag layer coordinates. */
    static int[] cell(Launcher launcher, CellLayout page, int x, int y) {
        int[] loc = new int[2];
        launcher.getDragLayer().getLocationInDragLayer(page, loc);
        // Cell x starts after the padding and x whole cells plus gaps; with loc 0, padding 10,
        // cell 100, gap 5 and x = 2, the centre's x is 10 + 210 + 50 = 270.
        return new int[] {
            loc[0] + page.getPaddingLeft() + (page.getCellWidth() + page.getWidthGap()) * x + page.getCellWidth() / 2,
            loc[1] + page.getPaddingTop() + (page.getCellHeight() + page.getHeightGap()) * y + page.getCellHeight() / 2};
    }

    static void touch(View decor, int action, int x, int y) {
        long now = SystemClock.uptimeMillis();
        // The down time and the event time are both now, with meta state 0; each event is
        // dispatched from the decor, so the drag layer can intercept it as it would a real touch.
        MotionEvent ev = MotionEvent.obtain(now, now, action, x, y, 0);
        decor.dispatchTouchEvent(ev);
        // Obtained events come from a pool, so each one is handed back after dispatch.
        ev.recycle();
    }

    /** A finger's tap at the centre of view, sent to the window that shows it. */
    static void tap(View view) {
        int[] at = new int[2];
        // Window coordinates, because the events go to the root view.
        view.getLocationInWindow(at);
        at[0] += view.getWidth() / 2;
        at[1] += view.getHeight() / 2;
        touch(view.getRootView(), MotionEvent.ACTION_DOWN, at[0], at[1]);
        touch(view.getRootView(), MotionEvent.ACTION_UP, at[0], at[1]);
        // A list runs the click once the row's pressed state has shown.
        idle(500);
    }

    /** The item view titled title under group. */
    static View icon(ViewGroup group, String title) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            // A match on the tag's title wins before any descent, so a folder icon whose tag has
            // the title is returned itself rather than searched.
            if (child.getTag() instanceof AppEntry2 && title.equals(String.valueOf(((AppEntry2) child.getTag()).title))) {
                return child;
            } else if (child instanceof ViewGroup) {
                // Depth-first: the first match found in a child's subtree is returned, and null
                // means no view under group has that title.
                View found = icon((ViewGroup) child, title);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
