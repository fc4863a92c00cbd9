package com.jalnevo.marshlauncher;

import android.animation.ValueAnimator;
import android.app.WallpaperManager;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.jalnevo.marshlauncher.gesture.FlingDetector;
import com.jalnevo.marshlauncher.gesture.GestureListener;
import com.jalnevo.marshlauncher.gesture.RotateGestureDetector;
import com.jalnevo.marshlauncher.gesture.TwoFingerSwipeDetector;
import com.jalnevo.marshlauncher.setting.prefs.SettingsPreferences;
import com.jalnevo.marshlauncher.util.GestureActions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

/**
 * The desktop: one CellLayout page per screen id, kept in screenIds (page order) and screenLayouts
 * (by id). Items are bound into the cells of their screen, and icons are dragged between cells, onto
 * other icons (a new folder) or onto folders.
 */
public class Workspace extends PagedView implements DragSource, DragHandler, DragScroller, GestureListener {
    // Desktop gestures, switched on and off from the gesture settings.
    public static boolean swipeGestureEnabled;
    /**
     * Static, so every Workspace shares these flags, and each constructor sets the gesture flags
     * again.
     */
    public static boolean pinchGestureEnabled;
    public static boolean doubleTapGestureEnabled;
    public static boolean twoFingerSwipeGestureEnabled;
    public static boolean twoFingerRotateGestureEnabled;
    public static boolean accessibilityEnabled;
    public static boolean fullScreenEnabled;
    public static boolean searchBarEnabled;

    // Drag states: nothing, an icon held over an icon (new folder), over a folder; ReorderCellTask
    // sets 3 (reorder).
    static final int DRAG_STATE_NONE = 0;
    static final int DRAG_STATE_CREATE_FOLDER = 1;
    static final int DRAG_STATE_ADD_TO_FOLDER = 2;

    /**
     * Delays in ms: hovering over an icon before a folder is offered, and before items move aside
     * for a reorder.
     */
    private static final int FOLDER_CREATION_DELAY = 250;
    private static final int REORDER_DELAY = 250;
    private static final int OVERVIEW_TRANSITION_TIME = 250;
    private static final float OVERVIEW_SCALE = 0.7f;

    // Set when pages are added or removed in overview; cleared once the desktop is back.
    private static boolean screensChanged;
    // Cell metrics per orientation, 0 landscape and 1 portrait: left/top cell size, right/bottom gap.
    private static final Rect[] dragBounds = new Rect[2];

    Launcher launcher;
    DragController dragController;
    /**
     * Kept in step with the child views: screenIds.get(i) is the id of child page i. screenLayouts
     * holds the same pages by id.
     */
    final ArrayList<Long> screenIds = new ArrayList<Long>();
    final HashMap<Long, CellLayout> screenLayouts = new HashMap<Long, CellLayout>();

    WorkspaceState workspaceState = WorkspaceState.NORMAL;
    boolean suppressAdjacentFade;
    boolean wallpaperTapSent;
    // 0 at rest; 6 while a pinch or rotation is in progress.
    int touchState;

    // Drag state shared with the cell tasks.
    CellHighlighter pendingFolderTask;
    Bitmap dragBitmap;
    int[] dragCellCoords = new int[2];
    float[] dragPosition = new float[2];
    CellLayout dragTargetLayout;
    int lastHoverCellX = -1;
    int lastHoverCellY = -1;

    // While set, onDropCompleted is kept in deferredAction and run later.
    boolean deferDropCompleted;
    private Runnable deferredAction;

    private int dragState = DRAG_STATE_NONE;
    private View dragChild;
    private View dropOverView;
    private final DelayedTask delayedTask = new DelayedTask(this);
    private float backgroundAlpha;

    private final GestureDetector doubleTapDetector;
    private final ScaleGestureDetector scaleDetector;
    private final RotateGestureDetector rotateDetector;
    private final TwoFingerSwipeDetector twoFingerSwipeDetector;
    private final FlingDetector flingDetector;
    private boolean oneFingerTouch;

    public Workspace(Context context) {
        this(context, null);
    }

    public Workspace(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Workspace(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Outside a Launcher context, launcher stays null. Only onWindowVisibilityChanged and
        // getLayoutContaining check for that.
        if (context instanceof Launcher) {
            launcher = (Launcher) context;
        }
        setHapticFeedbackEnabled(false);
        AccessibilityManager accessibility = (AccessibilityManager) context.getSystemService(Context.ACCESSIBILITY_SERVICE);
        accessibilityEnabled = accessibility != null && accessibility.isEnabled();
        setOnClickListener(new WorkspaceClickListener(this));
        doubleTapDetector = new GestureDetector(context, new WorkspaceDoubleTapListener(this));
        scaleDetector = new ScaleGestureDetector(context, new WorkspaceScaleListener(this, (byte) 0));
        rotateDetector = new RotateGestureDetector(context, new WorkspaceRotationListener(this, (byte) 0));
        twoFingerSwipeDetector = new TwoFingerSwipeDetector(context, new WorkspaceSwipeListener(this));
        flingDetector = new FlingDetector();
        flingDetector.setListener(this);
        // A gesture family is on while one of its directions has an action (the chooser switches
        // them as the settings change).
        swipeGestureEnabled = SettingsPreferences.hasSwipeGesture(context);
        pinchGestureEnabled = SettingsPreferences.hasPinchGesture(context);
        doubleTapGestureEnabled = SettingsPreferences.getGestureDesktopDoubleTap(context) != 0;
        twoFingerSwipeGestureEnabled = SettingsPreferences.hasTwoFingersVerticalGesture(context);
        twoFingerRotateGestureEnabled = SettingsPreferences.hasTwoFingersRotateGesture(context);
    }

    /**
     * Joins the workspace to the launcher's drag controller as drop target and scroller.
     */
    final void setup(DragController controller) {
        dragController = controller;
        controller.addDropTarget(this);
        controller.setScroller(this);
    }

    // ---- pages ----

    /**
     * Adds an empty page for screenId at the end, or returns the page it already has.
     */
    final CellLayout insertNewWorkspaceScreen(long screenId) {
        // Using getChildCount as the index appends the page after the last one.
        return insertNewWorkspaceScreen(screenId, getChildCount());
    }

    final CellLayout insertNewWorkspaceScreen(long screenId, int index) {
        // An id that already has a page returns it unchanged, so binding the same screen twice
        // adds no second page.
        CellLayout layout = screenLayouts.get(Long.valueOf(screenId));
        if (layout != null) {
            return layout;
        }
        layout = new CellLayout(getContext());
        AppIconCache grid = LauncherApp.getInstance().getDynamicGrid().getConfig();
        // The grid size is read once, when the page is made. Its values are truncated to int.
        layout.setGridSize((int) grid.numColumns, (int) grid.numRows);
        layout.screenId = screenId;
        // A long press on an empty part of the page opens edit mode.
        layout.setOnLongClickListener(launcher);
        screenLayouts.put(Long.valueOf(screenId), layout);
        // The id goes in at the same index as the child view, so both lists stay in page order.
        screenIds.add(index, Long.valueOf(screenId));
        addView(layout, index, new ViewGroup.LayoutParams(-1, -1));
        return layout;
    }

    /**
     * Inserts an empty page after index (index -1 puts it first) with a button that removes it
     * again, then stores the new page order.
     */
    final void addEmptyScreenWithRemove(int index) {
        // Clamped to 0..page count. For example, -1 gives 0, and index 2 with 5 pages gives 3.
        int position = Math.max(0, Math.min(getChildCount(), index + 1));
        long screenId = LauncherApp.getInstance().getLauncherProvider().generateId();
        CellLayout layout = insertNewWorkspaceScreen(screenId, position);

        // The button sits in a panel that fills the page, so it is three parents below the page.
        FrameLayout panel = new FrameLayout(getContext());
        ImageView remove = new ImageView(getContext());
        remove.setImageResource(android.R.drawable.ic_delete);
        remove.setOnClickListener(new RemovePageClickListener(this));
        panel.addView(remove, new FrameLayout.LayoutParams(-2, -2, android.view.Gravity.CENTER));
        // Spans the whole grid, so the panel covers the page and its button sits in the middle.
        CellLayout.LayoutParams lp = new CellLayout.LayoutParams(0, 0, layout.getCountX(), layout.getCountY());
        // The screen id, cast to int, is the id passed for the panel.
        layout.addViewToCellLayout(panel, -1, (int) screenId, lp, false);

        screensChanged = true;
        // Stored right away, so the saved page order already includes the new empty page.
        launcher.getModel().updateScreenOrder(launcher, screenIds);
        post(new LauncherUpdateTask(this));
    }

    /**
     * Makes sure there is at least one page and that the current page is one of them.
     */
    final void ensureDefaultScreen() {
        if (screenIds.isEmpty()) {
            insertNewWorkspaceScreen(LauncherApp.getInstance().getLauncherProvider().generateId());
            launcher.getModel().updateScreenOrder(launcher, screenIds);
        }
        // After pages are removed, the current page can point past the end.
        if (getCurrentPage() >= getChildCount()) {
            setCurrentPage(getChildCount() - 1);
        }
        suppressAdjacentFade = false;
    }

    static void resetOverviewState() {
        screensChanged = false;
    }

    final void removeAllWorkspaceScreens() {
        removeAllViews();
        screenIds.clear();
        screenLayouts.clear();
    }

    final CellLayout getScreenWithId(long screenId) {
        return screenLayouts.get(Long.valueOf(screenId));
    }

    final long getIdForScreen(CellLayout layout) {
        // Linear search by identity. Returns -1 for a layout that is not a desktop page, such as a
        // dock page.
        for (Long id : screenLayouts.keySet()) {
            if (screenLayouts.get(id) == layout) {
                return id.longValue();
            }
        }
        return -1L;
    }

    final long getScreenIdAt(int index) {
        // An out-of-range index gives -1, the same value as an unknown page.
        if (index < 0 || index >= screenIds.size()) {
            return -1L;
        }
        return screenIds.get(index).longValue();
    }

    final int getScreenCount() {
        return getChildCount();
    }

    final int getCurrentScreenIndex() {
        return getCurrentPage();
    }

    /**
     * The page being scrolled to, or -1 when no scroll is under way.
     */
    final int getNextPageIndex() {
        return nextPage;
    }

    final int getWorkspaceHeight() {
        return getHeight();
    }

    final void showPage(int page) {
        if (page >= 0 && page < getChildCount()) {
            setCurrentPage(page);
        }
    }

    final void trySnapToCurrentPage() {
        snapToPage(getCurrentPage());
    }

    /** A fling past the first page opens the Google search when the settings allow it ("Swipe left to Google Now"). */
    @Override
    public void snapToPage(int page, int duration) {
        // A target before the first page opens the search, and the snap below still runs
        // afterwards.
        if (page < 0 && SettingsPreferences.isAllowSwipeLeft(getContext())) {
            new GoogleSearchLauncher(launcher).onCallback();
        }
        super.snapToPage(page, duration);
    }

    final void onIndicatorClicked() {
        setWorkspaceState(workspaceState == WorkspaceState.OVERVIEW ? WorkspaceState.NORMAL : WorkspaceState.OVERVIEW);
    }

    final void onScreenOff() {
        // Cleared so that a pinch cut short by the screen turning off does not leave touches
        // intercepted.
        touchState = 0;
        delayedTask.cancel();
        trySnapToCurrentPage();
    }

    /**
     * Overview shrinks the pages and shows the background; leaving it restores both and, once the
     * animation is over, puts the default screen back in place.
     */
    final void setWorkspaceState(WorkspaceState state) {
        // Returning early keeps a repeated state change from restarting the animation.
        if (workspaceState == state) {
            return;
        }
        workspaceState = state;
        boolean overview = state == WorkspaceState.OVERVIEW;
        float scale = overview ? OVERVIEW_SCALE : 1f;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setScaleX(scale);
            getChildAt(i).setScaleY(scale);
        }
        // Starts from the current alpha, so switching mid-animation continues from where the fade
        // is.
        ValueAnimator animator = ValueAnimator.ofFloat(backgroundAlpha, overview ? 1f : 0f);
        animator.setDuration(OVERVIEW_TRANSITION_TIME);
        animator.addUpdateListener(new BackgroundAlphaUpdateListener(this));
        animator.start();
        if (overview) {
            // Stays set until ensureDefaultScreen clears it.
            suppressAdjacentFade = true;
        } else {
            // Runs once the background fade has had its full duration.
            postDelayed(new OverviewExitTask(this), OVERVIEW_TRANSITION_TIME);
        }
    }

    final void setBackgroundAlpha(float alpha) {
        backgroundAlpha = alpha;
        Drawable background = getBackground();
        if (background != null) {
            // Maps 0..1 to 0..255. For example, 0.5 gives 127.
            background.setAlpha((int) (alpha * 255));
        }
    }

    /**
     * Lays out the pages again; a full refresh also refreshes the launcher.
     */
    final void refresh(boolean full) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).requestLayout();
            getChildAt(i).invalidate();
        }
        if (full) {
            post(new LauncherRefreshTask(this));
        }
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        // Back on screen after starting an app: the launching flag is cleared shortly after.
        if (visibility == View.VISIBLE && launcher != null) {
            // 500 ms after the launcher becomes visible again.
            postDelayed(new ResetLaunchingFlagTask(this), 500L);
        }
    }

    // ---- items ----

    /**
     * The icon view for a shortcut, tagged with its item.
     */
    final View createShortcut(AppInfo2 info) {
        BubbleTextView view = new BubbleTextView(getContext());
        view.applyFromAppInfo(info, launcher.iconCache);
        // Dock items use the dock icon size instead of the desktop icon scale.
        applyIconStyle(view, info.container == Launcher.CONTAINER_HOTSEAT);
        view.setTag(info);
        view.setOnClickListener(launcher);
        view.setOnLongClickListener(launcher);
        return view;
    }

    /**
     * The icon and label settings: icon size (the dock's own scale in the dock), label size, font,
     * colour, shadow, and whether labels show.
     */
    private void applyIconStyle(BubbleTextView view, boolean dock) {
        Context context = getContext();
        // Index 1 is the top compound drawable: the icon above the label.
        Drawable icon = view.getCompoundDrawables()[1];
        if (icon != null) {
            float scale = dock ? SettingsPreferences.getDockIconSize(context) : SettingsPreferences.getIconScale(context);
            // For example, a 48 px icon at scale 1.25 becomes 60x60.
            int size = Math.round(context.getResources().getDimensionPixelSize(R.dimen.app_icon_size) * scale);
            icon.setBounds(0, 0, size, size);
            view.setCompoundDrawables(null, icon, null, null);
        }
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, LauncherApp.getInstance().getDeviceProfile().iconTextSize);
        AppIconCache profile = LauncherApp.getInstance().getDeviceProfile();
        if (profile.typeface != null) {
            view.setTypeface(profile.typeface, profile.typefaceStyle);
        }
        view.setDefaultTextColor(SettingsPreferences.getIconLabelColor(context));
        view.setTextVisible(!SettingsPreferences.isHideIconLabel(context));
        view.setShadowEnabled(!SettingsPreferences.isHideShadow(context));
    }

    /**
     * Puts child into the page of screenId at the item's cell. Desktop items (container -100) and
     * dock items (-101, into the dock's current page) are placed here.
     */
    final void addInScreen(View child, long container, long screenId, int cellX, int cellY, int spanX, int spanY) {
        // Only the desktop (-100) and the dock are placed. A view for any other container is
        // ignored without error.
        if (container != -100L && container != Launcher.CONTAINER_HOTSEAT) {
            return;
        }
        // Dock items always go into the dock's current page, and screenId is not used for them.
        CellLayout layout = container == Launcher.CONTAINER_HOTSEAT ? launcher.hotseat.getCurrentLayout() : getScreenWithId(screenId);
        if (layout == null) {
            return;
        }
        CellLayout.LayoutParams lp = new CellLayout.LayoutParams(cellX, cellY, spanX, spanY);
        Object tag = child.getTag();
        // The item id, cast to int, becomes the child id. A view without an item tag gets -1.
        int childId = tag instanceof AppEntry2 ? (int) ((AppEntry2) tag).id : -1;
        layout.addViewToCellLayout(child, -1, childId, lp, true);
        // Views that take drops themselves are registered too. onDropCompleted and
        // removeItemsByComponentName unregister them.
        if (child instanceof DragHandler && dragController != null) {
            dragController.addDropTarget((DragHandler) child);
        }
    }

    /**
     * Binds a desktop shortcut or folder into the cell of its screen.
     */
    final void bindItem(AppEntry2 item) {
        View view;
        if (item instanceof AppEntry) {
            view = FolderIcon.create(launcher, getScreenWithId(item.screenId), (AppEntry) item);
        } else if (item instanceof AppInfo2) {
            view = createShortcut((AppInfo2) item);
        } else {
            return;
        }
        addInScreen(view, item.container, item.screenId, item.cellX, item.cellY, item.spanX, item.spanY);
    }

    /**
     * The page holding child: a desktop page, or a dock page for a dock item.
     */
    final CellLayout getLayoutContaining(View child) {
        // Every child of the workspace is expected to be a CellLayout.
        for (int i = 0; i < getChildCount(); i++) {
            CellLayout layout = (CellLayout) getChildAt(i);
            if (layout.getShortcutAndWidgetContainer().indexOfChild(child) >= 0) {
                return layout;
            }
        }
        Hotseat hotseat = launcher == null ? null : launcher.hotseat;
        for (int i = 0; hotseat != null && i < hotseat.getChildCount(); i++) {
            CellLayout layout = hotseat.getLayoutAt(i);
            if (layout.getShortcutAndWidgetContainer().indexOfChild(child) >= 0) {
                return layout;
            }
        }
        return null;
    }

    final View getFolderIconView(AppEntry folder) {
        for (View view : getAllItemViews()) {
            if (view instanceof FolderIcon && view.getTag() == folder) {
                return view;
            }
        }
        return null;
    }

    /**
     * Desktop views whose item starts the same component as intent.
     */
    final List<View> getViewsForIntent(Intent intent) {
        ArrayList<View> views = new ArrayList<View>();
        ComponentName component = intent == null ? null : intent.getComponent();
        for (View view : getAllItemViews()) {
            Object tag = view.getTag();
            // An intent that is null or has no component matches nothing.
            if (tag instanceof AppEntry2 && ((AppEntry2) tag).intent != null && component != null
                    && component.equals(((AppEntry2) tag).intent.getComponent())) {
                views.add(view);
            }
        }
        return views;
    }

    private ArrayList<View> getAllItemViews() {
        ArrayList<View> views = new ArrayList<View>();
        for (int i = 0; i < getChildCount(); i++) {
            ViewGroup container = ((CellLayout) getChildAt(i)).getShortcutAndWidgetContainer();
            for (int j = 0; j < container.getChildCount(); j++) {
                views.add(container.getChildAt(j));
            }
        }
        return views;
    }

    /**
     * Calls matcher for every desktop item and, inside folders, for every folder item; returns
     * whether any matched.
     */
    final boolean mapOverItems(ItemMatcher matcher) {
        boolean matched = false;
        for (View view : getAllItemViews()) {
            Object tag = view.getTag();
            if (tag instanceof AppEntry) {
                AppEntry folder = (AppEntry) tag;
                // Iterates over a copy, so the matcher may remove items from the folder during the
                // walk.
                for (AppInfo2 child : new ArrayList<AppInfo2>(folder.contents)) {
                    ComponentName name = child.intent == null ? null : child.intent.getComponent();
                    if (name != null && matcher.matches(folder, child, name)) {
                        // The walk does not stop at the first match: every item is passed to the
                        // matcher.
                        matched = true;
                    }
                }
            } else if (tag instanceof AppEntry2) {
                AppEntry2 item = (AppEntry2) tag;
                ComponentName name = item.intent == null ? null : item.intent.getComponent();
                if (name != null && matcher.matches(null, item, name)) {
                    matched = true;
                }
            }
        }
        return matched;
    }

    /**
     * Removes every desktop and folder item of the given packages.
     */
    final void removeItemsByPackageName(HashSet<String> packageNames) {
        HashSet<ComponentName> components = new HashSet<ComponentName>();
        mapOverItems(new PackageFilter(this, packageNames, components));
        removeItemsByComponentName(components);
    }

    final void removeItemsByComponentName(HashSet<ComponentName> components) {
        // Matches are collected during the walk and removed only after it ends.
        HashMap<AppEntry, ArrayList<AppInfo2>> folderContents = new HashMap<AppEntry, ArrayList<AppInfo2>>();
        ArrayList<View> views = new ArrayList<View>();
        HashMap<AppEntry2, View> viewMap = new HashMap<AppEntry2, View>();
        for (View view : getAllItemViews()) {
            if (view.getTag() instanceof AppEntry2) {
                viewMap.put((AppEntry2) view.getTag(), view);
            }
        }
        mapOverItems(new FolderItemFilter(this, components, folderContents, views, viewMap));
        for (AppEntry folder : folderContents.keySet()) {
            for (AppInfo2 item : folderContents.get(folder)) {
                folder.removeItem(item);
                LauncherModel.deleteItemFromDatabase(launcher, item);
            }
        }
        for (View view : views) {
            // Null entries in the collected views are skipped.
            if (view == null) {
                continue;
            }
            CellLayout layout = getLayoutContaining(view);
            if (layout != null) {
                layout.removeView(view);
            }
            if (view instanceof DragHandler && dragController != null) {
                dragController.removeDropTarget((DragHandler) view);
            }
            LauncherModel.deleteItemFromDatabase(launcher, (AppEntry2) view.getTag());
        }
    }

    // ---- gestures ----

    final void performLauncherAction(int action) {
        GestureActions.dispatchGesture(action, launcher);
    }

    /** A one-finger fling up (3) or down (4) that did not scroll the pages. */
    @Override
    public void onFling(int direction) {
        // Only flings up (3) and down (4) act, and only when they did not scroll the pages. The
        // direction is passed on as the action number.
        if ((direction == 3 || direction == 4) && touchMode != TOUCH_SCROLLING) {
            performLauncherAction(direction);
        }
    }

    /**
     * Locks the device when the launcher is an active device admin; otherwise does nothing.
     */
    static void turnOffScreen(Workspace workspace) {
        DevicePolicyManager manager = (DevicePolicyManager) workspace.getContext().getSystemService(Context.DEVICE_POLICY_SERVICE);
        // getActiveAdmins returns null when no admin is active at all.
        List<ComponentName> admins = manager.getActiveAdmins();
        if (admins == null) {
            return;
        }
        for (ComponentName admin : admins) {
            if (admin.getPackageName().equals(workspace.getContext().getPackageName())) {
                manager.lockNow();
                return;
            }
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The detectors see the event before the pages; the double tap is checked before
        // onTouchEvent clears wallpaperTapSent on the next down.
        if (doubleTapGestureEnabled || searchBarEnabled) {
            doubleTapDetector.onTouchEvent(ev);
        }
        if (pinchGestureEnabled) {
            scaleDetector.onTouchEvent(ev);
        }
        if (twoFingerRotateGestureEnabled) {
            rotateDetector.dispatchTouch(ev);
        }
        if (twoFingerSwipeGestureEnabled) {
            twoFingerSwipeDetector.dispatchTouch(ev);
        }
        // A fling is a one-finger gesture: a second finger leaves it to the two-finger detectors.
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            oneFingerTouch = true;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_POINTER_DOWN) {
            oneFingerTouch = false;
        }
        if (swipeGestureEnabled && oneFingerTouch) {
            flingDetector.processEvent(ev, false);
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // While a pinch or rotation is in progress, the workspace takes every touch and the pages
        // get none.
        if (touchState == 6) {
            return true;
        }
        // The page under the finger takes its touches; the workspace sees each one here first.
        switch (ev.getAction() & MotionEvent.ACTION_MASK) {
        case MotionEvent.ACTION_DOWN:
            wallpaperTapSent = false;
            break;
        case MotionEvent.ACTION_UP:
            // A touch that ends at rest on an empty part of a page goes on to the wallpaper, and
            // is the desktop's click.
            CellLayout page = (CellLayout) getChildAt(getCurrentPage());
            // A null cell means the finger was over no item. The window token is needed by
            // sendWallpaperCommand.
            if (touchMode == TOUCH_REST && page != null && page.getCellInfo().cell == null
                    && getWindowToken() != null) {
                int[] location = new int[2];
                getLocationOnScreen(location);
                // The wallpaper command takes screen coordinates, so the view's position is added
                // to the event's local x and y.
                WallpaperManager.getInstance(getContext()).sendWallpaperCommand(getWindowToken(),
                        WallpaperManager.COMMAND_TAP, location[0] + (int) ev.getX(), location[1] + (int) ev.getY(), 0, null);
                wallpaperTapSent = true;
                // Runs WorkspaceClickListener.
                performClick();
            }
            break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (touchState == 6) {
            return true;
        }
        return super.onTouchEvent(ev);
    }

    // ---- drag source ----

    /**
     * Remembers the view's look as the outline shown in the target cell.
     */
    final void setDragPreview(View view) {
        // At least 1 px, because createBitmap rejects a zero size and an unlaid-out view has size
        // 0.
        int width = Math.max(1, view.getWidth());
        int height = Math.max(1, view.getHeight());
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        dragBitmap = bitmap;
    }

    /**
     * Keeps a copy of outline (the caller recycles its own) for a drag of info from elsewhere.
     */
    final void setDragOutline(Object info, Bitmap outline, boolean scaleDown) {
        dragBitmap = outline.copy(Bitmap.Config.ARGB_8888, false);
    }

    /**
     * Starts dragging view. A desktop item (source this) leaves an empty cell behind while it moves.
     */
    final void beginDrag(View view, DragSource source) {
        if (source == this) {
            CellLayout layout = getLayoutContaining(view);
            if (layout == null) {
                return;
            }
            dragChild = view;
            setDragPreview(view);
            // Frees the item's own cells, so it can be dropped back onto or over them.
            layout.markCellsAsUnoccupiedForView(view);
            view.setVisibility(View.INVISIBLE);
        }
        // A second bitmap, used for the drag view. It is recycled right after startDrag returns,
        // so the drag controller must not keep a reference to it.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        dragController.startDrag(view, bitmap, source, view.getTag(),
                source == this ? DragController.HIDE_SOURCE : DragController.KEEP_SOURCE, null, 1f);
        bitmap.recycle();
    }

    /**
     * Called when a drag that started here ends. A moved item has already been placed by onDrop;
     * one that went elsewhere (a folder, the delete bar) leaves the desktop, and a cancelled drag
     * puts it back.
     */
    @Override
    public void onDropCompleted(View target, DragObject d, boolean flingToDelete, boolean success) {
        if (deferDropCompleted) {
            // Deferred with the same arguments. finishDropAnimation clears the stored action
            // without running it.
            deferredAction = new WorkspaceAnimateTask(this, target, d, flingToDelete, success);
            return;
        }
        View child = dragChild;
        // Cleared first, so a second call for the same drag does nothing.
        dragChild = null;
        if (child == null) {
            return;
        }
        CellLayout layout = getLayoutContaining(child);
        // The item was accepted by another target, so its view and drop-target registration go
        // away here. Its database row is not touched in this method.
        if (success && target != this) {
            if (layout != null) {
                layout.removeView(child);
            }
            if (child instanceof DragHandler) {
                dragController.removeDropTarget((DragHandler) child);
            }
        } else {
            child.setVisibility(View.VISIBLE);
            if (layout != null) {
                if (child.getTag() instanceof AppEntry2) {
                    // The view is added again so that its cells are marked occupied.
                    AppEntry2 item = (AppEntry2) child.getTag();
                    layout.removeView(child);
                    layout.addViewToCellLayout(child, -1, (int) item.id,
                            new CellLayout.LayoutParams(item.cellX, item.cellY, item.spanX, item.spanY), true);
                }
                layout.requestLayout();
            }
        }
        // Clears the outline bitmap, whatever the drag's outcome.
        dragBitmap = null;
    }

    static void finishDropAnimation(Workspace workspace) {
        workspace.deferredAction = null;
    }

    @Override
    public void onDragReleased() {
    }

    @Override
    public boolean supportsFlingToDelete() {
        return true;
    }

    // ---- drop target ----

    @Override
    public void getDropRect(Rect r) {
        getHitRect(r);
    }

    @Override
    public void onFlingDrop(DragObject d, android.graphics.PointF velocity) {
    }

    @Override
    public boolean isDropEnabled() {
        // No drops while in overview.
        return workspaceState != WorkspaceState.OVERVIEW;
    }

    @Override
    public void onDragEnter(DragObject d) {
        // Starts on the shown desktop page. onDragOver switches to the dock page when the point is
        // over the dock.
        dragTargetLayout = (CellLayout) getChildAt(getCurrentPage());
        lastHoverCellX = -1;
        lastHoverCellY = -1;
        setDragState(DRAG_STATE_NONE);
    }

    @Override
    public void onDragExit(DragObject d) {
        delayedTask.cancel();
        if (d.dragComplete) {
            // A drop follows: onDrop reads the drag state (new folder, add to folder) and clears it.
            return;
        }
        setDragState(DRAG_STATE_NONE);
        if (dragTargetLayout != null) {
            dragTargetLayout.clearDragOutlines();
        }
    }

    /**
     * Another drop target has the drag now: anything shown for this one goes away.
     */
    final void onDragElsewhere() {
        delayedTask.cancel();
        setDragState(DRAG_STATE_NONE);
        if (dragTargetLayout != null) {
            dragTargetLayout.clearDragOutlines();
        }
    }

    @Override
    public void onDragOver(DragObject d) {
        CellLayout layout = getDropLayout(d);
        if (layout == null) {
            return;
        }
        if (layout != dragTargetLayout) {
            if (dragTargetLayout != null) {
                dragTargetLayout.clearDragOutlines();
            }
            dragTargetLayout = layout;
        }
        AppEntry2 info = (AppEntry2) d.dragInfo;
        mapToLayout(d, layout);
        int spanX = info.spanX;
        int spanY = info.spanY;
        // Written back into the same array each time.
        dragCellCoords = computeDropCell((int) dragPosition[0], (int) dragPosition[1], spanX, spanY, layout, dragCellCoords);

        View over = getItemViewAt(layout, dragCellCoords[0], dragCellCoords[1]);
        dropOverView = over;
        // Only single-cell shortcuts or apps combine into folders. Hovering over the dragged item
        // itself is an ordinary move.
        if (over != null && over != dragChild && spanX == 1 && spanY == 1
                && (info instanceof AppInfo2 || info instanceof AppInfo)) {
            if (over instanceof FolderIcon) {
                delayedTask.cancel();
                setDragState(DRAG_STATE_ADD_TO_FOLDER);
                return;
            }
            if (over.getTag() instanceof AppInfo2) {
                // Scheduled only once. It is not scheduled again while a LayoutCellTask is pending
                // or the folder state is on, so a steady hover does not keep pushing back the
                // delay.
                if (dragState != DRAG_STATE_CREATE_FOLDER && !(delayedTask.pending instanceof LayoutCellTask)) {
                    delayedTask.schedule(new LayoutCellTask(this, layout, dragCellCoords[0], dragCellCoords[1]), FOLDER_CREATION_DELAY);
                }
                return;
            }
        }
        // The drag moved off an icon or folder, so any folder offer ends.
        if (dragState == DRAG_STATE_CREATE_FOLDER || dragState == DRAG_STATE_ADD_TO_FOLDER) {
            setDragState(DRAG_STATE_NONE);
        }
        // A reorder is scheduled only when the hovered cell changes.
        if (dragCellCoords[0] != lastHoverCellX || dragCellCoords[1] != lastHoverCellY) {
            lastHoverCellX = dragCellCoords[0];
            lastHoverCellY = dragCellCoords[1];
            delayedTask.schedule(new ReorderCellTask(this, dragPosition, spanX, spanY, spanX, spanY, d.dragView, dragChild), REORDER_DELAY);
        }
    }

    @Override
    public boolean acceptDrop(DragObject d) {
        if (dragTargetLayout == null || !(d.dragInfo instanceof AppEntry2)) {
            return false;
        }
        // Folder drops need no free cell on the page.
        if (dragState == DRAG_STATE_CREATE_FOLDER || dragState == DRAG_STATE_ADD_TO_FOLDER) {
            return true;
        }
        AppEntry2 info = (AppEntry2) d.dragInfo;
        // A move within its own page always fits, because its old cells were marked free in
        // beginDrag.
        if (dragChild != null && getLayoutContaining(dragChild) == dragTargetLayout) {
            return true;
        }
        // Passing null only checks whether space exists, without reporting where.
        if (!dragTargetLayout.findCellForSpan(null, info.spanX, info.spanY)) {
            launcher.showOutOfSpaceMessage(dragTargetLayout.getParent() == launcher.hotseat);
            return false;
        }
        return true;
    }

    @Override
    public void onDrop(DragObject d) {
        delayedTask.cancel();
        CellLayout layout = dragTargetLayout;
        AppEntry2 info = (AppEntry2) d.dragInfo;
        // A dock page gives -1 here. For a dock drop, the dock order below replaces it.
        long screenId = getIdForScreen(layout);
        // The dock's pages take drops too (container -101).
        long container = layout.getParent() == launcher.hotseat ? Launcher.CONTAINER_HOTSEAT : -100L;
        View over = dropOverView;
        // Saved before the reset, because setDragState clears dragState.
        int state = dragState;
        setDragState(DRAG_STATE_NONE);
        layout.clearDragOutlines();

        if (state == DRAG_STATE_ADD_TO_FOLDER && over instanceof FolderIcon) {
            removeDragChild(d);
            // The item goes after the folder's other items.
            info.rank = ((AppEntry) over.getTag()).contents.size();
            ((FolderIcon) over).onDrop(d);
            saveFolderItems(((FolderIcon) over).folder);
            return;
        }
        if (state == DRAG_STATE_CREATE_FOLDER && over != null && over.getTag() instanceof AppInfo2
                && (info instanceof AppInfo2 || info instanceof AppInfo)) {
            AppInfo2 target = (AppInfo2) over.getTag();
            removeDragChild(d);
            layout.removeView(over);
            // The target icon's view was removed first, so its cell is free for the new folder.
            FolderIcon folder = launcher.addFolder(layout, screenId, target.cellX, target.cellY);
            if (container == Launcher.CONTAINER_HOTSEAT) {
                // addFolder makes a desktop folder; in the dock it takes the icon's dock cell.
                AppEntry2 folderInfo = (AppEntry2) folder.getTag();
                folderInfo.container = container;
                folderInfo.screenId = target.screenId;
                addInScreen(folder, container, target.screenId, target.cellX, target.cellY, 1, 1);
                LauncherModel.updateItem(launcher, folderInfo);
            }
            // The target goes in first and the dragged item second, which sets their order in the
            // folder.
            folder.addItem(target);
            folder.addItem(toShortcut(info));
            saveFolderItems(folder.folder);
            return;
        }

        // Null only when the page has no free span for the item.
        int[] cell = findDropCell(layout, info);
        if (cell == null) {
            launcher.showOutOfSpaceMessage(container == Launcher.CONTAINER_HOTSEAT);
            return;
        }
        if (container == Launcher.CONTAINER_HOTSEAT) {
            // A dock item's screen is its place in the dock.
            screenId = launcher.hotseat.getOrderInHotseat(cell[0], cell[1]);
        }
        if (d.dragSource == this && dragChild != null) {
            // A desktop or dock item moves to its new cell, possibly on another page or in the dock.
            View child = dragChild;
            // Compared against the new placement. An item let go in the cell it started from is
            // not moved.
            if (info.container == container && info.screenId == screenId && info.cellX == cell[0]
                    && info.cellY == cell[1]) {
                // Let go in its own cell: the item's menu opens.
                post(new ViewShowTask(this, child, new ItemMenuTask(this, child, d)));
                return;
            }
            CellLayout from = getLayoutContaining(child);
            if (from != null) {
                from.removeView(child);
            }
            // Placed using the cell arguments. The item's own fields are updated only afterwards.
            addInScreen(child, container, screenId, cell[0], cell[1], info.spanX, info.spanY);
            info.container = container;
            info.screenId = screenId;
            info.cellX = cell[0];
            info.cellY = cell[1];
            // Only the placement columns are written.
            ContentValues values = new ContentValues();
            values.put("container", Long.valueOf(container));
            values.put("screen", Long.valueOf(screenId));
            values.put("cellX", Integer.valueOf(cell[0]));
            values.put("cellY", Integer.valueOf(cell[1]));
            LauncherModel.updateItemInDatabase(launcher, values, info);
            post(new ViewShowTask(this, child, resizeFrameTask(child)));
            return;
        }
        dragCellCoords = cell;
        if (info instanceof LauncherItem && info.itemType == 5) {
            // Widget and component items are posted with container -100.
            post(new WidgetAddTask(this, (LauncherItem) info, info, -100L, screenId));
        } else if (info instanceof ComponentItemInfo) {
            post(new ItemAddTask(this, (ComponentItemInfo) info, info, -100L, screenId));
        } else if (info instanceof AppInfo2 || info instanceof AppInfo) {
            AppInfo2 shortcut = toShortcut(info);
            LauncherModel.addItemToDatabase(launcher, shortcut, container, screenId, cell[0], cell[1]);
            View view = createShortcut(shortcut);
            // Kept hidden until the posted ViewShowTask runs.
            view.setVisibility(View.INVISIBLE);
            addInScreen(view, container, screenId, cell[0], cell[1], 1, 1);
            post(new ViewShowTask(this, view, null));
        }
    }

    /** Opens the popup menu of an item let go in its own cell. */
    private static final class ItemMenuTask implements Runnable {
        private final WorkspaceItemMenu menu;

        ItemMenuTask(Workspace workspace, View child, DragObject d) {
            menu = new WorkspaceItemMenu(workspace, child, d);
        }

        @Override
        public void run() {
            menu.show();
        }
    }

    /** For a widget that was dragged and dropped on the desktop: shows its resize frame. */
    private Runnable resizeFrameTask(final View child) {
        if (!(child instanceof DraggableView) && !(child instanceof BaseWidgetView)) {
            // Null for a plain icon, so ViewShowTask gets no follow-up task.
            return null;
        }
        return new Runnable() {
            @Override
            public void run() {
                if (child instanceof DraggableView) {
                    launcher.getDragLayer().addResizeFrame((DraggableView) child, getCurrentPage());
                } else {
                    launcher.getDragLayer().addWidgetResizeFrame((BaseWidgetView) child, getCurrentPage());
                }
            }
        };
    }

    @Override
    public void onDragEnd(DragObject d) {
        dropOverView = null;
    }

    /**
     * A desktop or dock item that went into a folder leaves its cell.
     */
    private void removeDragChild(DragObject d) {
        CellLayout from = d.dragSource == this && dragChild != null ? getLayoutContaining(dragChild) : null;
        if (from != null) {
            from.removeView(dragChild);
        }
    }

    /**
     * Gives the folder's items their places in the folder and stores them with the folder as
     * their container.
     */
    private void saveFolderItems(Folder folder) {
        folder.refreshContent();
        Folder.afterItemDrop(folder);
    }

    private AppInfo2 toShortcut(AppEntry2 info) {
        if (info instanceof AppInfo) {
            return ((AppInfo) info).toAppInfo2();
        }
        return (AppInfo2) info;
    }

    /**
     * The cell under the drag if the item fits there, otherwise the first free one; null when the
     * page is full.
     */
    private int[] findDropCell(CellLayout layout, AppEntry2 info) {
        // Copies the cell, so findCellForSpan writes into a new array rather than into
        // dragCellCoords.
        int[] cell = new int[]{dragCellCoords[0], dragCellCoords[1]};
        // Negative when no hover has set a cell.
        if (cell[0] >= 0 && cell[1] >= 0) {
            boolean free = true;
            for (int x = cell[0]; x < cell[0] + info.spanX; x++) {
                for (int y = cell[1]; y < cell[1] + info.spanY; y++) {
                    View over = getItemViewAt(layout, x, y);
                    // The dragged item's own cells count as free.
                    if (over != null && over != dragChild) {
                        free = false;
                    }
                }
            }
            if (free) {
                return cell;
            }
        }
        if (layout.findCellForSpan(cell, info.spanX, info.spanY)) {
            return cell;
        }
        return null;
    }

    private View getItemViewAt(CellLayout layout, int cellX, int cellY) {
        ViewGroup container = layout.getShortcutAndWidgetContainer();
        for (int i = 0; i < container.getChildCount(); i++) {
            View view = container.getChildAt(i);
            Object tag = view.getTag();
            // Invisible views are skipped: the dragged item, and a newly dropped shortcut before
            // it is shown.
            if (tag instanceof AppEntry2 && view.getVisibility() == View.VISIBLE) {
                AppEntry2 item = (AppEntry2) tag;
                if (cellX >= item.cellX && cellX < item.cellX + item.spanX
                        && cellY >= item.cellY && cellY < item.cellY + item.spanY) {
                    return view;
                }
            }
        }
        return null;
    }

    /**
     * The dock's current page when the drag point is over the dock, otherwise the desktop page
     * shown.
     */
    private CellLayout getDropLayout(DragObject d) {
        Hotseat hotseat = launcher.hotseat;
        if (hotseat != null && hotseat.getVisibility() == View.VISIBLE) {
            Rect r = new Rect();
            hotseat.getHitRect(r);
            // d holds the point in this view's coordinates; the dock is a sibling in the drag layer.
            if (r.contains(d.x + getLeft(), d.y + getTop())) {
                return hotseat.getCurrentLayout();
            }
        }
        return (CellLayout) getChildAt(getCurrentPage());
    }

    /**
     * The drag point in the coordinates of layout.
     */
    private void mapToLayout(DragObject d, CellLayout layout) {
        int[] layoutLocation = new int[2];
        int[] dragLayerLocation = new int[2];
        layout.getLocationOnScreen(layoutLocation);
        launcher.getDragLayer().getLocationOnScreen(dragLayerLocation);
        dragPosition[0] = d.x - (layoutLocation[0] - dragLayerLocation[0]);
        dragPosition[1] = d.y - (layoutLocation[1] - dragLayerLocation[1]);
    }

    /**
     * The top-left cell of a spanX by spanY item centred near (x, y) in layout, kept inside the
     * grid. The result goes into result when it is given.
     */
    static int[] computeDropCell(int x, int y, int spanX, int spanY, CellLayout layout, int[] result) {
        if (result == null) {
            result = new int[2];
        }
        int stepX = Math.max(1, layout.getCellWidth() + layout.getWidthGap());
        int stepY = Math.max(1, layout.getCellHeight() + layout.getHeightGap());
        // Shifts the point back by half the extra span to find the top-left cell. For example, x
        // 250, padding 10, step 100 and spanX 2 give (250 - 10 - 50) / 100 = 1.
        int cellX = (x - layout.getPaddingLeft() - (spanX - 1) * stepX / 2) / stepX;
        int cellY = (y - layout.getPaddingTop() - (spanY - 1) * stepY / 2) / stepY;
        // Clamped so the whole span fits. For example, 4 columns with spanX 2 allow at most column
        // 2. A span wider than the grid gives 0.
        result[0] = Math.max(0, Math.min(layout.getCountX() - spanX, cellX));
        result[1] = Math.max(0, Math.min(layout.getCountY() - spanY, cellY));
        return result;
    }

    /**
     * Switches the drag state; leaving the folder states drops their highlight and pending task.
     */
    final void setDragState(int state) {
        if (state == dragState) {
            return;
        }
        // Only leaving the new-folder state undoes its highlight.
        if (dragState == DRAG_STATE_CREATE_FOLDER && pendingFolderTask != null) {
            pendingFolderTask.reset();
            pendingFolderTask = null;
        }
        if (state == DRAG_STATE_NONE) {
            // Returning to none also drops any pending folder or reorder task.
            delayedTask.cancel();
        }
        dragState = state;
    }

    /**
     * Width and height in pixels of an item of spanX by spanY cells.
     */
    final int[] estimateItemSize(int spanX, int spanY, boolean springLoaded) {
        Rect bounds = getDragBounds(launcher, getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE ? 0 : 1);
        int[] size = new int[2];
        // getDragBounds sets the gaps to 0, so the size is span times cell size. For example, 1080
        // px across 4 portrait columns with spanX 2 gives 540.
        size[0] = spanX * bounds.left + (spanX - 1) * bounds.right;
        size[1] = spanY * bounds.top + (spanY - 1) * bounds.bottom;
        return size;
    }

    /**
     * Cell size (left, top) and gaps (right, bottom) of a desktop page, for landscape (0) or
     * portrait (1), worked out from the display and the grid size.
     */
    static Rect getDragBounds(Launcher launcher, int orientation) {
        // Worked out once per orientation and kept in a static shared by every instance. Later
        // display or grid changes do not update it.
        if (dragBounds[orientation] == null) {
            DisplayMetrics metrics = launcher.getResources().getDisplayMetrics();
            int longSide = Math.max(metrics.widthPixels, metrics.heightPixels);
            int shortSide = Math.min(metrics.widthPixels, metrics.heightPixels);
            AppIconCache grid = LauncherApp.getInstance().getDynamicGrid().getConfig();
            int columns = Math.max(1, (int) grid.numColumns);
            int rows = Math.max(1, (int) grid.numRows);
            int width = orientation == 0 ? longSide : shortSide;
            int height = orientation == 0 ? shortSide : longSide;
            dragBounds[orientation] = new Rect(width / columns, height / rows, 0, 0);
        }
        return dragBounds[orientation];
    }

    // ---- scrolling while dragging ----

    @Override
    public boolean onEnterScrollArea(int x, int y, int direction) {
        // Direction 0 scrolls to the previous page, any other value to the next. Returns false at
        // either end.
        int page = getCurrentPage() + (direction == 0 ? -1 : 1);
        if (page < 0 || page >= getChildCount()) {
            return false;
        }
        snapToPage(page);
        return true;
    }

    @Override
    public void onExitScrollArea() {
    }

    @Override
    public void scrollLeft() {
        if (getCurrentPage() > 0) {
            snapToPage(getCurrentPage() - 1);
        }
    }

    @Override
    public void scrollRight() {
        if (getCurrentPage() < getChildCount() - 1) {
            snapToPage(getCurrentPage() + 1);
        }
    }
}
