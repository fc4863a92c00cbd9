/*
 * Shows the app drawer as one scrolling grid: the page holds a single inflated container whose
 * AllAppsRecyclerView is fed by AppsGridAdapter, which draws rows built by the AppsList model. The
 * constructor links model, adapter and view to each other and registers the page for refresh
 * callbacks. onPause loads the model's items, choosing either a named group's apps or sorted
 * drawer folders followed by all apps. onMeasure pushes the profile's column and row counts into
 * the view, adapter and model whenever they change, and onRefresh rebuilds rows against the
 * current column count.
 */
package com.jalnevo.marshlauncher;

import android.content.res.Resources;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.Selection;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;

import com.jalnevo.marshlauncher.allapps.AllAppsRecyclerView;
import com.jalnevo.marshlauncher.allapps.AllAppsRecyclerViewContainerView;
import com.jalnevo.marshlauncher.widget.RulerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;

public final class AllAppsPage extends BasePageView implements com.jalnevo.marshlauncher.RefreshListener {
    private android.support.v7.widget.ct itemAnimator;
    private android.support.v7.widget.cr sectionDecoration;
    private SpannableStringBuilder emptyText;
    private AllAppsRecyclerViewContainerView containerView;
    /**
     * Last row and column counts applied in onMeasure; both start at zero, so the first measure
     * with a nonzero profile grid always configures the list.
     */
    private int lastRowCount;
    AllAppsRecyclerView appsList;
    private int lastColumnCount;
    private com.jalnevo.marshlauncher.allapps.AppsList adapter;
    private Launcher launcher;
    private AppIconCache deviceProfile;
    /**
     * Taken from the content host in the constructor; stays null when the paged view has no
     * content host.
     */
    RulerView rulerView;
    private int gridStartMargin;
    private com.jalnevo.marshlauncher.allapps.AppsGridAdapter listAdapter;
    private int listPadding;
    com.jalnevo.marshlauncher.util.UiHelper helper;
    
    public AllAppsPage(final Launcher launcher, final AppsCustomizePagedView appsCustomizePagedView, final String s) {
        super(launcher, appsCustomizePagedView, s);
        this.launcher = launcher;
        this.helper = this.launcher.getUiHelper();
        // Clears any children added during superclass construction, so the container added near
        // the end is the page's only child.
        this.removeAllViews();
        this.deviceProfile = LauncherApp.getInstance().getDisplayConfig().getAppIconCache();
        final int columns = this.deviceProfile.allAppsColumns;
        final int cellSize = this.deviceProfile.allAppsCellSize;
        final Resources resources = launcher.getResources();
        this.gridStartMargin = resources.getDimensionPixelSize(R.dimen.all_apps_grid_view_start_margin);
        this.adapter = new com.jalnevo.marshlauncher.allapps.AppsList(launcher);
        this.listAdapter = new com.jalnevo.marshlauncher.allapps.AppsGridAdapter(launcher, this.adapter, (AppsCustomizePagedView)this.paged, launcher, (AppsCustomizePagedView)this.paged, launcher);
        this.listAdapter.setLoadingMessage(resources.getString(R.string.all_apps_loading_message));
        // Gives the model a reference to the grid adapter that was built around it on the line
        // above, so each side holds the other.
        this.adapter.setAdapter(this.listAdapter);
        this.itemAnimator = this.listAdapter.getItemAnimator();
        // The decoration may be null, which is why it is attached to the list only when present.
        this.sectionDecoration = this.listAdapter.getSectionDecoration();
        this.listPadding = resources.getDimensionPixelSize(R.dimen.all_apps_list_top_bottom_padding);
        Selection.setSelection(this.emptyText = new SpannableStringBuilder(), 0);
        // Inflated without a parent, so the root's layout attributes from XML are not applied;
        // addView below gives it the page's default layout params.
        this.containerView = (AllAppsRecyclerViewContainerView)launcher.getLayoutInflater().inflate(R.layout.all_apps_container_vertical, (ViewGroup)null);
        this.appsList = (AllAppsRecyclerView)this.containerView.findViewById(R.id.apps_list_view);
        this.appsList.setAppsAdapter(this.listAdapter);
        this.appsList.setApps(this.adapter);
        this.appsList.a(this.itemAnimator);
        this.appsList.applyDefaults();
        if (this.sectionDecoration != null) {
            this.appsList.a(this.sectionDecoration);
        }
        final DisplayMetrics displayMetrics = this.getContext().getResources().getDisplayMetrics();
        // Only when the global flag is set does the list get a left padding of
        // LauncherProfile.dpToPx(6, metrics); top, right and bottom stay zero.
        if (Launcher.useAppsListPadding) {
            final int padding = LauncherProfile.dpToPx(6.0f, displayMetrics);
            this.appsList.setPadding(padding, 0, 0, 0);
        }
        // Registers for onRefresh, which rebuilds rows and resets the adapter's column count.
        launcher.addRefreshListener((RefreshListener)this);
        this.addView((View)this.containerView);
        this.appsList.setOnTouchListener((View.OnTouchListener)new AppsListTouchListener(this));
        this.appsList.setupScroller();
        this.appsList.addScrollListener(new RulerScrollListener(this));
        if (appsCustomizePagedView.getContentHost() != null) {
            this.rulerView = appsCustomizePagedView.getContentHost().getRulerView();
        }
    }
    
    @Override
    public final void setBackground(final Drawable drawable) {
        super.setBackground(drawable);
    }
    
    /**
     * Passes the drawable's padding to the list before the superclass installs it; the drawable
     * must not be null, since getPadding is called on it first.
     */
    @Override
    @Deprecated
    public final void setBackgroundDrawable(final Drawable drawable) {
        final Rect rect = new Rect();
        drawable.getPadding(rect);
        this.appsList.setBackgroundPadding(rect);
        super.setBackgroundDrawable(drawable);
    }
    
    @Override
    public final void setGridSize(final int n, final int n2) {
        super.setGridSize(n, n);
    }
    
    /**
     * Unlike the base version this keeps the container: it drops the list's layer to none (type 0)
     * under hardware acceleration, or turns off cached child drawing otherwise, then drops the
     * page's own layer; layer calls need API 16 or later.
     */
    @Override
    public final void clearViews() {
        if (this.appsList.isHardwareAccelerated()) {
            if (Build.VERSION.SDK_INT >= 16) {
                this.appsList.setLayerType(0, null);
            }
        }
        else {
            this.setChildrenDrawnWithCacheEnabled(false);
        }
        if (Build.VERSION.SDK_INT >= 16) {
            this.setLayerType(0, null);
        }
    }
    
    /**
     * The whole drawer counts as one item, however many apps the list holds.
     */
    @Override
    public final int getItemCount() {
        return 1;
    }
    
    @Override
    public final void setPadding(final int n, final int n2, final int n3, final int n4) {
        super.setPadding(n, n2, n3, n4);
    }
    
    @Override
    public final void clearKeyListeners() {
        final ShortcutAndWidgetContainer shortcutAndWidgetContainer = getShortcutAndWidgetContainer();
        for (int childCount = shortcutAndWidgetContainer.getChildCount(), i = 0; i < childCount; ++i) {
            shortcutAndWidgetContainer.getChildAt(i).setOnKeyListener((View.OnKeyListener)null);
        }
    }
    
    /**
     * Rebuilds the model's contents and rows; does nothing until the constructor has set appsList.
     */
    @Override
    public final void onPause() {
        if (this.appsList != null) {
            this.clearViews();
            final AppsCustomizePagedView appsCustomizePagedView = (AppsCustomizePagedView)this.paged;
            final ArrayList<Object> list = new ArrayList<>();
            ArrayList<AppEntry> collectApps = new ArrayList<>();
            // The page named APPS, like a page whose name matches no group, shows every app with
            // sorted drawer folders ahead of them.
            if (!TextUtils.equals((CharSequence)this.pageName, (CharSequence)"APPS")) {
                final Iterator<AppGroup> iterator = appsCustomizePagedView.appGroups.iterator();
                boolean b = false;
                AppGroup group = null;
                // Scans for the first group whose name equals the page name; b is reset on each
                // pass, so it ends true only after a match breaks out of the loop.
                while (true) {
                    final boolean hasNext = iterator.hasNext();
                    b = false;
                    if (!hasNext) {
                        break;
                    }
                    group = (AppGroup)iterator.next();
                    if (TextUtils.equals((CharSequence)this.pageName, (CharSequence)group.name)) {
                        b = true;
                        break;
                    }
                }
                // A matching group shows its own apps and no folders.
                if (b) {
                    list.addAll(group.apps);
                    collectApps.clear();
                }
                else {
                    list.addAll(AppsCustomizePagedView.allApps);
                    collectApps = this.collectApps();
                }
            }
            else {
                list.addAll(AppsCustomizePagedView.allApps);
                collectApps = this.collectApps();
            }
            // Folders go ahead of apps: with 2 folders and 30 apps the list holds 32 entries,
            // folders at positions 0 and 1.
            final ArrayList<Object> list2 = new ArrayList<Object>();
            list2.addAll(collectApps);
            list2.addAll(list);
            this.adapter.setApps(list2);
            this.adapter.setPageData(this.getPageData());
            final int columns = this.deviceProfile.allAppsColumns;
            this.adapter.refreshRows();
            if (!this.appsList.isHardwareAccelerated()) {
                this.appsList.setLayerType(2, null);
            }
            else {
                this.setChildrenDrawnWithCacheEnabled(true);
                this.setChildrenDrawingCacheEnabled(true);
            }
        }
    }
    
    /**
     * Copies the drawer folder map's values into a new list and sorts that list with
     * TitleComparator2, so the map itself is not reordered.
     */
    private ArrayList<AppEntry> collectApps() {
        final ArrayList<AppEntry> list = new ArrayList<AppEntry>();
        final Iterator<AppEntry> iterator = LauncherModel.drawerFolders.values().iterator();
        while (iterator.hasNext()) {
            list.add(iterator.next());
        }
        Collections.sort(list, (Comparator<? super AppEntry>)new TitleComparator2(this));
        return list;
    }
    
    public final View getAppsView() {
        return (View)this.appsList;
    }
    
    /**
     * Does nothing, so calls that enable or disable child drawing caches through this method leave
     * the children unchanged.
     */
    @Override
	protected final void setChildrenDrawingCacheEnabled(final boolean b) {
    }
    
    /**
     * Treats n as an item position in the list and scrolls to it; the page has no sub-pages of its
     * own.
     */
    @Override
    public final void scrollToPage(final int n) {
        this.appsList.scrollToItem(n);
    }
    
    @Override
    public final void onPageRemoved(final int n) {
    }
    
    /**
     * Rebuilds the model's rows first, then gives the grid adapter the profile's current column
     * count.
     */
    @Override
    public final void onRefresh() {
        final int columns = this.deviceProfile.allAppsColumns;
        this.adapter.refreshRows();
        this.listAdapter.setColumnCount(this.deviceProfile.allAppsColumns);
    }
    
    /**
     * Reconfigures only when the profile's columns or rows differ from the last values applied, so
     * repeated measure passes skip the work.
     */
    @Override
    protected final void onMeasure(final int n, final int n2) {
        super.onMeasure(n, n2);
        if (this.lastColumnCount != this.deviceProfile.allAppsColumns || this.lastRowCount != this.deviceProfile.allAppsRows) {
            this.lastColumnCount = this.deviceProfile.allAppsColumns;
            this.lastRowCount = this.deviceProfile.allAppsRows;
            com.jalnevo.marshlauncher.allapps.AppFilter spanSizeLookup;
            // With no start margin, or on a large screen, rows use ItemTypeFilter; otherwise
            // SplitRowLayoutPolicy gets half the columns rounded up, e.g. 5 columns give ceil(2.5)
            // = 3 and 4 columns give 2.
            if (this.gridStartMargin == 0 || this.deviceProfile.isLargeScreen) {
                spanSizeLookup = new ItemTypeFilter();
            }
            else {
                spanSizeLookup = new SplitRowLayoutPolicy((int)Math.ceil(this.lastColumnCount / 2.0f));
            }
            // The new count goes to the view, then the grid adapter, then the model along with the
            // row count and the chosen span policy.
            this.appsList.setColumns(this.deviceProfile, this.lastColumnCount);
            this.listAdapter.setColumnCount(this.lastColumnCount);
            this.adapter.setGrid(this.lastColumnCount, this.lastRowCount, spanSizeLookup);
        }
    }
}
