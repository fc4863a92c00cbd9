/*
 * Drives the launcher's edit-mode panel, a horizontally paged view that shows one of four tabs:
 * settings, apps and folders, widgets, or wallpapers, selected by contentType. syncPages creates
 * the empty page views for the active tab and syncPageItems fills one page at a time. App and
 * wallpaper pages are filled directly, while widget previews are rendered by WorkerTask objects on
 * the thread pool, prioritised by distance from the current page, and handed back through
 * onSyncWidgetPageItems. Taps add shortcuts, special folders or built-in widgets to the workspace
 * page being shown or scrolled to, and long presses start drags through the DragController.
 * attachLauncher must be called before the view is measured, since nearly every path uses the
 * launcher reference.
 */
package com.jalnevo.marshlauncher;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.app.ProgressDialog;
import android.appwidget.AppWidgetHostView;
import android.appwidget.AppWidgetProviderInfo;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.f;
import com.afollestad.materialdialogs.j;
import com.jalnevo.lowidget.clock.ClockSettingActivity;
import com.jalnevo.lowidget.freestyle.FreeStyleSelectStyleActivity;
import com.jalnevo.lowidget.locontact.ContactWidget;
import com.jalnevo.lowidget.locontact.ContactsSelectActivity;
import com.jalnevo.lowidget.rahmen.FrameWidgetHelper;
import com.jalnevo.lowidget.rahmen.SelectRahmenActivity;
import com.jalnevo.marshlauncher.data.FavoriteStore;
import com.jalnevo.marshlauncher.setting.prefs.SettingsPreferences;
import com.jalnevo.marshlauncher.util.GestureActions;
import com.jalnevo.marshlauncher.util.PackageUtils;
import com.jalnevo.marshlauncher.util.Slog;
import com.jalnevo.marshlauncher.widget.WidgetItem;
import com.jalnevo.wallpaper.LOLiveWallpaper;
import com.jalnevo.wallpaper.TransparentWpaperService;
import com.jalnevo.wallpaper.WallpaperItem;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * As a DragSource it is told the result of each drag it starts through onDropCompleted. The press
 * and long-press callbacks (setActiveIcon, startWidgetBinding, cancelPendingWidget) arrive here
 * from the tiles that take this view as their listener.
 */
public class EditModePagedView extends PagedViewWithDraggableItems implements
        View.OnClickListener, View.OnKeyListener, DragSource,
        IconPressListener, WidgetLongPressListener {
    /**
     * Flag in the default shared preferences. While it is false, tapping the game boost folder
     * entry shows the intro dialog instead of creating the folder.
     */
    private final String gameBoostIntroKey = "KEY_EVER_INTRO_GAMEBOOST_FOLDER";
    /**
     * Same gate for the super folder entry: while this flag is false, a tap only shows the intro
     * dialog.
     */
    private final String superFolderIntroKey = "KEY_EVER_INTRO_SUPER_FOLDER";

    /**
     * Chooses which tab the pages show. syncPages, syncPageItems and getPageIndicatorText each
     * branch on it, and the constructor can switch the starting tab to APP.
     */
    EditModeTabType contentType = EditModeTabType.SETTING;
    /**
     * Null until attachLauncher runs, yet dereferenced by measuring, clicking, dragging and
     * binding, so attachLauncher has to come first.
     */
    Launcher launcher2;
    /**
     * Created on the first measure that has data and reused by beginDrag, the background preview
     * loader and the widget tile binders.
     */
    WidgetPreviewCache widgetPreviewRenderer;
    private DragController dragController;
    /**
     * Item position used to choose the starting page on the first data-ready measure. -1 means
     * page 0, and onScrollStart resets it to -1.
     */
    private int pendingPage = -1;
    private final LayoutInflater inflater;
    private final PackageManager packageManager;
    protected IconCache iconCache;
    /**
     * Kept so a new long-press hint can cancel the one still on screen.
     */
    private Toast longPressToast;

    // Preview dimensions
    private int contentWidth;
    /**
     * Inner size of this view (measured size minus padding), fixed on the first data-ready measure
     * and used as the AT_MOST bound for every page and as the base for cell sizes.
     */
    private int contentHeight;

    /**
     * Number of pages per tab, derived in updatePageCounts from item counts and per-page capacity.
     * The setting tab always has exactly one page.
     */
    private int appPageCount, widgetPageCount, wallpaperPageCount,
            settingPageCount;

    /**
     * Reused canvas for drawing a shortcut icon into its drag bitmap. It is detached from the
     * bitmap after each use.
     */
    private Canvas scratchCanvas;

    // Configuration items
    private int wallpaperColumns, wallpaperRows, widgetRows;
    /**
     * The widget grid is widgetColumns × widgetRows (2 × 2) and the wallpaper grid is 3 × 1. The
     * product also sets how many entries go on one page.
     */
    int widgetColumns;

    /**
     * Gap in pixels between wallpaper cells. It appears both in the cell size formula and as the
     * margin between cells.
     */
    private int cellGap;
    /**
     * Both widget gaps equal the dynamic grid's edge margin. They are set in the constructor.
     */
    private int widgetVerticalGap, widgetHorizontalGap;

    /**
     * Runnables posted by startWidgetBinding. They are kept in fields so cancelWidgetBinding can
     * remove them from the queue before they run.
     */
    private Runnable configureRunnable = null;
    private Runnable bindRunnable = null;
    /**
     * -1 means no binding is in progress. cancelWidgetBinding undoes work by stage: at 0 the
     * runnables are only posted, at 1 a widget id may be allocated, and at 2 a host view is also
     * on the drag layer.
     */
    int widgetBindStage = -1;
    /**
     * -1 while no widget id has been allocated for the pending binding. A non-negative value is
     * deleted from the widget host when the binding is undone.
     */
    int boundWidgetId = -1;
    /**
     * Entry for the provider widget currently being bound. It is non-null only between
     * startWidgetBinding and the cancel or drop that resolves it.
     */
    WidgetItem pendingWidgetInfo = null;
    private PagedViewIcon activeIcon;
    /**
     * True from the start of a widget drag until onDropCompleted. While it is set,
     * cancelPendingWidget leaves the binding alone.
     */
    private boolean widgetDragging = false;

    /**
     * Off-screen page layout, measured once against the content bounds on the first data-ready
     * measure.
     */
    PagedViewCellLayout measureLayout;

    /**
     * Running preview-loading tasks, one per widget page. Entries leave the list when
     * cancelPendingLoads runs or when their page falls outside the loading window.
     */
    ArrayList loadTasks;

    /**
     * Six folder entries followed by the apps given to setFolderItems. This is the content of the
     * APP tab.
     */
    ArrayList appItems;
    /**
     * Mixed entry kinds: AppWidgetProviderInfo, ResolveInfo and LauncherAppWidgetInfo.
     * syncPageItems builds a different tag for each kind.
     */
    ArrayList widgetItems;
    ArrayList wallpaperItems;

    /**
     * Preview results held back while syncDeferred is true instead of being applied to pages.
     * cancelPendingLoads empties it.
     */
    ArrayList deferredSyncTasks = new ArrayList();
    ArrayList cancelledTasks = new ArrayList();

    /**
     * Scratch rect filled by getWidgetSizeRanges. Its left and top are read as minimum width and
     * height, and its right and bottom as maximum.
     */
    private Rect widgetBounds = new Rect();
    ItemStore itemStore = new ItemStore();
    PageState pageState = new PageState();
    PageTracker pageTracker = new PageTracker();
    PageTracker restoredPageTracker = new PageTracker();
    ScrollTracker scrollTracker = new ScrollTracker();
    ScrollTracker restoredScrollTracker = new ScrollTracker();
    PageState restoredPageState = new PageState();

    /**
     * When true, onSyncWidgetPageItems queues results in deferredSyncTasks instead of applying
     * them.
     */
    boolean syncDeferred;
    /**
     * Last custom widget entry tapped (frame, contact, free style or analog clock). Each tap on
     * one of those entries overwrites it.
     */
    LauncherItem lastWidgetTag;

    /**
     * Lets the base class reset its pending state first, then clears the drag flag as well.
     */
    @Override
    protected final void resetPendingState() {
        super.resetPendingState();
        isDragging = false;
    }

    /**
     * Builds the fixed widget catalogue and wallpaper list right away. launcher2 is still null
     * here, so anything that needs the launcher waits for attachLauncher and the first measure.
     */
    public EditModePagedView(Context context, AttributeSet attrs) {
        super(context, attrs);

        inflater = LayoutInflater.from(context);
        packageManager = context.getPackageManager();
        iconCache = LauncherApp.getInstance().getIconCache();

        scratchCanvas = new Canvas();

        loadTasks = new ArrayList();

        appItems = new ArrayList();
        // Starts from the default widget list; everything added below comes after it unless it is
        // inserted at index 0.
        widgetItems = new ArrayList(WidgetLabels.getDefaultWidgets());
        // Uses the first widget of this package when one is installed. Otherwise it adds a
        // placeholder with id -1004, which onClick turns into an open-or-download action for that
        // package.
        List widgets = (List) LauncherModel.widgetsByPackage.get("com.kk.widget");
        if (widgets == null || widgets.size() == 0) {
            widgetItems.add(WidgetLabels.createWidgetInfo(-1004));
        } else {
            widgetItems.add(widgets.get(0));
        }

        widgets = (List) LauncherModel.widgetsByPackage.get("com.kk.superwidget");
        if (widgets == null || widgets.size() == 0) {
            widgetItems.add(WidgetLabels.createWidgetInfo(-1003));
        } else {
            // Picks the fifth widget of the package, or the last one when fewer exist. With 3
            // widgets, min(4, 2) gives index 2; with 10 widgets it gives index 4. An empty list
            // falls back to placeholder -1003.
            widgetItems.add(widgets.get(Math.min(4, widgets.size() - 1)));
        }

        // LOFrame
        LauncherAppWidgetInfo wi = new LauncherAppWidgetInfo(8087, 5);
        // Each built-in entry gets a fixed span and a minimum span. onClick and placeWidget read
        // spanX and spanY, and hasRoomForWidget may search with the minimum span instead.
        wi.spanX = 4;
        wi.spanY = 3;
        wi.minSpanX = WidgetLabels.defaultMinSpan.x;
        wi.minSpanY = WidgetLabels.defaultMinSpan.y;
        widgetItems.add(wi);
        // LOCont
        wi = new LauncherAppWidgetInfo(8088, 5);
        wi.spanX = 1;
        wi.spanY = 1;
        wi.minSpanX = WidgetLabels.defaultMinSpan.x;
        wi.minSpanY = WidgetLabels.defaultMinSpan.y;
        widgetItems.add(wi);
        // LOSwitch
        wi = new LauncherAppWidgetInfo(8089, 5);
        wi.spanX = 4;
        wi.spanY = 1;
        wi.minSpanX = WidgetLabels.switchMinSpan.x;
        wi.minSpanY = WidgetLabels.switchMinSpan.y;
        widgetItems.add(wi);
        // LOStyle
        wi = new LauncherAppWidgetInfo(8091, 5);
        wi.spanX = 4;
        wi.spanY = 4;
        wi.minSpanX = WidgetLabels.defaultMinSpan.x;
        wi.minSpanY = WidgetLabels.defaultMinSpan.y;
        widgetItems.add(wi);

        // LOClock analog
        wi = new LauncherAppWidgetInfo(8090, 5);
        wi.spanX = 2;
        wi.spanY = 2;
        wi.minSpanX = WidgetLabels.defaultMinSpan.x;
        wi.minSpanY = WidgetLabels.defaultMinSpan.y;
        widgetItems.add(wi);

        // LOBoost
        wi = new LauncherAppWidgetInfo(8092, 5);
        wi.spanX = 1;
        wi.spanY = 1;
        wi.minSpanX = WidgetLabels.defaultMinSpan.x;
        wi.minSpanY = WidgetLabels.defaultMinSpan.y;
        widgetItems.add(wi);

        // LOClock digital
        wi = new LauncherAppWidgetInfo(8093, 5);
        wi.spanX = 4;
        wi.spanY = 1;
        wi.minSpanX = WidgetLabels.clockMinSpan.x;
        wi.minSpanY = WidgetLabels.clockMinSpan.y;
        widgetItems.add(wi);

        // Each insert at index 0 pushes the earlier ones right, so the list ends up starting
        // -1000, -1001, -1002, ahead of the default widgets.
        widgetItems.add(0, WidgetLabels.createWidgetInfo(-1002));
        widgetItems.add(0, WidgetLabels.createWidgetInfo(-1001));
        widgetItems.add(0, WidgetLabels.createWidgetInfo(-1000));

        wallpaperItems = new ArrayList(LOLiveWallpaper.getWallpaperItems());

        cellGap = 5;
        wallpaperColumns = 3;
        wallpaperRows = 1;

        // The widget gaps follow the device grid's edge margin, the same value used for this
        // view's padding.
        widgetVerticalGap = LauncherApp.getInstance().getDynamicGrid().getConfig().edgeMarginPx;
        widgetHorizontalGap = widgetVerticalGap;
        widgetColumns = 2;
        widgetRows = 2;

        measureLayout = new PagedViewCellLayout(getContext());
        // Nothing is loaded until onMeasure sees items and marks the data ready.
        needsLoad = false;

        int sort = SettingsPreferences.getEditModeStyle(context);

        // Edit-mode styles 2 and 4 open on the APP tab; every other style opens on SETTING.
        if (sort == 2 || sort == 4) {
            contentType = EditModeTabType.APP;
        }

        // From API 16, an AUTO accessibility setting is raised to YES so the panel is always
        // reported to accessibility services.
        if (android.os.Build.VERSION.SDK_INT >= 16) {
            if (getImportantForAccessibility() == View.IMPORTANT_FOR_ACCESSIBILITY_AUTO) {
                setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
            }
        }
    }

    /**
     * Replaces the app list with the given items and puts six folder entries in front of them. A
     * null list leaves the current content untouched.
     */
    public final void setFolderItems(ArrayList items) {
        if (items != null) {

            // Reuses the existing list when there is one; otherwise a new list is made from the
            // items.
            if (appItems != null) {
                appItems.clear();
                appItems.addAll(items);
            } else {
                appItems = new ArrayList(items);
            }

            // Folder entries, in reverse order of appearance
            AppInfo info = new AppInfo();
            // The entries are inserted at index 0 one after another, so the final order is
            // folderType 256, 257, 258, 259, 260, 261 followed by the apps. onClick dispatches on
            // these types.
            info.title = getResources().getString(
                    R.string.lo_tool_box_widget_title);
            info.iconBitmap = BitmapFactory.decodeResource(getResources(),
                    R.drawable.edit_mode_tool_box_preview);
            info.folderType = 261;

            appItems.add(0, info);

            info = new AppInfo();
            info.title = getResources().getString(
                    R.string.editmode_gameboost_folder_title);
            info.iconBitmap = BitmapFactory.decodeResource(getResources(),
                    R.drawable.edit_mode_game_boost_folder_preview);
            info.folderType = 260;

            appItems.add(0, info);

            info = new AppInfo();
            info.title = getResources().getString(
                    R.string.editmode_mostuse_folder_title);
            info.iconBitmap = BitmapFactory.decodeResource(getResources(),
                    com.jalnevo.marshlauncher.R.drawable.edit_mode_most_use_folder_preview);
            info.folderType = 259;

            appItems.add(0, info);

            info = new AppInfo();
            info.title = getResources()
                    .getString(R.string.editmode_private_folder_title);
            info.iconBitmap = BitmapFactory.decodeResource(getResources(),
                    R.drawable.edit_mode_private_folder_preview);
            info.folderType = 258;

            appItems.add(0, info);

            info = new AppInfo();
            info.title = getResources()
                    .getString(R.string.editmode_super_folder_title);
            info.iconBitmap = BitmapFactory.decodeResource(getResources(),
                    R.drawable.edit_mode_super_folder_preview);
            info.folderType = 257;

            appItems.add(0, info);

            info = new AppInfo();
            info.title = getResources().getString(R.string.pref_folder_title);
            info.iconBitmap = BitmapFactory.decodeResource(getResources(),
                    R.drawable.edit_mode_folder_preview);
            info.folderType = 256;

            appItems.add(0, info);

            // Recomputes page counts and, once the data is ready, rebuilds the pages with the new
            // list.
            refreshPages();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the preview tasks so none of them keeps working for a view that has left the
        // window.
        cancelPendingLoads();
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // Horizontal padding is one edge margin and vertical padding is twice that. contentWidth
        // and contentHeight later subtract this padding.
        AppIconCache config = LauncherApp.getInstance().getDynamicGrid().getConfig();
        setPadding(config.edgeMarginPx, config.edgeMarginPx * 2, config.edgeMarginPx,
                config.edgeMarginPx * 2);
    }

    /**
     * Pages needed per tab, rounded up. For example, 25 apps on a 4 × 3 grid need ceil(25 / 12) =
     * 3 pages, and 11 widget entries at 4 per page also need 3. cellCountX and cellCountY must
     * already be set, which the first data-ready measure does.
     */
    private void updatePageCounts() {
        widgetPageCount = (int) Math.ceil(widgetItems.size()
                / (float) (widgetColumns * widgetRows));
        appPageCount = (int) Math.ceil(appItems.size()
                / (float) (cellCountX * cellCountY));
        wallpaperPageCount = (int) Math.ceil(wallpaperItems.size()
                / (float) (wallpaperColumns * wallpaperRows));
        settingPageCount = 1;

        String msg = "updatePageCounts  mNumAppsPages=" + appPageCount;
    }

    /**
     * Recomputes the page counts and reloads the pages once the data is ready.
     */
    void refreshPages() {
        // Before the first data-ready measure, only a layout is requested so onMeasure can do the
        // initial setup. After it, running loads are cancelled before the page data is
        // invalidated, so no stale preview lands on a rebuilt page.
        updatePageCounts();

        if (isDataReady()) {
            cancelPendingLoads();
            invalidatePageData();
        } else {
            requestLayout();
        }
    }

    /**
     * Cancels every preview task, marks its page dirty, and empties the widget page that task was
     * filling. Queued and cancelled sync results are dropped as well.
     */
    private void cancelPendingLoads() {
        // Cancel any pending async load tasks
        Iterator iter = loadTasks.iterator();
        while (iter.hasNext()) {
            WorkerTask task = (WorkerTask) iter.next();
            task.cancel(false);
            // Removing through the iterator keeps the iteration valid while the list shrinks.
            iter.remove();
            dirtyPageContent.set(task.page,
                    true);

            View v = (View) getPageView(task.page);
            if (v instanceof WidgetPageLayout) {
                ((WidgetPageLayout) v).removeAllItems();
            }
        }
        deferredSyncTasks.clear();
        cancelledTasks.clear();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        // Only the first measure with loaded items sets up the pages
        if (!isDataReady() && !appItems.isEmpty() && !widgetItems.isEmpty()) {
            // Marking the data ready first makes this whole block run only once. Later measures go
            // straight to the base class.
            setDataIsReady();
            setMeasuredDimension(widthSize, heightSize);

            // Needs launcher2, which is another reason attachLauncher must run before this first
            // measure.
            if (widgetPreviewRenderer == null) {
                widgetPreviewRenderer = new WidgetPreviewCache(launcher2);
            }

            measureLayout.setPadding(pageLayoutPaddingLeft, pageLayoutPaddingTop,
                    pageLayoutPaddingRight, pageLayoutPaddingBottom);
            // The app grid is 4 × 3 and the wallpaper tab uses 3 × 2. The choice is made only
            // here, on the first ready measure, from the tab active at that moment.
            cellCountX = 4;
            cellCountY = 3;

            if (contentType == EditModeTabType.WALLPAPER) {
                cellCountX = 3;
                cellCountY = 2;
            }

            // Page counts are recomputed now that the cell counts are known.
            updatePageCounts();

            // For example, a measured width of 1080 with 20px of side padding leaves 1040.
            contentWidth = getMeasuredWidth() - getPaddingLeft()
                    - getPaddingRight();
            contentHeight = getMeasuredHeight() - getPaddingTop()
                    - getPaddingBottom();

            int contentWidthSpec = MeasureSpec.makeMeasureSpec(contentWidth,
                    MeasureSpec.AT_MOST);
            int contentHeightSpec = MeasureSpec.makeMeasureSpec(contentHeight,
                    MeasureSpec.AT_MOST);

            measureLayout.measure(contentWidthSpec, contentHeightSpec);

            // Restore the page indices (the grids have been regenerated now that we
            // have the cell dimensions)
            int newPageIndex = 0;
            // pendingPage is an item position. Below appItems.size() it maps into app pages of 12,
            // so 14 gives page 1. Beyond that, the remainder maps into widget pages of 4, so 35
            // with 30 apps gives (35 − 30) / 4 = page 1.
            if (pendingPage < 0) {
                newPageIndex = 0;
            } else if (pendingPage < appItems.size()) {
                newPageIndex = pendingPage / (cellCountX * cellCountY);
            } else {
                newPageIndex = (pendingPage - appItems.size())
                        / (widgetColumns * widgetRows);
            }
            // Rebuilds the page data starting at the computed page; Math.max guards against a
            // negative index.
            invalidatePageData(Math.max(0, newPageIndex), false);

            // Below API 16, each new page gets a hardware layer right away. updateLayerTypes
            // manages layers from API 16 on.
            if (android.os.Build.VERSION.SDK_INT < 16) {
                int count = getChildCount();
                for (int j = 0; j < count; j++) {
                    View page = getPageView(j);
                    page.setLayerType(View.LAYER_TYPE_HARDWARE, null);
                }
            }
        }

        // The base measure runs on every pass, including the first one.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Called when a tile is pressed. It prepares a provider widget so a following drag can use
     * pendingWidgetInfo. Only WidgetItem tags are handled; any other tag leaves no binding
     * pending.
     */
    @Override
    public final void startWidgetBinding(View v) {
        // Clean up any binding that is already in progress.
        if (pendingWidgetInfo != null) {
            cancelWidgetBinding(false);
        }

        // pendingWidgetInfo holds a new WidgetItem built from the tile's tag, and the size options
        // and binding below work on that object.
        ComponentItemInfo tagInfo = (ComponentItemInfo) v.getTag();
        if (tagInfo instanceof WidgetItem) {
            // Record the bind info, so it can be cancelled if necessary.
            pendingWidgetInfo = new WidgetItem((WidgetItem) v.getTag());
            WidgetItem wi = pendingWidgetInfo;
            AppWidgetProviderInfo info = wi.providerInfo;

            Bundle options;
            // Size options are only built from API 17. The widget's default padding is converted
            // from pixels to dips and subtracted. For example, 16px of horizontal padding at
            // density 2 is 8dp, so a 200dp minimum width is sent as 192.
            if (Build.VERSION.SDK_INT >= 17) {
                WidgetSizeUtils.getWidgetSizeRanges(launcher2, wi.spanX, wi.spanY, widgetBounds);
                Rect padding = AppWidgetHostView.getDefaultPaddingForWidget(launcher2,
                        wi.componentName, null);

                float density = getResources().getDisplayMetrics().density;
                int xPaddingDips = (int) ((padding.left + padding.right) / density);
                int yPaddingDips = (int) ((padding.top + padding.bottom) / density);

                options = new Bundle();
                // These keys match the AppWidgetManager option names for the minimum and maximum
                // widget size.
                options.putInt("appWidgetMinWidth", widgetBounds.left - xPaddingDips);
                options.putInt("appWidgetMinHeight", widgetBounds.top - yPaddingDips);
                options.putInt("appWidgetMaxWidth", widgetBounds.right - xPaddingDips);
                options.putInt("appWidgetMaxHeight", widgetBounds.bottom - yPaddingDips);
            } else {
                options = null;
            }

            // A widget with a configuration activity only stores its options here. A widget
            // without one gets binding and view creation posted at stage 0, so cancelWidgetBinding
            // can still remove both before they run.
            if (info.configure != null) {
                wi.bindOptions = options;
            } else {
                widgetBindStage = 0;
                bindRunnable = new WidgetBindRunnable(this, options, wi);
                post(bindRunnable);
                configureRunnable = new WidgetViewCreateRunnable(this, info,
                        wi);
                post(configureRunnable);
            }
        }
    }

    /**
     * With valid true, whatever was bound is kept (a successful drop) and only the bookkeeping is
     * cleared. With false, the work of the current stage is undone as well.
     */
    private void cancelWidgetBinding(boolean valid) {
        if (!valid) {
            // Taken before the field is nulled, because stage 2 still needs this entry's host
            // view.
            WidgetItem wi = pendingWidgetInfo;
            pendingWidgetInfo = null;

            if (widgetBindStage == 0) {
                removeCallbacks(bindRunnable);
                removeCallbacks(configureRunnable);
            } else if (widgetBindStage == 1) {
                // Returns the allocated id to the widget host so no id stays allocated without a
                // view.
                if (boundWidgetId != -1) {
                    launcher2.getAppWidgetHost().deleteAppWidgetId(boundWidgetId);
                }
                removeCallbacks(configureRunnable);
            } else if (widgetBindStage == 2) {
                if (boundWidgetId != -1) {
                    launcher2.getAppWidgetHost().deleteAppWidgetId(boundWidgetId);
                }
                AppWidgetHostView hostView = wi.hostView;
                // At stage 2 the host view is also attached to the drag layer, and it is removed
                // from there.
                launcher2.getDragLayer().removeView(hostView);
            }
        }
        // Reset in every case so the next binding starts clean, and the active press highlight is
        // cleared.
        widgetBindStage = -1;
        boundWidgetId = -1;
        pendingWidgetInfo = null;
        PagedViewWidget.clearActive();
    }

    @Override
    public final void cancelPendingWidget() {
        // While a widget is being dragged, the binding is kept; onDropCompleted resolves it instead.
        if (!widgetDragging) {
            cancelWidgetBinding(false);
        }
    }

    /**
     * Starts a drag from an app icon or from a widget or wallpaper tile. Returns false when the
     * base class refuses or no drag image can be built.
     */
    @Override
    protected final boolean beginDrag(View v) {
        if (!super.beginDrag(v)) {
            return false;
        }

        // App icons hand the drag to the workspace, which draws its own preview from the view.
        if (v instanceof PagedViewIcon) {
            // App Launcher
            launcher2.getWorkspace().setDragPreview(v);

            launcher2.getWorkspace().beginDrag(v, this);

            return true;
        } else if (v instanceof PagedViewWidget) {
            // Set first so that cancelPendingWidget leaves the binding in place while the drag is
            // set up.
            widgetDragging = true;

            ImageView image = (ImageView) v.findViewById(R.id.widget_preview);
            // A tile whose preview has not loaded yet cannot be dragged, so the flag is cleared
            // again.
            if (image.getDrawable() == null) {
                widgetDragging = false;
                return false;
            }

            float scale = 1f;
            int[] size = null;
            Bitmap b = null;
            Point bitmapOffset = null;
            ComponentItemInfo dragInfo = (ComponentItemInfo) v.getTag();

            if (dragInfo instanceof WidgetItem) {
                // A provider widget can only be dragged after startWidgetBinding has recorded its
                // pending entry.
                if (pendingWidgetInfo == null) {
                    return false;
                }
                WidgetItem wi = pendingWidgetInfo;
                // size is the on-screen size, in pixels, of the widget's cell span.
                size = launcher2.getWorkspace().estimateItemSize(wi.spanX,
                        wi.spanY, true);

                FastBitmapDrawable image2 = (FastBitmapDrawable) image
                        .getDrawable();
                // The preview may grow up to 1.25 times the tile preview but never beyond the span
                // size. A 200px preview with a 300px span allows 250px.
                int maxWidth = Math.min((int) (image2.getIntrinsicWidth() * 1.25f), size[0]);
                int maxHeight = Math.min((int) (image2.getIntrinsicHeight() * 1.25f), size[1]);
                int[] expandedPreviewSize = new int[1];
                Slog.log("apply_widget", "apply_widget_00");
                b = widgetPreviewRenderer.generateWidgetPreview(wi.componentName,
                        wi.previewImage, wi.icon, wi.spanX, wi.spanY,
                        maxWidth, null, expandedPreviewSize);

                // Scale the drag bitmap down to the space reserved for the
                // widget, keeping the aspect ratio.
                int dragBitmapWidth = Math.min(expandedPreviewSize[0],
                        widgetPreviewRenderer.maxWidthForWidgetPreview(wi.spanX));
                // Worked example: a 300px expanded preview, a 240px maximum and a 300px-wide
                // bitmap give a drag width of 240 and a scale of 0.8. If the tile preview is 320px
                // wide, the drag image is offset by (320 − 240) / 2 = 40px so it stays centred.
                scale = dragBitmapWidth / (float) b.getWidth();
                if (dragBitmapWidth < image2.getIntrinsicWidth()) {
                    int diff = (image2.getIntrinsicWidth() - dragBitmapWidth) / 2;
                    bitmapOffset = new Point(diff, 0);
                }
                // The drag carries the pending entry, which holds the bind options, rather than
                // the tile's tag.
                dragInfo = wi;
            } else if (dragInfo instanceof LauncherItem) {
                // Built-in entries render a preview from their resource, passing the launcher icon
                // as the icon. A null bitmap aborts the drag.
                LauncherItem li = (LauncherItem) v.getTag();
                size = launcher2.getWorkspace().estimateItemSize(dragInfo.spanX,
                        dragInfo.spanY, true);

                FastBitmapDrawable image2 = (FastBitmapDrawable) image
                        .getDrawable();
                int maxWidth = Math.min((int) (image2.getIntrinsicWidth() * 1.25f), size[0]);
                int maxHeight = Math.min((int) (image2.getIntrinsicHeight() * 1.25f), size[1]);
                int[] expandedPreviewSize = new int[1];
                Slog.log("apply_widget", "apply_widget_00");
                b = widgetPreviewRenderer.generateWidgetPreview(new ComponentName(launcher2,
                        Launcher.class.getClass()),
                        WidgetLabels.getPreviewResource(li.widgetInfo),
                        R.mipmap.ic_launcher_home,
                        dragInfo.spanX, dragInfo.spanY, maxWidth,
                        null, expandedPreviewSize);

                if (b == null) {
                    return false;
                }

                // Scale the drag bitmap down to the space reserved for the
                // widget, keeping the aspect ratio.
                int dragBitmapWidth = Math.min(expandedPreviewSize[0],
                        widgetPreviewRenderer.maxWidthForWidgetPreview(dragInfo.spanX));
                scale = dragBitmapWidth / (float) b.getWidth();
                if (dragBitmapWidth < image2.getIntrinsicWidth()) {
                    int diff = (image2.getIntrinsicWidth() - dragBitmapWidth) / 2;
                    bitmapOffset = new Point(diff, 0);
                }
            } else {
                // Shortcut entries use their full-resolution activity icon at its natural size and
                // always drop as a 1 × 1 item.
                ResolveItemInfo li = (ResolveItemInfo) v.getTag();
                Drawable unadaptiveIcon = iconCache.getFullResIcon(li.activityInfo);
                b = Bitmap.createBitmap(unadaptiveIcon.getIntrinsicWidth(),
                        unadaptiveIcon.getIntrinsicHeight(),
                        Bitmap.Config.ARGB_8888);

                // The canvas is saved and restored around the render, then detached so it keeps no
                // reference to b.
                scratchCanvas.setBitmap(b);

                scratchCanvas.save();
                WidgetPreviewCache.renderDrawableToBitmap(unadaptiveIcon, b, 0, 0,
                        unadaptiveIcon.getIntrinsicWidth(),
                        unadaptiveIcon.getIntrinsicHeight());

                scratchCanvas.restore();
                scratchCanvas.setBitmap(null);

                dragInfo.spanY = 1;
                dragInfo.spanX = 1;
            }

            // Only a WidgetItem without a preview image skips the scale-down of the drag preview.
            boolean scaleDownForDragPreview = !((dragInfo instanceof WidgetItem) && (((WidgetItem) dragInfo).previewImage == 0));
            // outline is a same-size copy of b, used for the workspace's drop outline.
            Bitmap outline = Bitmap.createScaledBitmap(b, b.getWidth(),
                    b.getHeight(), false);
            // The edit panel is hidden for the duration of the drag.
            launcher2.setEditPanelVisible(false);
            launcher2.getWorkspace().setDragOutline(dragInfo, outline,
                    scaleDownForDragPreview);
            dragController.startDrag(image, b, this, dragInfo,
                    DragController.KEEP_SOURCE, bitmapOffset, scale);
            // Both bitmaps are recycled as soon as startDrag returns, so any later drawing from b
            // or outline would hit a recycled bitmap.
            outline.recycle();
            b.recycle();
            return true;
        }

        // Other view types were accepted by the base class and need no drag setup here.
        return true;
    }

    /**
     * Items dragged from this panel are not deleted by a fling.
     */
    @Override
    public final boolean supportsFlingToDelete() {
        return false;
    }

    @Override
    public final void onDragReleased() {
    }

    /**
     * Cancels loads and empties every page. Widget pages are also marked dirty; app pages only
     * lose their icons.
     */
    public final void resetTouchState() {
        cancelPendingLoads();

        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View v = getPageView(i);
            if (v instanceof WidgetPageLayout) {
                ((WidgetPageLayout) v).removeAllItems();
                dirtyPageContent.set(i,
                        true);
            } else if (v instanceof BasePageView) {
                ((BasePageView) v).removeAllItems();
            }
        }
    }

    /**
     * Switching to a different tab starts at page 0, while re-selecting the same tab keeps the
     * current page. Either way the pages are rebuilt.
     */
    public final void setContentType(EditModeTabType type) {
        int change = getCurrentPage();
        if (this.contentType != type) {
            change = 0;
        }
        this.contentType = type;
        invalidatePageData(change, false);
    }

    /**
     * Supplies the launcher and drag controller that most methods use, and registers
     * widgetChangeReceiver for the four widget-creation and clock-update actions.
     * unregisterWidgetReceiver is the matching teardown.
     */
    public final void attachLauncher(Launcher launcher, DragController dragController2) {
        launcher2 = launcher;
        dragController = dragController2;
        launcher2.register(widgetChangeReceiver, new IntentFilter(
                FrameWidgetHelper.ACTION_WIDGET_CREATE));
        launcher2.register(widgetChangeReceiver, new IntentFilter(ContactWidget.SELECT_CREATE_ACTION));
        launcher2.register(widgetChangeReceiver, new IntentFilter(
                "com.jalnevo.lowidget.ACTION_FREE_STYLE_WIDGET_CREATE"));
        launcher2.register(widgetChangeReceiver, new IntentFilter(
                "action_clock_view_update"));
    }

    /**
     * Field initialisers run before the constructor body, so the receiver already exists when
     * attachLauncher registers it.
     */
    private BroadcastReceiver widgetChangeReceiver = new WidgetUpdateReceiver(EditModePagedView.this);

    /**
     * Taps on app-tab icons create a folder or a shortcut. Taps on widget-tab tiles open an
     * editor, place a widget or apply a wallpaper action. New items go to the workspace page being
     * scrolled to, or to the current one when no scroll is pending.
     */
    @Override
    public void onClick(View v) {
        if (v instanceof PagedViewIcon) {
            AppInfo app = (AppInfo) v.getTag();
            // itemType 1 routes to folder creation by folderType. Any other item type adds a
            // shortcut for the app's intent.
            if (app.itemType == 1) {
                int type = app.folderType;
                // Each folder type has its own flow. The chooser flows pass their own number (35,
                // 36 or 69) as the last argument of ChoseAppsActivity.start.
                if (type == 256) {
                    // Plain folder
                    ChoseAppsActivity.start(launcher2,
                            new ArrayList(),
                            SettingsPreferences.getHideApps(launcher2),
                            launcher2
                                    .getString(R.string.select_drawer_folder_apps_title),
                            35);
                } else if (type == 257) {
                    // Super folder
                    SharedPreferences sharedPref2 = PreferenceManager
                            .getDefaultSharedPreferences(launcher2);
                    // Until the intro flag is set, a tap only shows the intro dialog, which cannot
                    // be cancelled or dismissed by touching outside. The chooser opens on a later
                    // tap.
                    boolean everIntro = sharedPref2.getBoolean(
                            superFolderIntroKey, false);
                    if (!everIntro) {
                        f dialog = new j(
                                launcher2)
                                .a(com.afollestad.materialdialogs.r.LIGHT)
                                .a(R.string.editmode_super_folder_title)
                                .b(R.string.super_folder_intro_text)
                                .d(null)
                                .c(R.string.got_it)
                                .a(
                                        new IntroPrefDialogCallback(this,
                                                sharedPref2)).g();
                        dialog.setCancelable(false);
                        dialog.setCanceledOnTouchOutside(false);
                    } else {
                        everIntro = true;
                    }

                    if (everIntro) {
                        // Creating a super folder requires the premium key package. Without it,
                        // the upgrade dialog is shown instead.
                        if (!PackageUtils.isKeyInstalled(launcher2,
                                "com.jalnevo.prime",
                                "com.jalnevo.PREMIUN_KEY")) {
                            PackageUtils.showPrimeDialog(launcher2);
                        } else {
                            LauncherSetting.logEvent("EditModePagedView", "AddSuperFolder");
                            ChoseAppsActivity.start(
                                    launcher2,
                                    new ArrayList(),
                                    SettingsPreferences.getHideApps(launcher2),
                                    launcher2
                                            .getString(R.string.select_drawer_folder_apps_title),
                                    36);
                        }
                    }
                } else if (type == 258) {
                    // Private folder
                    boolean isShowPrivate = SettingsPreferences
                            .isPrivateFolderEnabled(launcher2);
                    // When the private folder is disabled, a notice with a settings callback
                    // appears. Only one private folder may exist, so a second is refused with a
                    // notice. Otherwise the chooser opens with the stored private apps
                    // preselected.
                    if (!isShowPrivate) {

                        f dialog = new j(
                                launcher2)
                                .a(com.afollestad.materialdialogs.r.LIGHT)
                                .a(R.string.notice)
                                .b(R.string.private_folder_enable_dialog_msg)
                                .d(null)
                                .c(R.string.ok)
                                .a(new SettingsDialogCallback(this)).g();
                    } else {
                        boolean privateFolderIsHave = LauncherModel
                                .hasPrivateFolder();
                        if (privateFolderIsHave) {
                            f dialog = new j(
                                    launcher2)
                                    .a(com.afollestad.materialdialogs.r.LIGHT)
                                    .a(R.string.notice)
                                    .b(R.string.private_folder_ishave_dialog_msg)
                                    .d(null)
                                    .c(R.string.got_it)
                                    .a(new EmptyDialogCallback(this))
                                    .g();
                        } else {
                            ChoseAppsActivity.start(
                                    launcher2,
                                    PackageUtils
                                            .joinPackageNames(SettingsPreferences
                                                    .getPrivateFolderApps(launcher2)),
                                    null,
                                    launcher2
                                            .getString(com.jalnevo.marshlauncher.R.string.pref_common_select_application_title),
                                    69);
                        }
                    }

                } else if (type == 259) {
                    // Most used apps folder
                    final boolean ishave = LauncherModel
                            .hasMostUseFolder();
                    // Only one most-used folder is allowed. When hasMostUseFolder reports one, a
                    // notice is shown instead.
                    if (ishave) {
                        f dialog = new j(
                                launcher2)
                                .a(com.afollestad.materialdialogs.r.LIGHT)
                                .a(R.string.notice)
                                .b(R.string.mostuse_folder_ishave_dialog_msg)
                                .d(null)
                                .c(R.string.got_it)
                                .a(new NoopDialogCallback(this))
                                .g();
                    } else {
                        // The stored favourite components, as flattened component strings in their
                        // recorded order.
                        List<String> componentNames = FavoriteStore
                                .getInstance(launcher2).getAll();

                        Workspace workspace = launcher2.getWorkspace();

                        // getNextPageIndex returns -1 when no page change is pending, and the
                        // current screen is used then.
                        final int currentScreen = workspace.getNextPageIndex();
                        final CellLayout layout = (CellLayout) workspace
                                .getChildAt(currentScreen == -1 ? workspace
                                        .getCurrentScreenIndex() : currentScreen);
                        long screenId = workspace.getIdForScreen(layout);
                        // A negative screen id means the layout is not a known screen, so nothing
                        // is created.
                        if (screenId < 0) {
                            return;
                        }

                        int spanXY2[] = new int[2];
                        // Needs one free cell; spanXY2 receives its x and y.
                        if (layout.findEmptyCell(spanXY2, 1)) {
                            final int cellX = spanXY2[0];
                            final int cellY = spanXY2[1];

                            FolderIcon newFolder = launcher2
                                    .addFolder(layout, screenId, cellX, cellY);

                            // Both lists are ';'-terminated strings. An app is skipped when its
                            // package name plus ';' occurs in the hidden list, or its flattened
                            // component plus ';' occurs in the private list. With a hidden list of
                            // 'a.b;c.d;', every component of package c.d is skipped.
                            String exclude = SettingsPreferences
                                    .getHideApps(launcher2);
                            String disable = SettingsPreferences
                                    .getPrivateFolderApps(launcher2);
                            // Walks from the end, so the last recorded entries are added first.
                            // Empty entries are skipped.
                            for (int i = componentNames.size() - 1; i >= 0; i--) {
                                if (!componentNames.get(i).isEmpty()) {
                                    ComponentName cmp = ComponentName
                                            .unflattenFromString(componentNames
                                                    .get(i));

                                    AppInfo2 appinfo = new AppInfo2(
                                            cmp, iconCache);
                                    if (!exclude.contains(cmp.getPackageName()
                                            + ";")
                                            && !disable.contains(cmp
                                            .flattenToString() + ";")) {
                                        newFolder.addItem(appinfo);
                                    }
                                }
                            }
                            // Nothing recorded yet: fill the folder from the hotseat
                            if (newFolder.getInfo().contents.size() == 0) {
                                // Only app items whose container is -101 and that are not hidden
                                // are copied, each as a fresh item built from its component.
                                for (int i = 0; i < LauncherModel.workspaceItems
                                        .size(); i++) {
                                    AppEntry2 itemInfo = (AppEntry2) LauncherModel.workspaceItems
                                            .get(i);
                                    if (itemInfo instanceof AppInfo2) {
                                        if (itemInfo.container == -101L
                                                && !launcher2
                                                .isAppHidden((AppInfo2) itemInfo)) {
                                            AppInfo2 appInfo = new AppInfo2(
                                                    itemInfo.getIntent()
                                                            .getComponent(),
                                                    iconCache);

                                            newFolder
                                                    .addItem(appInfo);
                                        }
                                    }
                                }
                            }
                            // The apps are stored in the new folder, which is recorded as the
                            // most-used one (hasMostUseFolder).
                            Folder.afterItemDrop(newFolder.folder);
                            // The folder id is appended to the stored key as ':' + id + ';'. For
                            // example, id 42 turns an empty key into ':42;'.
                            SettingsPreferences.setFolderMostUseKey(launcher2, SettingsPreferences
                                    .getFolderMostUseKey(launcher2) + ":" + newFolder.getInfo().id + ";");
                            return;
                        } else {
                            // No free cell on the target page shows the out-of-space message, and
                            // no folder is created.
                            launcher2.showOutOfSpaceMessage(false);
                        }

                    }

                } else if (type == 260) {
                    // Game boost folder
                    boolean everIntroGameBoost = false;

                    SharedPreferences sharedPref = PreferenceManager
                            .getDefaultSharedPreferences(launcher2);
                    everIntroGameBoost = sharedPref.getBoolean(
                            gameBoostIntroKey, false);
                    // Until this flag is set, the tap only shows the intro. Creation happens on a
                    // later tap.
                    if (!everIntroGameBoost) {
                        new j(launcher2)
                                .a(com.afollestad.materialdialogs.r.LIGHT)
                                .a(R.string.notice)
                                .b(R.string.editmode_gameboost_folder_msg)
                                .d(null)
                                .c(R.string.got_it)
                                .a(
                                        new GameBoostIntroDialogCallback(this,
                                                sharedPref)).g();
                    } else {
                        everIntroGameBoost = true;
                    }

                    if (everIntroGameBoost) {
                        // Any stored game boost id means such a folder already exists. A notice is
                        // shown and nothing more happens.
                        final long[] temp = SettingsPreferences
                                .getGameBoostIds(launcher2);
                        if (temp.length > 0) {
                            new j(launcher2)
                                    .a(com.afollestad.materialdialogs.r.LIGHT)
                                    .a(R.string.notice)
                                    .b(R.string.game_folder_exist)
                                    .d(null)
                                    .c(R.string.got_it)
                                    .a(new EditModeDialogCallback(this)).g();
                            return;
                        }

                        // The progress dialog cannot be cancelled by the user and is handed to
                        // FilterAppsTask, which runs on the shared thread pool.
                        final ProgressDialog progress = new ProgressDialog(
                                launcher2, R.style.HoloLightAlertDialog);
                        progress.setMessage(getResources().getString(
                                R.string.please_wait));
                        progress.show();
                        progress.setCancelable(false);

                        new FilterAppsTask(this, progress)
                                .executeOnExecutor(
                                        AsyncTask.THREAD_POOL_EXECUTOR,
                                        (Void) null);

                    }
                } else if (type == 261) {
                    // Tool box folder

                    Workspace workspace = launcher2.getWorkspace();
                    final int currentScreen = workspace.getNextPageIndex();
                    final CellLayout layout = (CellLayout) workspace
                            .getChildAt(currentScreen == -1 ? workspace
                                    .getCurrentScreenIndex() : currentScreen);
                    long screenId = workspace.getIdForScreen(layout);
                    if (screenId < 0) {
                        return;
                    }

                    int spanXY2[] = new int[2];
                    if (layout.findEmptyCell(spanXY2, 1)) {
                        final int cellX = spanXY2[0];
                        final int cellY = spanXY2[1];

                        FolderIcon newFolder = launcher2.addFolder(layout,
                                screenId, cellX, cellY);

                        // The title and uri arrays are indexed in step with resIds, so each array
                        // needs at least four entries.
                        String[] titles = getResources().getStringArray(
                                R.array.folder_nice_tool_box_tools_title);
                        String[] uris = getResources().getStringArray(
                                R.array.folder_nice_tool_box_tools_uri);
                        int resIds[] = {R.drawable.battery_gadget,
                                R.drawable.ic_tool_box_data_usage,
                                R.drawable.ic_tool_box_app_manage,
                                R.drawable.effect};

                        // Each tool becomes an item with id -1, its title from the array, an
                        // intent built from this package's name and the matching uri, and an icon
                        // from resIds. It is then added to the new folder.
                        for (int i = 0; i < resIds.length; i++) {
                            AppInfo2 app2 = new AppInfo2();
                            app2.title = titles[i];
                            Intent intent = PackageUtils
                                    .createToolIntent(launcher2.getPackageName(),
                                            uris[i]);
                            app2.intent = (intent);
                            app2.id = -1L;
                            Bitmap icon = IconUtils
                                    .createIconBitmap(
                                            getResources().getDrawable(resIds[i]),
                                            getContext());
                            app2.setIcon(icon);
                            newFolder.addItem(app2);
                        }
                        // The tools are stored in the new folder.
                        Folder.afterItemDrop(newFolder.folder);
                    } else {
                        launcher2.showOutOfSpaceMessage(false);
                    }

                }

            } else {
                // Any other app entry becomes a single-cell shortcut in container -100 on the
                // chosen page.
                Intent intent = app.intent;

                Workspace workspace = launcher2.getWorkspace();

                final int currentScreen = workspace.getNextPageIndex();
                final CellLayout layout = (CellLayout) workspace
                        .getChildAt(currentScreen == -1 ? workspace.getCurrentScreenIndex()
                                : currentScreen);
                long screenId = workspace.getIdForScreen(layout);
                if (screenId < 0) {
                    return;
                }

                int spanXY2[] = new int[2];
                if (layout.findEmptyCell(spanXY2, 1)) {
                    final int cellX = spanXY2[0];
                    final int cellY = spanXY2[1];

                    launcher2.addShortcut(intent,
                            -100L, screenId, cellX, cellY);
                } else {
                    launcher2.showOutOfSpaceMessage(false);
                }
            }
        } else if (v instanceof PagedViewWidget) {

            final Object tag = v.getTag();
            if (tag instanceof LauncherItem) {
                // Any exception thrown here is swallowed, so the bounce animation below still runs
                // when handling fails.
                try {
                    LauncherItem info = (LauncherItem) tag;
                    LauncherAppWidgetInfo widgetInfo = info.widgetInfo;

                    // Negative ids are the edit-mode actions and pack placeholders. Ids 8087 to
                    // 8093 are the built-in widgets created in the constructor.
                    if (widgetInfo.id == -1000) {
                        // edit theme
                        launcher2.showThemes();
                    } else if (widgetInfo.id == -1001) {
                        // edit wallpaper
                        launcher2.showWallpapers();
                    } else if (widgetInfo.id == -1002) {
                        GestureActions.startShortcutSelection(launcher2, launcher2.getWorkspace());
                    } else if (widgetInfo.id == -1003) {
                        // Placeholders for absent widget packs open that package, or lead to its
                        // download.
                        PackageUtils.openOrDownload((Context) launcher2,
                                "com.kk.superwidget");
                    } else if (widgetInfo.id == -1004) {
                        PackageUtils.openOrDownload((Context) launcher2,
                                "com.kk.widget");
                    } else if (widgetInfo.id == 8087) {
                        // These custom widgets first check for room on the target screen and only
                        // then open their setup activity with a newly generated item id. The
                        // frame, free style and analog clock entries search for their full span,
                        // while the contact entry searches only for its minimum span.
                        lastWidgetTag = info;
                        if (hasRoomForWidget(lastWidgetTag.spanX,
                                lastWidgetTag.spanY, lastWidgetTag.spanX,
                                lastWidgetTag.spanY)) {
                            SelectRahmenActivity.start(launcher2,
                                    (int) LauncherApp.getItemIdProvider()
                                            .generateNewItemId(), false);
                        }

                    } else if (widgetInfo.id == 8088) {
                        lastWidgetTag = info;
                        if (hasRoomForWidget(lastWidgetTag.spanX,
                                lastWidgetTag.spanY, lastWidgetTag.minSpanX,
                                lastWidgetTag.minSpanY)) {
                            ContactsSelectActivity.start(launcher2,
                                    (int) LauncherApp.getItemIdProvider()
                                            .generateNewItemId(), false, false);
                        }

                    } else if (widgetInfo.id == 8089) {
                        // The switch widget needs no setup and is placed directly.
                        final LauncherItem wi = (LauncherItem) tag;
                        if (placeWidget(wi.widgetInfo, wi, null)) {
                        }

                    } else if (widgetInfo.id == 8091) {
                        lastWidgetTag = info;
                        if (hasRoomForWidget(lastWidgetTag.spanX,
                                lastWidgetTag.spanY, lastWidgetTag.spanX,
                                lastWidgetTag.spanY)) {
                            FreeStyleSelectStyleActivity.start(launcher2,
                                    (int) LauncherApp.getItemIdProvider()
                                            .generateNewItemId(), false);
                        }

                    } else if (widgetInfo.id == 8090) {
                        lastWidgetTag = info;
                        if (hasRoomForWidget(lastWidgetTag.spanX,
                                lastWidgetTag.spanY, lastWidgetTag.spanX,
                                lastWidgetTag.spanY)) {
                            ClockSettingActivity.start(launcher2, 101, false);
                        }

                    } else if (widgetInfo.id == 8092) {
                        // The boost widget is placed directly, and a successful placement is
                        // followed by an update broadcast.
                        final LauncherItem wi = (LauncherItem) tag;
                        if (placeWidget(wi.widgetInfo, wi, null)) {
                            Intent updateIntent = new Intent("com.jalnevo.ACTION_LO_BOOST_CLEAR_UPDATA");
                            launcher2.sendBroadcast(updateIntent);
                        }

                    } else {
                        // Any other built-in entry is placed directly with its own span.
                        placeWidget(widgetInfo, tag, null);
                    }
                } catch (Exception e2) {

                }


            } else if (tag instanceof WallpaperItem) {
                try {
                    WallpaperItem wpItem = (WallpaperItem) tag;
                    // Wallpaper entry types: 48 picks a live wallpaper, 49 offers a chooser for
                    // the system set-wallpaper intent, 50 shows the dialog built there with the
                    // stored wallpaper colour, 51–53 open or download the wallpaper package when
                    // it is missing, and 54 sets the transparent live wallpaper service.
                    switch (wpItem.type) {
                        case 48:
                            launcher2.pickLiveWallpaper();
                            break;

                        case 49:
                            Intent wallpaperIntent = new Intent(
                                    Intent.ACTION_SET_WALLPAPER);
                            launcher2.startActivity(Intent.createChooser(
                                    wallpaperIntent, launcher2
                                            .getString(R.string.select_wallpaper)));
                            break;
                        case 50:
                            int color = SettingsPreferences.getLoColorWallpaper(launcher2);
                            com.android.colorpicker.b_2 dialog = new com.android.colorpicker.b_2(
                                    launcher2, color, true, 0xffffff);
                            dialog.b();
                            dialog.a();
                            dialog.a(new ColorPickedListener(EditModePagedView.this));
                            dialog.show();
                            break;
                        case 51:
                        case 52:
                        case 53:
                            if (!PackageUtils.isAppInstalled(launcher2,
                                    "com.kk.wallpaper")) {
                                PackageUtils
                                        .openOrDownload((Context) launcher2,
                                                "com.kk.wallpaper");
                            }

                            if (wpItem.type == 51) {

                            } else if (wpItem.type == 52) {

                            } else if (wpItem.type == 53) {

                            }
                            break;
                        case 54:
                            PackageUtils.setLiveWallpaper(launcher2,
                                    TransparentWpaperService.class);
                            break;
                        default:
                            break;
                    }
                } catch (Exception e) {

                }

            }

            // Every tap on a tile plays a short bounce. The preview moves down by dragViewOffsetY
            // pixels in 125ms, then back to 0 in 100ms, played in sequence with an accelerating
            // curve.
            float scale2d = getResources().getDimensionPixelSize(
                    R.dimen.dragViewOffsetY);
            ImageView image = (ImageView) v.findViewById(R.id.widget_preview);
            AnimatorSet bounce = AnimationFactory.createAnimatorSet();
            ValueAnimator tyuAnim = AnimationFactory.ofFloat(image,
                    "translationY", scale2d);
            tyuAnim.setDuration(125);
            ValueAnimator tydAnim = AnimationFactory.ofFloat(image,
                    "translationY", 0f);
            tydAnim.setDuration(100);
            bounce.play(tyuAnim).before(tydAnim);
            bounce.setInterpolator(new AccelerateInterpolator());
            bounce.start();

            // Widgets from the widget packs are added by long press
            if (tag instanceof WidgetItem) {
                WidgetItem widgetItem = (WidgetItem) tag;
                if (TextUtils.equals(widgetItem.componentName
                        .getPackageName(), "com.kk.superwidget")
                        || TextUtils.equals(widgetItem.componentName
                        .getPackageName(), "com.kk.widget")) {
                    // Cancelling the previous toast keeps repeated taps from stacking up hints.
                    if (longPressToast != null) {
                        longPressToast.cancel();
                    }
                    longPressToast = Toast.makeText(launcher2, R.string.long_press_widget_to_add, Toast.LENGTH_SHORT);
                    longPressToast.show();
                }
            }

        }
    }

    /**
     * Adds a built-in widget to container -100 on the target workspace page with the widget's own
     * span. Returns whether addWidget placed it, or false when the page has no screen id.
     */
    boolean placeWidget(LauncherAppWidgetInfo widgetInfo, Object tag,
                        int[] location) {
        boolean placed = false;

        int[] mSpanXY = {widgetInfo.spanX, widgetInfo.spanY};

        Workspace workspace = launcher2.getWorkspace();

        final int currentScreen = workspace.getNextPageIndex();
        final CellLayout layout = (CellLayout) workspace
                .getChildAt(currentScreen == -1 ? workspace.getCurrentScreenIndex()
                        : currentScreen);

        long screenId = workspace.getIdForScreen(layout);
        if (screenId < 0) {
            return false;
        }

        // A null location is replaced by {-1, -1} before it is passed on.
        if (location == null) {
            location = new int[]{-1, -1};
        }
        placed = launcher2.addWidget(((LauncherItem) tag),
                -100L, screenId, location, mSpanXY);

        String id = null;
        switch ((int) widgetInfo.id) {
            case 8080:
                id = "LOCleaner";
                break;
            case 8081:
                id = "LOSearch";
                break;
            case 8082:
                id = "LOPicks";
                break;
            case 8083:
                id = "LOWeather";
                break;
            case 8087:
                id = "LOFrame";
                break;
            case 8088:
            case 8089:
                id = "LOSwitch";
                break;
            case 8090:
                id = "LOAnalogClock";
                break;
            case 8091:
                id = "LOFreeStyle";
                break;
            case 8092:
                id = "LOBoost";
                break;
            case 8093:
                id = "LODigitalClock";
                break;
            default:
                break;
        }
        if (id != null) {
            String eventName = "Widget_" + id;
        }
        return placed;

    }

    public static void showPrivateFolderRemoveDialog(Context ctx) {
        new j(ctx)
                .a(com.afollestad.materialdialogs.r.LIGHT).a(R.string.notice)
                .b(R.string.private_folder_unremove_dialog_msg).d(null)
                .c(R.string.got_it).a(new BlankDialogCallback()).g();
    }

    /**
     * Ends a drag that started in this panel. Unless the drag ended in a fling to delete, the
     * pending binding is resolved and widgetDragging is cleared at the end.
     */
    @Override
    public final void onDropCompleted(View target, DragObject d, boolean flingToDelete,
                             boolean success) {
        if (!flingToDelete) {
            // Drag mode ends unless the drop succeeded on the workspace or the delete target.
            if (!success
                    || !((target == launcher2.getWorkspace()) || (target instanceof DeleteDropTarget))) {
                launcher2.exitDragMode();
            }
        } else {
            // After a fling to delete, nothing below runs: widgetDragging and the pending binding
            // are left as they are.
            return;
        }

        // Drag state is cleared for every drop that is not a fling.
        launcher2.updateDragState(false, false);

        // The out-of-space check applies only to drops on the workspace. It tests the
        // current screen for a free span of the dragged item's size.
        if (!success) {
            boolean flag = false;

            if (target instanceof Workspace) {
                int page = launcher2.getCurrentWorkspaceScreen();

                Workspace workspace = (Workspace) target;
                CellLayout layout = (CellLayout) workspace.getChildAt(page);

                // The cast requires the dragged item to be an AppEntry2 whenever a failed drop
                // lands on the workspace.
                AppEntry2 app = (AppEntry2) d.dragInfo;

                if (layout != null) {
                    // Spans are prepared before the current page is searched for a free area of
                    // that size. When none exists, the failure is reported as lack of room.
                    CellLayout.prepareItemSpans(app);
                    flag = !layout.findCellForSpan(null, app.spanX, app.spanY);
                }
            }

            if (flag) {
                launcher2.showOutOfSpaceMessage(false);
            }

            // After a failed drop the drag view is cleaned up at once instead of being deferred.
            d.deferDragViewCleanup = false;
        }

        // When the drop succeeded, the binding is kept; otherwise it is undone by stage.
        cancelWidgetBinding(success);

        widgetDragging = false;
    }

    /**
     * While scrolling, tasks for pages in the scroll direction, counted from the current page on,
     * keep their computed priority, and the rest drop to 19. For example, when moving from page 2
     * toward page 4, tasks for pages 2 and up keep theirs and page 1 gets 19.
     */
    @Override
    protected final void onPageScrollUpdate(int newForegroundPage, int offset,
                                            int viewCount) {
        super.onPageScrollUpdate(newForegroundPage, offset, viewCount);
        Iterator iter = loadTasks.iterator();
        while (iter.hasNext()) {
            WorkerTask task = (WorkerTask) iter.next();
            int newPri = task.page;
            if ((nextPage > currentPage && newPri >= currentPage)
                    || (nextPage < currentPage && newPri <= currentPage)) {
                task.setThreadPriority(getPagePriority(newPri));
            } else {
                task.setThreadPriority(19);
            }
        }
    }

    /**
     * Sets the same visibility on every direct child of the container.
     */
    private static void setChildrenVisibility(ViewGroup container, int vis) {
        for (int i = 0, count = container.getChildCount(); i < count; i++) {
            container.getChildAt(i).setVisibility(vis);
        }
    }

    /**
     * Fills one app page with icons for items from page × 12 up to min(page × 12 + 12, size). For
     * example, page 1 shows items 12 to 23, and the last page may be partial.
     */
    private void bindAppPage(final int pageIndex) {
        boolean isRtl = isLayoutRightToLeft();
        final int NUM_APP_PAGE = cellCountX
                * cellCountY;

        final int startPos = NUM_APP_PAGE * pageIndex;
        int ListSize;

        ListSize = appItems.size();

        final int endPos = Math.min(startPos + NUM_APP_PAGE, ListSize);

        final BasePageView page = (BasePageView) getPageView(pageIndex);
        page.removeAllItems();
        Resources res = this.launcher2.getResources();
        int appsStart = 0;
        int appsEnd = 0;

        if (pageIndex > 0) {
            appsStart = startPos;
            appsEnd = Math.min(startPos + NUM_APP_PAGE, ListSize);
        } else {
            appsStart = startPos;
            appsEnd = endPos;
        }

        for (int j = appsStart; j < appsEnd; ++j) {
            AppInfo info = null;
            // An entry that cannot be read as an AppInfo is skipped.
            try {
                info = (AppInfo) this.appItems.get(j);
            } catch (Exception e) {
            }

            if (info != null) {
                // Sets iconMode on the list's own item object before the icon binds it.
                info.iconMode = 1;
                PagedViewIcon icon = (PagedViewIcon) this.inflater.inflate(
                        com.jalnevo.marshlauncher.R.layout.apps_customize_application, page, false);
                icon
                        .bindIcon(info, this);
                icon.setOnClickListener(this);
                icon.setOnKeyListener(this);
                icon.setTextColor(res.getColor(android.R.color.white));

                // Position within the page: item 17 on page 1 is cell 5, so x = 1 and y = 1. In
                // right-to-left layouts x is mirrored to 4 − 1 − 1 = 2.
                int cellIndex = j - startPos;
                int x = cellIndex % this.cellCountX;
                int y = cellIndex / this.cellCountX;
                if (isRtl)
                    x = this.cellCountX - x - 1;
                CellLayout.LayoutParams lp = new CellLayout.LayoutParams(
                        x,
                        y, 1, 1);

                page
                        .addViewToCellLayout(icon, -1, j, lp, false);
            }
        }
        // Layer types are refreshed because the page content changed.
        updateLayerTypes();

    }

    /**
     * Distance from the target page (nextPage when a scroll is pending, else currentPage) minus
     * the smallest distance of any running task, floored at 0. With current page 3 and tasks on
     * pages 2 and 5, the nearest is 1, so page 6 gives 3 − 1 = 2 and page 4 gives 0. With no tasks
     * the result is always 0.
     */
    private int distanceToCurrentPage(int page) {
        int currentPage = this.currentPage;
        if (this.nextPage >= 0)
            currentPage = nextPage;
        int minDistanceFromCurrent = 2147483647;

        Iterator iter = this.loadTasks.iterator();
        while (iter.hasNext()) {
            WorkerTask task = (WorkerTask) iter.next();
            int p = task.page;
            int d = Math.abs(p - currentPage);
            minDistanceFromCurrent = Math.min(minDistanceFromCurrent, d);
        }

        int d = Math.abs(page - currentPage);
        return d - Math.min(d, minDistanceFromCurrent);
    }

    final int getPagePriority(int page) {
        int d = distanceToCurrentPage(page);
        // A page at distance 0 gets priority 1, and every other page gets 19.
        return (d > 0) ? (d <= 1 ? 19 : 19) : 1;
    }

    /**
     * Queues a background preview load for one widget page. Tasks outside the loading window
     * around the current page are cancelled first, and the survivors get their priority refreshed.
     */
    void prepareLoadWidgetPreviewsTask(int page, ArrayList widgets,
                                       int cellWidth, int cellHeight) {
        // Drop the tasks for pages that are out of the visible window
        Iterator iter = loadTasks.iterator();
        while (iter.hasNext()) {
            WorkerTask task = (WorkerTask) iter.next();
            int taskPage = task.page;
            if (taskPage >= getWindowStart(currentPage) && taskPage <= getWindowEnd(currentPage)) {
                task.setThreadPriority(getPagePriority(taskPage));
                continue;
            }
            task.cancel(false);
            iter.remove();
        }

        // The start delay grows by 200ms per page of distance, so distance 2 waits 400ms and
        // distance 0 starts at once.
        final int sleepMs = Math.max(0, distanceToCurrentPage(page) * 200);
        AsyncTaskPageData pageData = new AsyncTaskPageData(page, widgets, cellWidth, cellHeight,
                new DelayedTaskRunner(this, sleepMs), new TaskRemovedCallback(this),
                widgetPreviewRenderer);

        // Distance and priority are computed before the new task joins loadTasks, so it does not
        // count itself.
        WorkerTask task = new WorkerTask(page, PageLoadType.LoadWidgetPreviewData);
        task.setThreadPriority(getPagePriority(page));
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new AsyncTaskPageData[]{pageData});
        loadTasks.add(task);
    }

    /**
     * Measures a page against the content bounds and makes it at least as wide as the content.
     */
    private void measureToPage(View v) {
        int widthSpec = MeasureSpec.makeMeasureSpec(contentWidth,
                MeasureSpec.AT_MOST);
        int heightSpec = MeasureSpec.makeMeasureSpec(contentHeight,
                MeasureSpec.AT_MOST);

        v.setMinimumWidth(contentWidth);
        v.measure(widthSpec, heightSpec);
    }

    /**
     * Fills one wallpaper page, 3 entries per page, directly on the calling thread, decoding each
     * preview resource.
     */
    private void bindWallpaperPage(final int pageIndex) {
        final int NUM_APP_PAGE = wallpaperColumns
                * wallpaperRows;

        ArrayList<Object> pendingAddList = new ArrayList<Object>();

        // Cell size: with contentWidth 1000, no page padding and a 5px gap, each cell is (1000 − 2
        // × 5) / 3 = 330px wide. With a single row, the height is the full inner height.
        int contentWidth = (this.contentWidth - pageLayoutPaddingLeft - pageLayoutPaddingRight - (wallpaperColumns - 1)
                * cellGap)
                / wallpaperColumns;
        int contentHeight = (this.contentHeight - pageLayoutPaddingTop - pageLayoutPaddingBottom - (wallpaperRows - 1)
                * cellGap)
                / wallpaperRows;

        int startPos = NUM_APP_PAGE * pageIndex;
        for (int j = startPos; j < Math.min(startPos + NUM_APP_PAGE,
                wallpaperItems.size()); ++j)
            pendingAddList.add(wallpaperItems.get(j));

        WidgetPageLayout widgetPage = (WidgetPageLayout) getPageView(pageIndex);
        widgetPage.setColumnCount(widgetPage.getCellCountX());
        for (int x = 0; x < pendingAddList.size(); ++x) {
            Object rawInfo = pendingAddList.get(x);

            PagedViewWidget picksWidget = (PagedViewWidget) this.inflater
                    .inflate(R.layout.editmode_wallpaper, widgetPage, false);
            if (rawInfo instanceof WallpaperItem) {
                WallpaperItem wpItem = (WallpaperItem) rawInfo;

                picksWidget.applyPreview(
                        new FastBitmapDrawable(BitmapFactory.decodeResource(
                                getResources(), wpItem.previewRes)), false);

                TextView wpName = (TextView) picksWidget
                        .findViewById(R.id.widget_name);
                if (wpName != null) {
                    wpName.setText(wpItem.title);
                }
                // Only WallpaperItem tiles get a tag, which onClick reads.
                picksWidget.setTag(wpItem);
            }

            picksWidget.setOnClickListener(this);
            picksWidget.setOnKeyListener(this);
            int cellIndex = x;
            int x2 = cellIndex % wallpaperColumns;
            int y2 = cellIndex / wallpaperColumns;

            GridLayout.LayoutParams lp = new GridLayout.LayoutParams(
                    GridLayout.spec(y2, GridLayout.TOP),
                    GridLayout.spec(x2, GridLayout.TOP));
            lp.width = contentWidth;
            lp.height = contentHeight;
            lp.setGravity(Gravity.TOP | Gravity.START);
            // Gaps go only between cells, as left and top margins.
            if (x2 > 0) {
                lp.leftMargin = cellGap;
            }
            if (y2 > 0) {
                lp.topMargin = cellGap;
            }

            widgetPage.addView(picksWidget, lp);
        }
    }

    /**
     * Renders a preview for each item into data.generatedImages, in item order. A null task skips
     * the cancellation checks. A cancelled task returns early with only the previews made so far.
     */
    void loadWidgetPreviewsInBackground(WorkerTask task, AsyncTaskPageData data) {
        if (task != null) {
            // Syncs the thread priority with the task's current setting before and between items,
            // so reprioritisation during a scroll takes effect mid-load.
            task.syncThreadPriority();
        }

        ArrayList items = data.items;
        ArrayList images = data.generatedImages;
        int count = items.size();
        for (int i = 0; i < count; i++) {
            if (task != null) {
                // Stop early if the task was cancelled
                if (task.isCancelled()) {
                    return;
                }
                task.syncThreadPriority();
            }
            images.add(widgetPreviewRenderer.getPreview(items.get(i)));
        }
    }

    void onSyncWidgetPageItems(AsyncTaskPageData data) {
        Log.e("Test", "onSyncWidgetPageItems2104");
        // Results are queued while syncDeferred is set, and queued data is not cleaned up here.
        if (syncDeferred) {
            deferredSyncTasks.add(data);
        } else {
            try {
                // Item i's bitmap goes to child i of the page, so the children must be in the same
                // order as data.items.
                View pageView = getPageView(data.page);
                if (pageView instanceof WidgetPageLayout) {
                    WidgetPageLayout layout = (WidgetPageLayout) pageView;
                    int count = data.items.size();
                    for (int i = 0; i < count; i++) {
                        PagedViewWidget widget = (PagedViewWidget) layout.getChildAt(i);
                        if (widget != null) {
                            Bitmap preview = (Bitmap) data.generatedImages.get(i);
                            widget.applyPreview(new FastBitmapDrawable(preview), false);
                        }
                    }
                    // Layers are refreshed, then the remaining tasks are reprioritised, since this
                    // page no longer needs loading.
                    updateLayerTypes();

                    // Update the priorities of the remaining tasks
                    for (Object o : loadTasks) {
                        WorkerTask task = (WorkerTask) o;
                        task.setThreadPriority(getPagePriority(task.page));
                    }
                    return;
                }
            } finally {
                // Cleanup runs whether or not the page was found.
                data.cleanup(false);
            }
        }
    }

    /**
     * Rebuilds the empty pages for the current tab. Old views are removed and loads cancelled,
     * then one page view is added per page count. syncPageItems fills the items in.
     */
    @Override
    public final void syncPages() {
        prepareSyncPages();
        removeAllViews();
        cancelPendingLoads();

        Context context = getContext();
        if (contentType == EditModeTabType.APP) {
            for (int i = 0; i < appPageCount; i++) {
                final BasePageView page = new BasePageView(launcher2,
                        this, null);
                page.setCellCount(cellCountX, cellCountY);
                // Children are hidden while the new page is measured and shown again before it is
                // added.
                setChildrenVisibility(page, View.GONE);
                int contentWidthSpec = MeasureSpec.makeMeasureSpec(contentWidth,
                        MeasureSpec.AT_MOST);
                int contentHeightSpec = MeasureSpec.makeMeasureSpec(contentHeight,
                        MeasureSpec.AT_MOST);
                page.setMinimumWidth(contentWidth);
                page.measure(contentWidthSpec, contentHeightSpec);

                setChildrenVisibility(page, View.VISIBLE);
                addView(page, new PagedLayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));

            }

            String msg = "syncPages 2  ContentType.Applications add view count="
                    + appPageCount;
        } else if (contentType == EditModeTabType.WIDGET) {

            for (int i = 0; i < widgetPageCount; i++) {
                WidgetPageLayout page = new WidgetPageLayout(
                        context, widgetColumns, widgetRows);
                // The top padding is the full widget padding and the bottom half of it.
                // syncPageItems subtracts the same 1.5 × padding from the cell height.
                int widgetPadding = getResources().getDimensionPixelSize(R.dimen.edit_mode_widget_padding);
                page.setPadding(0, widgetPadding, 0, widgetPadding / 2);

                measureToPage(page);
                addView(page, new PagedLayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));

            }

        } else if (contentType == EditModeTabType.WALLPAPER) {
            for (int i = 0; i < wallpaperPageCount; i++) {
                WidgetPageLayout page = new WidgetPageLayout(
                        context, wallpaperColumns, wallpaperRows);

                measureToPage(page);

                addView(page, new PagedLayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
            }

        } else if (contentType == EditModeTabType.SETTING) {
            // The setting tab is a single page inflated from a layout. Its six entries forward
            // clicks and touches to the launcher, which must therefore implement both listener
            // interfaces.
            for (int i = 0; i < settingPageCount; i++) {
                EditModeSettingLayoutView v = (EditModeSettingLayoutView) ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                        .inflate(R.layout.editmode_setting_tab_view, null);

                // In compact mode the first menu row loses its padding.
                if (Launcher.compactSettings) {
                    LinearLayout bgLayout1 = (LinearLayout) v.findViewById(R.id.menu_app_linear_first);
                    bgLayout1.setPadding(0, 0, 0, 0);
                }

                LinearLayout appSel = (LinearLayout) v
                        .findViewById(R.id.menu_app_layout2);
                LinearLayout widgetSel = (LinearLayout) v
                        .findViewById(R.id.menu_app_layout3);
                LinearLayout wallpaperSel = (LinearLayout) v
                        .findViewById(R.id.menu_app_layout4);
                LinearLayout effectSel = (LinearLayout) v
                        .findViewById(R.id.menu_app_layout6);
                LinearLayout scrollSel = (LinearLayout) v
                        .findViewById(R.id.menu_app_layout7);
                LinearLayout hShowSel = (LinearLayout) v
                        .findViewById(R.id.menu_app_layout8);

                appSel.setOnClickListener(launcher2);
                widgetSel.setOnClickListener(launcher2);
                wallpaperSel.setOnClickListener(launcher2);
                effectSel.setOnClickListener(launcher2);
                scrollSel.setOnClickListener(launcher2);
                hShowSel.setOnClickListener(launcher2);

                appSel.setOnTouchListener(launcher2);
                widgetSel.setOnTouchListener(launcher2);
                wallpaperSel.setOnTouchListener(launcher2);
                effectSel.setOnTouchListener(launcher2);
                scrollSel.setOnTouchListener(launcher2);
                hShowSel.setOnTouchListener(launcher2);

                launcher2.bindSettingTab(v);

                measureToPage(v);
                addView(v, new PagedLayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
            }
        } else {
            // Any tab type not handled above throws.
            throw new RuntimeException("Invalid ContentType");
        }

        finishSyncPages();
    }

    /**
     * Fills one page with the current tab's items; the setting page needs nothing. Afterwards the
     * page indicator is hidden when it has fewer than two children.
     */
    @Override
    public final void syncPageItems(final int page, final boolean immediate) {
        if (contentType == EditModeTabType.WIDGET) {
            int NUM_PER_PAGE = widgetColumns
                    * widgetRows;
            final int startPos = NUM_PER_PAGE * page;

            ArrayList<Object> picksList = new ArrayList<Object>();

            // Cell width: contentWidth 1000, no page padding and a 16px gap give (1000 − 16) / 2 =
            // 492. The height first subtracts 1.5 × the widget padding set in syncPages, then the
            // page padding and one row gap, and is halved.
            int contentWidth = (this.contentWidth - pageLayoutPaddingLeft - pageLayoutPaddingRight - (widgetColumns - 1) * widgetHorizontalGap)
                    / widgetColumns;
            int PagePadding = getResources().getDimensionPixelSize(R.dimen.edit_mode_widget_padding);

            int contentHeight = ((int) (this.contentHeight - PagePadding * 1.5f) - pageLayoutPaddingTop - pageLayoutPaddingBottom - (widgetRows - 1) * widgetVerticalGap)
                    / widgetRows;

            for (int j = startPos; j < Math.min(startPos + NUM_PER_PAGE,
                    widgetItems.size()); ++j)
                picksList.add(widgetItems.get(j));

            View pageLayout = getPageView(page);
            if (pageLayout instanceof WidgetPageLayout) {
                WidgetPageLayout widgetPage = (WidgetPageLayout) pageLayout;
                widgetPage.setColumnCount(widgetPage.getCellCountX());
                for (int x = 0; x < picksList.size(); ++x) {
                    Object rawInfo = picksList.get(x);

                    PagedViewWidget picksWidget = (PagedViewWidget) this.inflater
                            .inflate(
                                    com.jalnevo.marshlauncher.R.layout.editmode_customize_widget,
                                    widgetPage, false);
                    ImageView preview = (ImageView) picksWidget
                            .findViewById(R.id.widget_preview);
                    preview.setBackgroundResource(R.drawable.screenpanel_for_widget_custom);

                    boolean shortcut = false;
                    // Installed provider widget: its spans come from the launcher's size rules,
                    // and the tile takes this view as its listener.
                    if (rawInfo instanceof AppWidgetProviderInfo) {
                        AppWidgetProviderInfo info = (AppWidgetProviderInfo) rawInfo;
                        WidgetItem item = new WidgetItem(info);
                        final int[] cellSpan = Launcher.getSpanForWidget(launcher2,
                                info);
                        item.spanX = cellSpan[0];
                        item.spanY = cellSpan[1];
                        final int[] minSpan = Launcher.getMinSpanForWidget(launcher2,
                                info);
                        item.minSpanX = minSpan[0];
                        item.minSpanY = minSpan[1];
                        picksWidget.bindAppWidget(info, cellSpan,
                                widgetPreviewRenderer);
                        picksWidget.setTag(item);
                        picksWidget.setListener(this);

                    } else if (rawInfo instanceof ResolveInfo) {
                        // Fill in the shortcuts information
                        ResolveInfo resolveInfo = (ResolveInfo) rawInfo;
                        // Shortcut activity: stored as item type 1 with its component, and no
                        // listener is set.
                        ComponentItemInfo item = new ResolveItemInfo(
                                resolveInfo.activityInfo);
                        item.itemType = 1;
                        item.componentName = new ComponentName(
                                resolveInfo.activityInfo.packageName,
                                resolveInfo.activityInfo.name);
                        picksWidget.bindResolveInfo(packageManager,
                                resolveInfo, widgetPreviewRenderer);
                        picksWidget.setTag(item);

                    } else if (rawInfo instanceof LauncherAppWidgetInfo) {
                        // Built-in entry: stored as item type 5 with the spans set in the
                        // constructor.
                        LauncherAppWidgetInfo widgetInfo = (LauncherAppWidgetInfo) rawInfo;
                        LauncherItem item = new LauncherItem(
                                widgetInfo);
                        item.itemType = 5;
                        item.spanX = widgetInfo.spanX;
                        item.spanY = widgetInfo.spanY;
                        item.minSpanX = widgetInfo.minSpanX;
                        item.minSpanY = widgetInfo.minSpanY;
                        picksWidget.bindWidgetItem(widgetInfo,
                                widgetPreviewRenderer);
                        picksWidget.setTag(item);

                        if (widgetInfo.id == -1000
                                || widgetInfo.id == -1001
                                || widgetInfo.id == -1002
                                || widgetInfo.id == -1003
                                || widgetInfo.id == -1004) {
                            shortcut = true;// no drag for the edit entries
                        } else {
                            picksWidget.setListener(this);
                        }
                    }
                    picksWidget.setOnClickListener(this);
                    // Only entries that can be dragged get the long-click and touch handlers.
                    if (!shortcut) {
                        picksWidget.setOnLongClickListener(this);
                        picksWidget.setOnTouchListener(this);
                    }
                    picksWidget.setOnKeyListener(this);
                    // With two columns, tile x goes to column (x + 1) mod 2 and row x / 2. Tile 0
                    // lands in column 1 of row 0, tile 1 in column 0 of row 0, and tile 2 in
                    // column 1 of row 1.
                    int cellIndex = x + 1;
                    int x2 = cellIndex % widgetColumns;
                    int y2 = x / widgetColumns;

                    GridLayout.LayoutParams lp = new GridLayout.LayoutParams(
                            GridLayout.spec(y2, GridLayout.TOP),
                            GridLayout.spec(x2, GridLayout.TOP));
                    lp.width = contentWidth;
                    lp.height = contentHeight;
                    lp.setGravity(Gravity.CENTER);
                    // Column 0 tiles get a left margin of 1.1 × the gap, tiles in later columns a
                    // right margin, and rows after the first a top margin.
                    if (x2 > 0) {
                        lp.rightMargin = widgetHorizontalGap;
                    } else {
                        lp.leftMargin = (int) (widgetHorizontalGap * 1.1f);
                    }
                    if (y2 > 0) {
                        lp.topMargin = widgetVerticalGap;
                    }

                    widgetPage.addView(picksWidget, lp);
                }

                // Wait until the pages are measured (which may not occur until
                // after the layout pass).
                widgetPage.setOnLayoutListener(new ItemPlacementRunnable(this,
                        contentWidth, contentHeight, widgetPage, immediate, page,
                        picksList));
            }
        } else if (contentType == EditModeTabType.APP) {
            bindAppPage(page);
        } else if (contentType == EditModeTabType.SETTING) {
            // do nothing
        } else {
            // WIDGET, APP and SETTING are handled above, so the WALLPAPER tab ends up here.
            bindWallpaperPage(page);
        }

        if (getPageIndicator() != null) {
            if (getPageIndicator().getChildCount() < 2) {
                getPageIndicator().setVisibility(View.GONE);
            } else {
                getPageIndicator().setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Pages are stored in reverse child order. With 3 children, page 0 is child 2 and page 2 is
     * child 0.
     */
    @Override
    public final View getPageView(int index) {
        return getChildAt(getChildIndexForPage(index));
    }

    @Override
    protected final int getChildIndexForPage(int index) {
        return getChildCount() - index - 1;
    }

    @Override
    protected final void onPageRemoved(int newPageIndex) {
    }

    /**
     * Gives hardware layers only to the visible pages plus one neighbour. With 5 pages and only
     * page 2 visible, pages 2 and 3 get layers; with only the last page 4 visible, pages 3 and 4
     * do. Nothing changes below API 16.
     */
    final void updateLayerTypes() {
        // Update the layer type if we are hardware accelerated
        if (Build.VERSION.SDK_INT >= 16) {
            int childCount = this.getChildCount();
            getVisiblePages(tempVisiblePagesRange);
            int leftScreen = tempVisiblePagesRange[0];
            int rightScreen = tempVisiblePagesRange[1];
            int rightScreenSlop = -1;

            if (leftScreen == rightScreen) {
                // If only one page is visible, also prepare its neighbour
                if (rightScreen < childCount - 1) {
                    rightScreenSlop = rightScreen + 1;
                    rightScreen = rightScreen + 1;
                } else if (leftScreen > 0) {
                    rightScreenSlop = leftScreen - 1;
                    leftScreen = leftScreen - 1;
                }
            } else {
                rightScreenSlop = leftScreen + 1;
            }

            // Update all the pages
            for (int i = 0; i < childCount; i++) {
                View layout = (View) getPageView(i);

                // First pass: every page outside the chosen range releases its layer before the
                // second pass creates any new one.
                if (!(leftScreen <= i && i <= rightScreen &&
                        (i == rightScreenSlop || shouldDrawChild(layout)))) {
                    layout.setLayerType(View.LAYER_TYPE_NONE, null);
                }
            }

            // Second pass: pages in range that are drawn, or are the extra neighbour, get a
            // hardware layer if they lack one.
            for (int i = 0; i < childCount; i++) {
                View layout = getPageView(i);
                if (leftScreen <= i && i <= rightScreen &&
                        (i == rightScreenSlop || shouldDrawChild(layout))) {
                    if (layout.getLayerType() != View.LAYER_TYPE_HARDWARE) {
                        layout.setLayerType(View.LAYER_TYPE_HARDWARE, null);
                    }
                }
            }
        }
    }

    @Override
    protected final void applyScrollOffset(float progress) {
        // Scroll progress is passed straight to the overscroll effect.
        overScroll(progress);
    }

    public final int getContentWidth() {
        return contentWidth;
    }

    /**
     * Without hardware acceleration the layer cache is rebuilt. With it, child drawing caches are
     * enabled between the current and target pages, or the current page ± 1 when no scroll is
     * pending.
     */
    @Override
    protected final void refreshCacheWindow() {
        super.refreshCacheWindow();

        if (!this.isHardwareAccelerated()) {
            // Update the drawing caches
            updateLayerCache(true);
        } else {
            if (nextPage != -1) {
                setCacheEnabledRange(currentPage, nextPage);
            } else {
                setCacheEnabledRange(currentPage - 1, currentPage + 1);
            }
        }
    }

    /**
     * Bounds may arrive in either order and are clamped to the existing children. (3, 1) covers 1
     * to 3, and (−1, 1) covers 0 to 1. Child indices are used directly here.
     */
    private void setCacheEnabledRange(int top, int bottom) {
        // Enable the cache only for neighboring pages
        if (top > bottom) {
            int tmp = bottom;
            bottom = top;
            top = tmp;
        }

        int childCount = getChildCount();
        top = Math.max(top, 0);
        bottom = Math.min(bottom, childCount - 1);

        for (int i = top; i <= bottom; i++) {
            View child = getChildAt(i);

            if (child instanceof CellLayout) {
                ((CellLayout) child).setChildrenDrawnWithCacheEnabled(true);
                ((CellLayout) child).setChildrenDrawingCacheEnabled(true);
            } else if (child instanceof WidgetPageLayout) {
                ((WidgetPageLayout) child).setChildrenDrawnWithCacheEnabled(true);
                ((WidgetPageLayout) child).setChildrenDrawingCacheEnabled(true);
            }
        }
    }

    private void updateLayerCache(boolean setLayout) {
        // With setLayout true, or while pages are moving, layer types are recomputed for the
        // visible window. Otherwise each page's layer is set by API level alone.
        boolean updateLayer = setLayout || isPageMoving();

        if (updateLayer) {
            updateLayerTypes();
        } else {
            for (int i = 0; i < getChildCount(); i++) {
                View layout = getChildAt(i);
                if (layout instanceof CellLayout) {
                    if (Build.VERSION.SDK_INT >= 16) {
                        ((CellLayout) layout)
                                .enableHardwareLayers(false);
                    } else {
                        ((CellLayout) layout)
                                .enableHardwareLayers(true);
                    }
                } else if (layout instanceof WidgetPageLayout) {
                    if (Build.VERSION.SDK_INT >= 16) {
                        ((WidgetPageLayout) layout).setLayerType(View.LAYER_TYPE_NONE, null);
                    } else {
                        ((WidgetPageLayout) layout).setLayerType(View.LAYER_TYPE_HARDWARE, null);
                    }
                }
            }
        }
    }

    /**
     * Turns drawing caches off for every page in software mode. It also forces a scroll update and
     * drops any pending start page.
     */
    @Override
    protected final void onScrollStart() {
        super.onScrollStart();

        if (isHardwareAccelerated()) {
            updateLayerCache(false);
        } else {
            int childCount = getChildCount();
            for (int i = 0; i < childCount; i++) {
                View layout = getChildAt(i);

                if (layout instanceof CellLayout) {
                    ((CellLayout) layout).setChildrenDrawnWithCacheEnabled(false);

                    if (!isHardwareAccelerated()) {
                        ((CellLayout) layout).setChildrenDrawingCacheEnabled(false);
                    }
                } else if (layout instanceof WidgetPageLayout) {
                    ((WidgetPageLayout) layout).setChildrenDrawnWithCacheEnabled(false);

                    if (!isHardwareAccelerated()) {
                        ((WidgetPageLayout) layout).setChildrenDrawingCacheEnabled(false);
                    }
                }
            }
        }
        forceScreenScrolled = true;
        pendingPage = -1;
    }

    /**
     * Only one icon holds the press state. The previous one ends its press-hold before it is
     * replaced, and a null argument just ends it.
     */
    @Override
    public final void setActiveIcon(PagedViewIcon v) {
        if (activeIcon != null) {
            activeIcon.endPressHold();
        }
        activeIcon = v;
    }

    /**
     * The loading window is up to five pages wide, two on either side of pos, shifted inward at
     * the ends. With 10 pages, pos 0 gives 0–4, pos 5 gives 3–7 and pos 9 gives 5–9. With 3 pages
     * it is 0–2.
     */
    @Override
    protected final int getWindowStart(int pos) {
        int pageCount = getChildCount();
        return Math.max(Math.min(pos - 2, pageCount - Math.min(pageCount, 5)), 0);
    }

    /**
     * End of that same window, never past the last page; getWindowStart and this method always
     * bound the same range together.
     */
    @Override
    protected final int getWindowEnd(int pos) {
        int pageCount = getChildCount();
        return Math.min(Math.max(pos + 2, Math.min(pageCount, 5) - 1), pageCount - 1);
    }

    /**
     * Uses the target page while a scroll is pending. The format gets a 1-based position and the
     * tab's page count, so page index 1 of 3 formats with 2 and 3.
     */
    @Override
    protected final String getPageIndicatorText() {
        int position = currentPage;
        String key;
        int num;

        if (nextPage != -1) {
            position = nextPage;
        }

        if (contentType == EditModeTabType.APP) {
            key = getContext().getString(R.string.apps_customize_apps_scroll_format);
            num = appPageCount;
        } else if (contentType == EditModeTabType.WIDGET) {
            key = getContext().getString(R.string.apps_customize_widgets_scroll_format);
            num = widgetPageCount;
        } else if (contentType == EditModeTabType.WALLPAPER) {
            key = getContext().getString(R.string.wallpapers_tab_label);
            num = wallpaperPageCount;
        } else if (contentType == EditModeTabType.SETTING) {
            key = getContext().getString(R.string.menu_tab_label);
            num = settingPageCount;
        } else {
            throw new RuntimeException("Invalid ContentType");
        }
        return String.format(key, position + 1, num);
    }

    @Override
    public final void onPageSelected() {}

    /**
     * Key navigation between tiles and pages is delegated to the shared handler.
     */
    @Override
    public boolean onKey(View view, int i, KeyEvent inputEvent) {
        return PagedViewKeyHandler.handleKey(view, i, inputEvent);
    }

    /**
     * Exceptions from unregistering, such as for a receiver that was never registered, are
     * swallowed, so this may be called more than once.
     */
    public final void unregisterWidgetReceiver() {
        try {
            launcher2.unregisterReceiver(widgetChangeReceiver);
        } catch (Exception e) {
        }
    }

    /**
     * Forwards child additions to the base class's page bookkeeping.
     */
    @Override
    public void onChildViewAdded(View parent, View child) {
        super.onChildAdded(child);
    }

    /**
     * Checks the target workspace page for a free area of searchSpanX × searchSpanY. Returns false
     * when the page has no screen id or no layout. When the area is missing, it also shows the
     * out-of-space message, flagged for the hotseat when that layout is the hotseat.
     */
    private boolean hasRoomForWidget(int spanX, int spanY, int searchSpanX, int searchSpanY) {
        int[] touchXY = {spanX, spanY};
        Workspace workspace = launcher2.getWorkspace();
        final int currentScreen = workspace.getNextPageIndex();
        final long screenId = workspace.getIdForScreen((CellLayout) workspace
                .getChildAt(currentScreen == -1 ? workspace.getCurrentScreenIndex() : currentScreen));
        if (screenId < 0) {
            return false;
        }

        CellLayout layout = launcher2.getCellLayout(
                -100L, screenId);
        if (layout == null) {
            return false;
        }

        if (!layout.findCellForSpan(touchXY, searchSpanX, searchSpanY)) {
            launcher2
                    .showOutOfSpaceMessage(launcher2.isHotseatLayout(layout));
            return false;
        } else {
            return true;
        }
    }

}
