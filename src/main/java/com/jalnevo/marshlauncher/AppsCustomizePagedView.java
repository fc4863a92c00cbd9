package com.jalnevo.marshlauncher;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;

import com.jalnevo.marshlauncher.data.FavoriteStore;
import com.jalnevo.marshlauncher.data.GroupStore;
import com.jalnevo.marshlauncher.setting.prefs.SettingsPreferences;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * The drawer's pages: the installed apps as icons in a grid of pages (allAppsColumns x
 * allAppsRows from the device profile), sorted as the drawer sorting preference says. The pages of
 * all apps come first; each visible drawer group follows with pages of its own apps, and
 * sortEntries names the first page of each group so the tab host can scroll to it. A new drawer
 * sorting or style (the drawer's menu or its settings) sorts the pages again. In the vertical
 * styles each of these sections is one page holding a list: "Vertical" a list of sections with a
 * pinned header and a section index (Workspace2), "Vertical with category" a grid of rows with the
 * section names in its margin (AllAppsPage). A tap starts the app; a long press drags it to the
 * desktop through the launcher's DragController.
 */
public class AppsCustomizePagedView extends PagedView implements DragSource, View.OnClickListener,
        View.OnLongClickListener, View.OnTouchListener, View.OnKeyListener,
        SharedPreferences.OnSharedPreferenceChangeListener {
    private static final String APPS_TAG = "APPS";

    /** All apps of the drawer, sorted; null until the launcher has delivered them. */
    public static ArrayList<AppInfo> allApps;
    /** Whether newly installed games are grouped (PackageChangeTask then binds all added apps). */
    public static boolean groupGames;
    /** True while the drawer shows a widget tab rather than the apps. */
    public static boolean widgetsMode;

    /** The group sections after the all-apps pages, in page order. */
    final ArrayList<SortEntry> sortEntries = new ArrayList<SortEntry>();
    /** The visible drawer groups with their apps. */
    final ArrayList<AppGroup> appGroups = new ArrayList<AppGroup>();
    /** Tag of the tab the current page belongs to. */
    String currentTabTag = APPS_TAG;

    private final Launcher launcher;
    private ContentType contentType = ContentType.Applications;
    private AppsCustomizeTabHost tabHost;
    private boolean transitioning;
    /** The apps of each page, and the tab tag each page belongs to. */
    private final ArrayList<ArrayList<AppInfo>> pageItems = new ArrayList<ArrayList<AppInfo>>();
    private final ArrayList<String> pageTags = new ArrayList<String>();

    public AppsCustomizePagedView(Context context) {
        this(context, null);
    }

    public AppsCustomizePagedView(Context context, AttributeSet attrs) {
        super(context, attrs);
        launcher = (Launcher) context;
    }

    // ---------------------------------------------------------------- data

    /**
     * Takes the launcher's app list: leaves out the apps hidden from the drawer, sorts it, matches
     * the groups and rebuilds the pages.
     */
    public final void setApps(ArrayList<AppInfo> apps) {
        // A copy, so filtering and sorting leave the caller's list as it was.
        allApps = new ArrayList<AppInfo>(apps);
        Launcher.filterApps(getContext(), allApps);
        // Sorted before loadGroups, because each group takes its apps in allApps order.
        sortApps(allApps);
        loadGroups();
        setDataIsReady();
        // Keeps the current page rather than going back to the first.
        invalidatePageData(currentPage);
    }

    /**
     * Sort mode 1 puts the newest installs first, 2 the oldest first, 4 the most launched first
     * (the launcher counts launches while this mode is on); any other mode orders by title
     * through the model's app comparator.
     */
    private void sortApps(ArrayList<AppInfo> apps) {
        int sortType = SettingsPreferences.getAppsSortNew(getContext());
        // Set on every sort, so choosing another mode stops the launch counting.
        launcher.favoritesEnabled = sortType == 4;
        if (sortType == 4) {
            Collections.sort(apps, FavoriteStore.getInstance(getContext()).getComparator());
        } else if (sortType == 3) {
            // The custom order saved by the order editor; apps it has not placed come after, by title.
            Collections.sort(apps, LauncherModel.getAppComparator());
            final java.util.HashMap<String, Integer> order = new java.util.HashMap<String, Integer>();
            for (Object o : com.jalnevo.marshlauncher.data.DrawerStore.getInstance(getContext()).getAllItems()) {
                com.jalnevo.marshlauncher.data.DrawerItem item = (com.jalnevo.marshlauncher.data.DrawerItem) o;
                order.put(item.componentName, item.index);
            }
            Collections.sort(apps, new Comparator<AppInfo>() {
                @Override
                public int compare(AppInfo a, AppInfo b) {
                    // The stored names are matched by flattenToString, so they must be in that
                    // form.
                    Integer x = order.get(a.componentName.flattenToString());
                    Integer y = order.get(b.componentName.flattenToString());
                    // Integer.compare, not x - y, because subtracting with MAX_VALUE (an unplaced
                    // app) would overflow.
                    return Integer.compare(x == null ? Integer.MAX_VALUE : x, y == null ? Integer.MAX_VALUE : y);
                }
            });
        } else if (sortType == 1 || sortType == 2) {
            final boolean newestFirst = sortType == 1;
            Collections.sort(apps, new Comparator<AppInfo>() {
                @Override
                public int compare(AppInfo a, AppInfo b) {
                    // Long.compare gives -1, 0 or 1, so negating it cannot overflow. Apps with
                    // equal times keep their order.
                    int c = Long.compare(a.firstInstallTime, b.firstInstallTime);
                    return newestFirst ? -c : c;
                }
            });
        } else {
            Collections.sort(apps, LauncherModel.getAppComparator());
        }
    }

    /**
     * Reads the groups preference (tag;name;visible;keep-apps; per group) and gives each visible
     * group the apps stored for it in the group store, in drawer order.
     */
    private void loadGroups() {
        appGroups.clear();
        String[] fields = SettingsPreferences.getDrawerGroupsEnable(getContext()).split(";");
        // An empty preference splits into one empty field and ends here. A field count that is not
        // a multiple of four drops every group, not only the broken one.
        if (fields.length % 4 != 0) {
            return;
        }
        GroupStore store = GroupStore.getInstance(getContext());
        for (int i = 0; i + 3 < fields.length; i += 4) {
            // Skips an entry with no tag or with the visible flag "0"; any other flag counts as
            // shown.
            if (TextUtils.isEmpty(fields[i]) || TextUtils.equals(fields[i + 2], "0")) {
                continue;
            }
            int keepApps;
            try {
                // A keep-apps field that is not a number skips only that group.
                keepApps = Integer.parseInt(fields[i + 3]);
            } catch (NumberFormatException e) {
                continue;
            }
            // State 1: only visible groups get this far.
            AppGroup group = new AppGroup(fields[i], fields[i + 1], 1, keepApps, true);
            ArrayList components = store.getComponents(group.id);
            // Before the apps arrive, the groups are kept but have no apps.
            if (allApps != null) {
                for (AppInfo app : allApps) {
                    // The group's apps follow allApps order, not the order of the group store.
                    if (components.contains(app.componentName)) {
                        group.apps.add(app);
                    }
                }
            }
            appGroups.add(group);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registered only while attached, so a detached drawer does not sort again when
        // preferences change.
        PreferenceManager.getDefaultSharedPreferences(getContext())
                .registerOnSharedPreferenceChangeListener(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        PreferenceManager.getDefaultSharedPreferences(getContext())
                .unregisterOnSharedPreferenceChangeListener(this);
        super.onDetachedFromWindow();
    }

    /** A new drawer sorting or style: sorted again, from the first page. */
    @Override
    public void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
        // The keys are compared as literal strings and must match the setting keys exactly.
        if ("pref_apps_sort_new_second".equals(key) || "pref_drawer_slide_orientation".equals(key)) {
            resetPages();
        }
    }

    // ---------------------------------------------------------------- pages

    private int getColumns() {
        // At least 1: a page size of 0 would keep addSection looping without end.
        return Math.max(1, LauncherApp.getInstance().getGrid().getDeviceProfile().allAppsColumns);
    }

    private int getRows() {
        return Math.max(1, LauncherApp.getInstance().getGrid().getDeviceProfile().allAppsRows);
    }

    /** Cuts the apps into pages of columns x rows; an empty list still gets one page. */
    private void addSection(ArrayList<AppInfo> apps, String tag, int perPage) {
        // A do-while gives an empty section one page. With 45 apps and 5 x 4 = 20 per page, the
        // pages hold 20, 20 and 5.
        int i = 0;
        do {
            int end = Math.min(apps.size(), i + perPage);
            // Copied because subList is only a view; a later change to apps would make that view
            // unusable.
            pageItems.add(new ArrayList<AppInfo>(apps.subList(i, end)));
            pageTags.add(tag);
            i = end;
        } while (i < apps.size());
    }

    /** The vertical style's index in pref_drawer_slide_orientation_values (1 or 2), or 0 for pages. */
    private int getListStyle() {
        String style = SettingsPreferences.getDrawerSlideOrientation(launcher);
        String[] styles = getResources().getStringArray(R.array.pref_drawer_slide_orientation_values);
        // Anything other than applications always uses pages. A style matching neither entry 1 nor
        // entry 2, entry 0 included, also means pages.
        return contentType != ContentType.Applications ? 0 : style.equals(styles[1]) ? 1 : style.equals(styles[2]) ? 2 : 0;
    }

    /** Creates the empty pages: the all-apps pages, then those of each group. */
    @Override
    public void syncPages() {
        removeAllViews();
        pageItems.clear();
        pageTags.clear();
        sortEntries.clear();
        int columns = getColumns();
        int rows = getRows();
        int listStyle = getListStyle();
        // A list page holds a whole section.
        int perPage = listStyle == 0 ? columns * rows : Integer.MAX_VALUE;
        if (contentType == ContentType.Applications && allApps != null) {
            addSection(allApps, APPS_TAG, perPage);
            for (AppGroup group : appGroups) {
                // startIndex is the page count before the group's pages are added, which is the
                // index of its first page.
                sortEntries.add(new SortEntry(group.id, group.name, pageItems.size(), group.apps));
                addSection(group.apps, group.id, perPage);
            }
        }
        for (int i = 0; i < pageItems.size(); i++) {
            // A list page finds its apps by the group's name.
            String name = i == 0 ? APPS_TAG : listStyle == 0 ? null : appGroups.get(i - 1).name;
            BasePageView page = listStyle == 1 ? new Workspace2(launcher, this, name)
                    : listStyle == 2 ? new AllAppsPage(launcher, this, name)
                    : new BasePageView(launcher, this, pageTags.get(i));
            // Suggestions are given to list pages only.
            if (listStyle != 0 && SettingsPreferences.isDrawerAppSuggestions(launcher)) {
                page.setPageData(new NewAppsProvider(launcher));
            }
            page.setGridSize(columns, rows);
            addView(page, new PagedLayoutParams(PagedLayoutParams.MATCH_PARENT,
                    PagedLayoutParams.MATCH_PARENT));
        }
    }

    /** Fills one page with an icon per app, row by row; a list page fills its list. */
    @Override
    public void syncPageItems(int page, boolean immediate) {
        // Pages past the current data are left as they are.
        if (page >= pageItems.size()) {
            return;
        }
        BasePageView layout = (BasePageView) getPageView(page);
        // List pages hold their own content; only grid pages get icons here.
        if (layout instanceof Workspace2 || layout instanceof AllAppsPage) {
            layout.onPause();
            return;
        }
        layout.clearViews();
        ArrayList<AppInfo> items = pageItems.get(page);
        int columns = layout.getCountX();
        for (int i = 0; i < items.size(); i++) {
            AppInfo info = items.get(i);
            BubbleTextView icon = BubbleTextView.createDrawerIcon(launcher, info, pageTags.get(page));
            icon.setOnClickListener(this);
            icon.setOnLongClickListener(this);
            icon.setOnKeyListener(this);
            // Row by row: with 4 columns, item 9 goes to cell (1, 2).
            CellLayout.LayoutParams lp = new CellLayout.LayoutParams(i % columns, i / columns, 1, 1);
            layout.addViewToCellLayout(icon, -1, i, lp, false);
        }
    }

    /** Rebuilds the pages and stays on the current page. */
    final void refreshPages() {
        setDataIsReady();
        invalidatePageData(currentPage);
    }

    /** Sorts again (the sorting or the groups may have changed) and rebuilds from the first page. */
    final void resetPages() {
        if (allApps == null) {
            return;
        }
        sortApps(allApps);
        loadGroups();
        // Back on the all-apps tab, to match the jump to page 0.
        currentTabTag = APPS_TAG;
        invalidatePageData(0);
        updateRuler();
    }

    /** The A-Z bar shows only while the apps are sorted by name (see the tab host). */
    private void updateRuler() {
        AppsCustomizeTabHost host = getTabHost();
        if (host != null) {
            host.updateRulerVisibility(contentType);
        }
    }

    final void refresh() {
        refreshPages();
    }

    /** Gives the drawer entries of component a new title, and a new icon when one is given. */
    final void updateAppIcon(android.content.ComponentName component, Bitmap icon, String title) {
        if (allApps == null) {
            return;
        }
        for (AppInfo info : allApps) {
            // Every entry of the component is changed, not only the first. The pages are not
            // redrawn here.
            if (info.componentName.equals(component)) {
                // A null icon keeps the old one, but the title is always replaced, even by null.
                if (icon != null) {
                    info.iconBitmap = icon;
                }
                info.title = title;
            }
        }
    }

    /** Drops the icons of every page; they are loaded again around the current page on demand. */
    final void releasePages() {
        for (int i = 0; i < getPageCount(); i++) {
            View page = getPageView(i);
            if (page instanceof CellLayout2) {
                ((CellLayout2) page).clearViews();
            }
        }
        dirtyPageContent.clear();
        // One flag per page, all set, so each page is filled again when it next loads.
        for (int i = 0; i < getPageCount(); i++) {
            dirtyPageContent.add(true);
        }
    }

    final void loadAssociatedPages(int page) {
        loadAssociatedPages(page, false);
    }

    /** Loads the given page at once (only that page when immediateAndOnly is set). */
    final void loadAssociatedPagesImmediately(int page, boolean immediateAndOnly) {
        loadAssociatedPages(page, immediateAndOnly);
    }

    /** Scrolls to a page index, as given by a sort entry's startIndex. */
    final void scrollToSortIndex(int index) {
        snapToPage(index);
    }

    /** When a scroll settles in another section, the tab host's tab follows it. */
    @Override
    public void onPageSelected() {
        // The page index can run past the tags while the pages are being rebuilt.
        if (currentPage >= pageTags.size()) {
            return;
        }
        String tag = pageTags.get(currentPage);
        AppsCustomizeTabHost host = getTabHost();
        // The tab moves only when the section changes. tabChangeMode is set first so that the tab
        // host sees it during this change.
        if (host != null && !TextUtils.equals(tag, currentTabTag)) {
            currentTabTag = tag;
            host.tabChangeMode = 103;
            host.setCurrentTabByTag(tag);
        }
    }

    final void setContentType(ContentType type) {
        // Set even when the type is unchanged; only a changed type rebuilds, from the first page.
        widgetsMode = type != ContentType.Applications;
        if (contentType != type) {
            contentType = type;
            invalidatePageData(0);
        }
    }

    final ContentType getContentType() {
        return contentType;
    }

    /** The width the pages' content takes (0 before the first measure). */
    final int getPageContentWidth() {
        // Clamped so that padding wider than the view never gives a negative width.
        return Math.max(0, getMeasuredWidth() - getPaddingLeft() - getPaddingRight());
    }

    /** The tab host this view sits in, or null when it is used on its own. */
    final AppsCustomizeTabHost getTabHost() {
        if (tabHost == null) {
            // Found once and then kept. A view that is not yet attached finds nothing and searches
            // again on the next call.
            for (ViewParent p = getParent(); p != null; p = p.getParent()) {
                if (p instanceof AppsCustomizeTabHost) {
                    tabHost = (AppsCustomizeTabHost) p;
                    break;
                }
            }
        }
        return tabHost;
    }

    final AppsCustomizeTabHost getContentHost() {
        return getTabHost();
    }

    // ---------------------------------------------------------------- show and hide

    /** The drawer is being shown; the first show builds the pages. */
    final void showState(Launcher launcher, boolean hw, boolean animate) {
        transitioning = animate;
        // Later shows keep the pages already built.
        if (getPageCount() == 0 && allApps != null) {
            refreshPages();
        }
        updateRuler();
    }

    final void animateHideState(Launcher launcher, boolean hw, boolean animate) {
        transitioning = animate;
        // Stops a long press on the current page from starting a drag while the drawer hides.
        cancelCurrentPageLongPress();
    }

    final void finishTransition() {
        transitioning = false;
    }

    // ---------------------------------------------------------------- taps and drags

    @Override
    public void onClick(View v) {
        Object tag = v.getTag();
        if (tag instanceof AppInfo && ((AppInfo) tag).intent != null) {
            launcher.startActivitySafely(v, ((AppInfo) tag).intent, tag);
        }
    }

    /** Drags the app out of the drawer; the desktop shows so that it can be dropped there. */
    @Override
    public boolean onLongClick(View v) {
        DragController dragController = launcher.getDragController();
        // No drag during a show or hide, for a non-app tag, or while another drag is running.
        if (transitioning || !(v.getTag() instanceof AppInfo) || dragController.isDragging()) {
            return false;
        }
        // At least 1 x 1, because createBitmap throws for a zero size, as a view that has not been
        // laid out would give.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, v.getWidth()), Math.max(1, v.getHeight()),
                Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(bitmap));
        dragController.startDrag(v, bitmap, this, v.getTag(), DragController.KEEP_SOURCE, null, 1f);
        bitmap.recycle();
        launcher.showWorkspace();
        return true;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning false leaves touches to the normal click and long-click handling.
        return false;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Returning false leaves key events to the view's default handling.
        return false;
    }

    @Override
    public void onDropCompleted(View target, DragObject dragObject, boolean flingToDelete,
            boolean success) {
    }

    @Override
    public void onDragReleased() {
    }

    @Override
    public boolean supportsFlingToDelete() {
        return false;
    }
}
