package com.jalnevo.marshlauncher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.jalnevo.draggablegridviewpager.DraggableGridViewPagerTestActivity;
import com.jalnevo.marshlauncher.allapps.AllAppsRecyclerView;
import com.jalnevo.marshlauncher.widget.RulerView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowPackageManager;

/** The drawer's list styles, their suggestions and the custom order editor, from the launcher's start. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class DrawerListTest {

    /** The default style (Vertical): the suggestion row, then nine apps several to a row, all on screen; a long press drags one. */
    @Test
    public void theDefaultListLaysTheAppsInRowsAndALongPressDragsOne() throws Exception {
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        DrawerTest.install(pm, "com.example.maps", "Maps");
        Launcher launcher = DrawerTest.tapDrawer(LauncherStart.startLauncher());
        ListView list = ((Workspace2) launcher.allAppsView.getPageView(0)).getListView();
        ViewGroup suggestions = (ViewGroup) list.getChildAt(0);
        // The first list child is the suggestion row, and its first child is not an app.
        assertTrue(suggestions.getChildCount() > 1);
        assertFalse(suggestions.getChildAt(0).getTag() instanceof AppInfo);

        List<View> icons = DrawerTest.icons(launcher);
        assertEquals(9, icons.size());
        int[] first = DragAndDropTest.centre(launcher, icons.get(0));
        // The same centre y for the first two icons shows that they share a row.
        assertEquals(first[1], DragAndDropTest.centre(launcher, icons.get(1))[1]);
        int[] last = DragAndDropTest.centre(launcher, icons.get(8));
        // The last icon's bottom lies within the drag layer, so all nine show without scrolling.
        assertTrue(last[1] + icons.get(8).getHeight() / 2 <= launcher.getDragLayer().getHeight());

        View decor = launcher.getWindow().getDecorView();
        DragAndDropTest.touch(decor, MotionEvent.ACTION_DOWN, last[0], last[1]);
        DragAndDropTest.idle(1000);
        assertTrue(launcher.getDragController().isDragging());
        DragAndDropTest.touch(decor, MotionEvent.ACTION_UP, last[0], last[1]);
    }

    @Test
    public void listStylesShowSectionsStartAppsAndJumpToALetter() throws Exception {
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        // This adds Tool 10 to Tool 33, 24 apps under T, and Zoo as the only Z, placed last.
        for (int i = 10; i < 34; i++) {
            DrawerTest.install(pm, "com.example.tool" + i, "Tool " + i);
        }
        DrawerTest.install(pm, "com.example.zoo", "Zoo");
        Launcher launcher = DrawerTest.openDrawer(LauncherStart.startLauncher());

        // Vertical: one list in sections, with the section index on its right edge.
        DrawerTest.choose(launcher, R.string.menu_style_sorting, "Vertical");
        Workspace2 list = (Workspace2) launcher.allAppsView.getPageView(0);
        assertEquals("[A, B, C, M, P, S, T, Z]", java.util.Arrays.toString(list.adapter.getSections()));
        DrawerTest.icon(launcher, "Browser").performClick();
        assertEquals(new ComponentName("com.example.browser", "com.example.browser.MainActivity"),
                shadowOf(launcher).getNextStartedActivity().getComponent());
        // Zoo is off screen until the index is used.
        assertFalse(DrawerTest.titles(launcher).contains("Zoo"));
        // The section index: a touch at its bottom jumps to the last section.
        View index = list.getChildAt(2);
        // The touch lands 5 px inside the index's bottom-right corner.
        MotionEvent down = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, index.getWidth() - 5, index.getHeight() - 5, 0);
        index.dispatchTouchEvent(down);
        DrawerTest.layout(launcher);
        assertTrue(DrawerTest.titles(launcher).contains("Zoo"));

        // Vertical with category: rows with the section names in their margin; the A-Z bar scrolls.
        DrawerTest.choose(launcher, R.string.menu_style_sorting, "Vertical with categories");
        AllAppsPage grid = (AllAppsPage) launcher.allAppsView.getPageView(0);
        List<String> labels = new ArrayList<String>();
        for (int i = 0; i < grid.appsList.getChildCount(); i++) {
            labels.add(String.valueOf(((TextView) ((ViewGroup) grid.appsList.getChildAt(i)).getChildAt(0)).getText()));
        }
        // The suggestions (the app just started), then A and B share a row, as M and P do.
        assertEquals("[, A, C, M, S, T, , , , , , Z]", labels.toString());
        assertEquals("Browser", DrawerTest.textOf(((ViewGroup) grid.appsList.getChildAt(0)).getChildAt(1)));
        DrawerTest.icon(launcher, "Camera").performClick();
        assertEquals("com.example.camera", shadowOf(launcher).getNextStartedActivity().getComponent().getPackageName());
        AllAppsRecyclerView rows = grid.appsList;
        assertEquals(0, rows.getScrollY());
        // A touch on the ruler at T scrolls the rows so that T's section is on top.
        DrawerTest.touchLetter(launcher.appsPane.findViewById(R.id.ruler_view), 'T');
        assertEquals("T", rows.getTopSection());
    }

    /** Vertical, under the suggestions: a touch on the index strip at a letter puts its section's first row on top. */
    @Test
    public void theSectionIndexPutsTheTouchedSectionsFirstAppOnTop() throws Exception {
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        // Fifty T apps make T's section long, so the list must scroll to bring it to the top.
        for (int i = 10; i < 60; i++) {
            DrawerTest.install(pm, "com.example.tool" + i, "Tool " + i);
        }
        Launcher launcher = DrawerTest.openDrawer(LauncherStart.startLauncher());
        DrawerTest.choose(launcher, R.string.menu_style_sorting, "Vertical");
        Workspace2 list = (Workspace2) launcher.allAppsView.getPageView(0);
        List<Object> sections = Arrays.asList(list.adapter.getSections());
        View index = list.getChildAt(2);
        assertTrue(index instanceof FastScroller);
        // The strip is on the right edge, its letters spread evenly over its height.
        int[] at = DragAndDropTest.centre(launcher, index);
        // The touch lands 5 px inside the strip's right edge.
        int x = at[0] + index.getWidth() / 2 - 5;
        // This is the middle of the letter's band: with height 800, 8 sections and T at index 6,
        // 800 × 13 / 16 = 650 from the top.
        int y = at[1] - index.getHeight() / 2 + index.getHeight() * (2 * sections.indexOf("T") + 1) / (2 * sections.size());
        View decor = launcher.getWindow().getDecorView();
        DragAndDropTest.touch(decor, MotionEvent.ACTION_DOWN, x, y);
        DragAndDropTest.touch(decor, MotionEvent.ACTION_UP, x, y);
        DrawerTest.layout(launcher);
        assertEquals("Tool 10", String.valueOf(DrawerTest.textOf(list.getListView().getChildAt(0))));
    }

    @Test
    public void anAppStartedFromTheLauncherShowsAmongTheSuggestions() throws Exception {
        // Maps came after the launcher, the other apps before it.
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        LauncherStart.installApps();
        DrawerTest.install(pm, "org.example.maps", "Maps");
        for (String app : new String[] {"phone", "messages", "browser", "settings", "camera", "clock", "calendar"}) {
            // These apps were installed before the launcher (2000), and Maps after it (3000).
            pm.getInternalMutablePackageInfo("com.example." + app).firstInstallTime = 1000;
        }
        pm.getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName()).firstInstallTime = 2000;
        pm.getInternalMutablePackageInfo("org.example.maps").firstInstallTime = 3000;
        Launcher launcher = DrawerTest.openDrawer(LauncherStart.startLauncher());
        DrawerTest.choose(launcher, R.string.menu_style_sorting, "Vertical");
        ListView list = ((Workspace2) launcher.allAppsView.getPageView(0)).getListView();
        assertEquals("Maps", String.valueOf(DrawerTest.textOf(list.getAdapter().getView(0, null, list))));

        // A day later App picks is started: it is the latest app used (launches kept from before
        // are older).
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis() + 24 * 60 * 60 * 1000L);
        DrawerTest.icon(launcher, "App picks").performClick();
        // The launch is written on the store's own thread while App picks shows.
        LauncherStart.idle(launcher);
        LauncherStart.returnHome(launcher);
        DrawerTest.layout(launcher);
        // The new app first, then the apps used, the latest first.
        assertEquals("Maps", String.valueOf(DrawerTest.textOf(list.getAdapter().getView(0, null, list))));
        assertEquals("App picks", String.valueOf(DrawerTest.textOf(list.getAdapter().getView(1, null, list))));
    }

    @Test
    public void theCustomOrderEditorSavesTheOrderTheDrawerShows() throws Exception {
        Launcher launcher = DrawerTest.openDrawer(LauncherStart.startLauncher());
        DrawerTest.choose(launcher, R.string.menu_apps_drawer_sorting, "Custom order");
        // Choosing Custom order starts the editor, which is then built by hand from that intent.
        Intent editor = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(DraggableGridViewPagerTestActivity.class.getName(), editor.getComponent().getClassName());
        DraggableGridViewPagerTestActivity screen = Robolectric.buildActivity(DraggableGridViewPagerTestActivity.class,
                editor).setup().get();
        DrawerTest.layout(screen);

        // Browser (first by name) is dragged onto the third place.
        View grid = screen.findViewById(R.id.draggable_grid_view_pager);
        View first = ((ViewGroup) grid).getChildAt(0);
        View third = ((ViewGroup) grid).getChildAt(2);
        // Touches go to the grid itself, so its children's positions serve as coordinates.
        float x = first.getLeft() + first.getWidth() / 2f;
        float y = first.getTop() + first.getHeight() / 2f;
        DragAndDropTest.touch(grid, MotionEvent.ACTION_DOWN, (int) x, (int) y);
        DragAndDropTest.idle(1000);
        int toX = third.getLeft() + third.getWidth() / 2;
        DragAndDropTest.touch(grid, MotionEvent.ACTION_MOVE, toX, (int) y);
        DragAndDropTest.idle(1000);
        DragAndDropTest.touch(grid, MotionEvent.ACTION_UP, toX, (int) y);
        screen.findViewById(R.id.done).performClick();
        // After Done the launcher's idle lets the saved order reach the drawer.
        LauncherStart.idle(launcher);
        DrawerTest.layout(launcher);
        assertEquals("[Browser, Calendar, App picks, Camera, Clock, Messages, Phone, Settings]",
                DrawerTest.titles(launcher).toString());
    }
}
