/*
 * Checks the desktop's two base views in isolation: a CellLayout grid that places views, tracks
 * which cells are taken and sizes them from its own measured size, and a PagedView whose pages
 * come from an anonymous subclass. The grid test adds, searches, lays out and removes an item in
 * that order, since each check depends on the cells the earlier steps took. The paging test
 * records every page handed to loadPage, so it can see which pages load when the window is built
 * and after a snap.
 */
package com.jalnevo.marshlauncher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.view.View;
import android.view.View.MeasureSpec;
import android.widget.FrameLayout;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSystemClock;

/** The desktop's base views: the cell grid and paging. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CellsTest {
    /**
     * Robolectric's application context, which every view in these tests is built on.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Exact specs force the view to take exactly width by height, so cell and page sizes in the
     * checks follow from these numbers alone.
     */
    private static void measureAndLayout(View view, int width, int height) {
        view.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        view.layout(0, 0, width, height);
    }

    @Test
    public void cellLayoutPlacesItemsAndTracksFreeCells() {
        CellLayout layout = new CellLayout(context);
        layout.setGridSize(4, 4);
        View item = new View(context);
        // A two-cell-wide, one-cell-high item at cell (0, 0); the last argument lets the add mark
        // its cells as taken.
        assertTrue(layout.addViewToCellLayout(item, -1, 7, new CellLayout.LayoutParams(0, 0, 2, 1), true));
        // Column 4 lies outside a four-column grid, whose columns run 0 to 3, so the add is
        // refused.
        assertFalse(layout.addViewToCellLayout(new View(context), -1, 8,
                new CellLayout.LayoutParams(4, 0, 1, 1), true));
        assertSame(layout.getShortcutAndWidgetContainer(), item.getParent());

        int[] cell = new int[2];
        // With (0, 0) and (1, 0) taken, the first free two-by-one span in the top row starts at
        // column 2.
        assertTrue(layout.findCellForSpan(cell, 2, 1));
        assertEquals(2, cell[0]);
        assertEquals(0, cell[1]);
        // A span five cells wide cannot fit four columns, so the search fails before it needs the
        // output array.
        assertFalse(layout.findCellForSpan(null, 5, 1));

        measureAndLayout(layout, 400, 400);
        // 400 px over four columns gives 100 px a cell, and the item's two-cell span gives it 200
        // px.
        assertEquals(100, layout.getCellWidth());
        assertEquals(200, item.getWidth());

        layout.removeView(item);
        // Removing the item frees its cells, so the search finds the grid's first cell again.
        assertTrue(layout.findEmptyCell(cell, 2));
        assertEquals(0, cell[0]);
        assertEquals(0, cell[1]);
    }

    @Test
    public void pagedViewLoadsTheWindowAndSnaps() {
        final List<Integer> loaded = new ArrayList<Integer>();
        // Builds four empty pages and records each page index passed to loadPage in place of
        // loading anything.
        PagedView paged = new PagedView(context) {
            @Override
            public void populatePages() {
                removeAllViews();
                for (int i = 0; i < 4; i++) {
                    addView(new FrameLayout(getContext()));
                }
            }

            @Override
            public void loadPage(int page, boolean immediate) {
                loaded.add(page);
            }
        };
        measureAndLayout(paged, 300, 200);
        paged.refreshPages(0);
        // The second pass lays out the pages that refreshPages added.
        measureAndLayout(paged, 300, 200);
        assertEquals(4, paged.getPageCount());
        assertEquals("[0, 1]", loaded.toString());

        paged.setCurrentPage(2);
        // Each page is as wide as the view, so page 2 sits at 2 × 300 = 600.
        assertEquals(600, paged.getScrollX());
        assertSame(paged.getChildAt(1), paged.getPageAt(1));

        paged.snapToPage(3);
        // Moving the clock two seconds on lets the snap's scroll run to its end, and computeScroll
        // then applies the final position.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
        paged.computeScroll();
        paged.computeScroll();
        assertEquals(3, paged.getCurrentPage());
        // Page 3 rests at 3 × 300 = 900.
        assertEquals(900, paged.getScrollX());
        assertTrue(loaded.contains(3));
    }
}
