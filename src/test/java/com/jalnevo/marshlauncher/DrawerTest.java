/*
 * Robolectric tests that start the launcher on a fixed 360x640dp xhdpi screen, open its all-apps
 * drawer and check the titles it lists, its sort choices, its search filter and its letter bar.
 * Each test gets a Launcher from LauncherStart and opens the drawer through openDrawer or
 * tapDrawer, then reads the drawer back from its views: icons gathers the views tagged with
 * AppInfo from each page, and titles or icon read those tags. Menu choices go through choose,
 * which finds rows by their text in the latest popup and then in the dialog it opens. Robolectric
 * does not lay out on its own and some work finishes on other threads, so the helpers idle the
 * main looper and measure the decor view again after each step. The static helpers are
 * package-visible; EditModeTest calls click, findList and textOf.
 */
package com.jalnevo.marshlauncher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.jalnevo.marshlauncher.setting.prefs.SettingsPreferences;
import com.jalnevo.marshlauncher.widget.RulerView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;

/** The all-apps drawer from the launcher's start: its list, sorting, search and A-Z bar. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class DrawerTest {

    @Test
    public void drawerListsEveryAppAndATapStartsIt() throws Exception {
        // openDrawer forces the horizontal style, so the icons are read from the pages of
        // allAppsView; the expected string is the eight installed titles in name order.
        Launcher launcher = openDrawer(LauncherStart.startLauncher());
        assertEquals("[App picks, Browser, Calendar, Camera, Clock, Messages, Phone, Settings]",
                titles(launcher).toString());

        // The shadow activity records the launch instead of running it, and getNextStartedActivity
        // hands back that recorded intent.
        icon(launcher, "Camera").performClick();
        Intent started = shadowOf(launcher).getNextStartedActivity();
        assertEquals(new ComponentName("com.example.camera", "com.example.camera.MainActivity"),
                started.getComponent());
    }

    @Test
    public void sortMenuReordersTheDrawer() throws Exception {
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        // installApps runs first so that the packages whose install times are edited below already
        // exist in the shadow package manager.
        LauncherStart.installApps();
        // Clock is the newest install, Browser the oldest.
        for (String app : new String[] {"phone", "messages", "settings", "camera", "calendar"}) {
            // Five apps share the time 1000, so only Clock at 9000 and Browser at 1 have fixed
            // ends in the install-time order.
            pm.getInternalMutablePackageInfo("com.example." + app).firstInstallTime = 1000;
        }
        pm.getInternalMutablePackageInfo("com.example.clock").firstInstallTime = 9000;
        pm.getInternalMutablePackageInfo("com.example.browser").firstInstallTime = 1;
        // A package name that doesn't follow the label: whole titles decide, not packages.
        install(pm, "org.example.maps", "Maps");
        pm.getInternalMutablePackageInfo("org.example.maps").firstInstallTime = 1000;
        // The launcher starts only after the package manager is set up, so its first load already
        // sees these times and the Maps entry.
        Launcher launcher = openDrawer(LauncherStart.startLauncher());

        // choose opens the drawer menu, picks the sorting entry and then the choice in its dialog,
        // and lays the launcher out again so titles reads the re-sorted pages.
        choose(launcher, R.string.menu_apps_drawer_sorting, "Install time");
        assertEquals("Clock", titles(launcher).get(0));
        assertEquals("Browser", titles(launcher).get(7));

        choose(launcher, R.string.menu_apps_drawer_sorting, "Name");
        // Maps falls between Clock and Messages by its label even though its package starts with
        // org, which shows that titles decide the order.
        assertEquals("[App picks, Browser, Calendar, Camera, Clock, Maps, Messages, Phone, Settings]",
                titles(launcher).toString());

        // By use: the launches made from the drawer count when it is sorted again.
        choose(launcher, R.string.menu_apps_drawer_sorting, "Most used");
        // Two launches of Settings and one of Clock give them the counts 2 and 1.
        icon(launcher, "Settings").performClick();
        icon(launcher, "Settings").performClick();
        icon(launcher, "Clock").performClick();
        // Twenty rounds of a 50 ms sleep followed by an idle, about one second in all; sleeping
        // lets work on other threads finish and post back, while idle alone only runs what is
        // already queued.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The detour through Name turns the second Most used choice into a change, so the drawer
        // sorts again with the recorded counts.
        choose(launcher, R.string.menu_apps_drawer_sorting, "Name");
        choose(launcher, R.string.menu_apps_drawer_sorting, "Most used");
        // Settings, with 2 launches, comes before Clock, with 1.
        assertEquals("[Settings, Clock]", titles(launcher).subList(0, 2).toString());
    }

    @Test
    public void typingInTheSearchNarrowsTheApps() throws Exception {
        Launcher launcher = openDrawer(LauncherStart.startLauncher());
        // The search button lives in appsPane, while the field and the result list are looked up
        // inside searchView, which the click shows.
        launcher.appsPane.findViewById(R.id.search_button_apps_custom).performClick();
        EditText edit = (EditText) launcher.searchView.findViewById(R.id.apps_search_view_edit);
        ListView list = (ListView) launcher.searchView.findViewById(R.id.apps_search_view_list);

        // Of the eight apps only Calendar and Camera match, and they come back in name order.
        type(edit, "ca");
        assertEquals("[Calendar, Camera]", results(list).toString());

        type(edit, "");
        // An empty query brings back all eight apps, the same count the drawer lists in the first
        // test.
        assertEquals(8, results(list).size());
    }

    @Test
    public void azBarJumpsToTheLettersPage() throws Exception {
        // Enough apps for more than one page: the Z app comes last.
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        // Thirty Tool apps, with i from 10 to 39, plus Zoo give more icons than one page holds.
        for (int i = 10; i < 40; i++) {
            install(pm, "com.example.tool" + i, "Tool " + i);
        }
        install(pm, "com.example.zoo", "Zoo");
        Launcher launcher = openDrawer(LauncherStart.startLauncher());
        // The bar belongs to the paged (horizontal) drawer style.
        choose(launcher, R.string.menu_style_sorting, "Horizontal");
        // The ruler is looked up only after choose has laid out the horizontal style.
        RulerView ruler = (RulerView) launcher.appsPane.findViewById(R.id.ruler_view);
        assertEquals(View.VISIBLE, ruler.getVisibility());

        // Zoo is the last title by name, so a jump to Z lands on the last page.
        touchLetter(ruler, 'Z');
        int last = launcher.allAppsView.getPageCount() - 1;
        // More than one page is needed, otherwise the check below would pass at page 0 with no
        // jump at all.
        assertTrue(last > 0);
        assertEquals(last, launcher.allAppsView.getNextPage());

        touchLetter(ruler, 'M');
        // Messages is the only M title and sits among the first few apps, so the jump goes back to
        // page 0.
        assertEquals(0, launcher.allAppsView.getNextPage());
    }

    /** With no setting changed, a tap on the drawer's menu opens it and one on its Search opens the search. */
    @Test
    public void theDrawersMenuAndSearchTakeATap() throws Exception {
        // Unlike openDrawer, tapDrawer leaves the stored drawer style as it is and opens the
        // drawer with a touch tap rather than performClick.
        Launcher launcher = tapDrawer(LauncherStart.startLauncher());
        DragAndDropTest.tap(launcher.appsPane.findViewById(R.id.menu_button));
        // getLatestPopupWindow returns the last popup shown anywhere in the application, which
        // here is the drawer menu.
        android.widget.PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(menu.isShowing());
        // The menu is dismissed first, so that the next tap reaches the pane's Search button and
        // not the popup.
        menu.dismiss();
        DragAndDropTest.tap(launcher.appsPane.findViewById(R.id.search_button_apps_custom));
        assertEquals(View.VISIBLE, launcher.searchView.getVisibility());
    }

    /** Types text into the search field; the filter runs on its own thread. */
    static void type(EditText edit, String text) throws InterruptedException {
        // setText sets off the filter; ten rounds of a 20 ms sleep and an idle, about 200 ms, let
        // its thread finish and the posted result reach the list.
        edit.setText(text);
        for (int i = 0; i < 10; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Taps the dock's all-apps control; the drawer shows its pages (its horizontal style). */
    static Launcher openDrawer(Launcher launcher) {
        // The preference is written before the click, so the drawer opens in its paged style,
        // which icons relies on.
        SettingsPreferences.setDrawerSlideOrientation(launcher, "Horizontal");
        launcher.hotseat.findViewById(R.id.all_apps).performClick();
        // Idling for clickDelay runs the callbacks the click schedules up to that delay, such as a
        // delayed opening of the drawer.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Launcher.clickDelay));
        // Without this layout the drawer's pages keep no size, and touches and page lookups on
        // them would miss.
        layout(launcher);
        return launcher;
    }

    /** Opens the drawer in the style the settings hold: a tap on the dock's all-apps control. */
    static Launcher tapDrawer(Launcher launcher) {
        DragAndDropTest.tap(launcher.hotseat.findViewById(R.id.all_apps));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Launcher.clickDelay));
        layout(launcher);
        return launcher;
    }

    /** Lays the activity's window out at its size (Robolectric does not on its own). */
    static void layout(android.app.Activity activity) {
        View decor = activity.getWindow().getDecorView();
        // EXACTLY specs at the decor view's current width and height force a full measure at the
        // window's size, and layout then places every child inside those bounds.
        decor.measure(View.MeasureSpec.makeMeasureSpec(decor.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(decor.getHeight(), View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, decor.getWidth(), decor.getHeight());
    }

    /** The drawer's menu, its entry, then the named choice in the entry's dialog. */
    static void choose(Launcher launcher, int entry, String choice) {
        launcher.appsPane.findViewById(R.id.menu_button).performClick();
        // The menu row is matched by the entry's string resource, so a change to that text in the
        // layout also changes which row is found.
        ListView menu = findList(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView());
        click(menu, launcher.getString(entry));
        // The row opens a dialog, and the first ListView in its window holds the choices.
        Dialog dialog = ShadowDialog.getLatestDialog();
        click(findList(dialog.getWindow().getDecorView()), choice);
        // Idling and then laying out lets the drawer rebuild its pages and measure them before the
        // caller reads them.
        shadowOf(Looper.getMainLooper()).idle();
        layout(launcher);
    }

    /** Clicks the list row that shows text. */
    static void click(android.widget.AbsListView list, String text) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Each row is built fresh with getView(i, null, list) and is not attached to the list;
            // performItemClick then passes that row with position i and id i to the list's click
            // listener.
            View row = list.getAdapter().getView(i, null, list);
            if (text.equals(String.valueOf(textOf(row)))) {
                list.performItemClick(row, i, i);
                return;
            }
        }
        // A missing label fails the test with the text that was sought.
        throw new AssertionError("no row " + text);
    }

    /**
     * Depth-first search for the first TextView text that is not empty; a TextView reached
     * directly returns its text even when empty, and null comes back when none is found, which
     * String.valueOf in callers turns into "null".
     */
    static CharSequence textOf(View view) {
        if (view instanceof android.widget.TextView) {
            return ((android.widget.TextView) view).getText();
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                CharSequence text = textOf(group.getChildAt(i));
                if (text != null && text.length() > 0) {
                    return text;
                }
            }
        }
        return null;
    }

    /**
     * Depth-first search that returns the first ListView in child order, or null when the tree has
     * none.
     */
    static ListView findList(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView found = findList(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The app icons of the drawer's pages, in page order. */
    static List<View> icons(Launcher launcher) {
        List<View> icons = new ArrayList<View>();
        AppsCustomizePagedView pages = launcher.allAppsView;
        for (int p = 0; p < pages.getPageCount(); p++) {
            // Each page is a child of the paged view, and its whole subtree is searched for icons.
            collect((ViewGroup) pages.getChildAt(p), icons);
        }
        return icons;
    }

    private static void collect(ViewGroup group, List<View> icons) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            // A view tagged with AppInfo is taken as it stands and its own children are not
            // searched; any other group is searched further down.
            if (child.getTag() instanceof AppInfo) {
                icons.add(child);
            } else if (child instanceof ViewGroup) {
                collect((ViewGroup) child, icons);
            }
        }
    }

    static List<String> titles(Launcher launcher) {
        List<String> titles = new ArrayList<String>();
        for (View icon : icons(launcher)) {
            // String.valueOf turns the title into a String for comparison, whatever CharSequence
            // it is.
            titles.add(String.valueOf(((AppInfo) icon.getTag()).title));
        }
        return titles;
    }

    static View icon(Launcher launcher, String title) {
        for (View icon : icons(launcher)) {
            // The first icon in page order with that title is returned, so a duplicate title
            // resolves to the earlier page.
            if (title.equals(String.valueOf(((AppInfo) icon.getTag()).title))) {
                return icon;
            }
        }
        throw new AssertionError("no icon " + title);
    }

    static List<String> results(ListView list) {
        List<String> titles = new ArrayList<String>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // The adapter's items are read directly rather than its rows, so results off screen
            // count as well.
            titles.add(String.valueOf(((AppInfo) list.getAdapter().getItem(i)).title));
        }
        return titles;
    }

    /** Touches the bar at the letter (the bar shows "#" and A to Z from top to bottom). */
    static void touchLetter(View ruler, char letter) {
        // The 27 labels, "#" and then A to Z, share the padded height evenly; for example, with
        // 540 px inside the padding each slot is 20 px.
        float step = (ruler.getHeight() - ruler.getPaddingTop() - ruler.getPaddingBottom()) / 27f;
        // Adding 0.5 aims at the middle of the slot: Z has index 26, so y is the top padding plus
        // 26.5 × 20 = 530 px in that example.
        float y = ruler.getPaddingTop() + step * ("#ABCDEFGHIJKLMNOPQRSTUVWXYZ".indexOf(letter) + 0.5f);
        long now = SystemClock.uptimeMillis();
        // Down and up arrive at the same point 10 ms apart, halfway across the bar.
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, ruler.getWidth() / 2f, y, 0);
        MotionEvent up = MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_UP, ruler.getWidth() / 2f, y, 0);
        ruler.dispatchTouchEvent(down);
        ruler.dispatchTouchEvent(up);
        // Idling runs any work the touch posted before the caller reads the next page.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void install(ShadowPackageManager pm, String pkg, String label) {
        ComponentName component = new ComponentName(pkg, pkg + ".MainActivity");
        android.content.pm.ActivityInfo activity = pm.addActivityIfNotPresent(component);
        // The label is set on both the activity and its application info, so a launcher reading
        // either one sees the same title.
        activity.nonLocalizedLabel = label;
        pm.addOrUpdateActivity(activity);
        pm.getInternalMutablePackageInfo(pkg).applicationInfo.nonLocalizedLabel = label;
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        // A MAIN filter with the LAUNCHER category is what makes the activity show up in a query
        // for launchable apps.
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        pm.addIntentFilterForActivity(component, filter);
    }
}
