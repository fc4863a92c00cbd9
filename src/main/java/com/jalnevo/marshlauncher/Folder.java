package com.jalnevo.marshlauncher;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.jalnevo.marshlauncher.setting.prefs.SettingsPreferences;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * The open view of a folder, shown in the drag layer over the desktop: the folder's items in a
 * grid that scrolls, and its name, which can be edited. Items can be dragged out of it, dropped
 * into it and reordered inside it.
 */
public class Folder extends LinearLayout implements DragSource, DragHandler, View.OnClickListener,
        View.OnLongClickListener, TextView.OnEditorActionListener {
    /**
     * All three are milliseconds: a held position reorders after 250, a drag outside closes after
     * 800, and opening or closing takes 150.
     */
    private static final int REORDER_DELAY = 250;
    private static final int EXIT_DELAY = 800;
    private static final int OPEN_DURATION = 150;

    Launcher launcher;
    Context context;
    AppEntry info;
    /** The same entry as info. */
    AppEntry folderInfo;
    /** The icon on the desktop that opens this folder. */
    FolderIcon folderPreview;

    ScrollView contentContainer;
    CellLayout contentLayout;
    TextView titleView;

    /** 0 closed, 1 opening or closing, 2 open. */
    int animationState = 0;
    Runnable openEndAction;
    Runnable delayedOpenAction;
    /** Set when the item views no longer match the folder's items. */
    boolean needsRefresh = true;
    /** The position a dragged item would take if dropped now. */
    int pendingIndex = -1;
    /** Scroll position to return to after a drag near the edge has scrolled the content. */
    int scrollOffsetX;
    int scrollOffsetY;

    private final ArrayList<View> itemViews = new ArrayList<View>();
    /** Items dropped on the folder icon whose drop animation has not finished yet. */
    private final ArrayList<AppInfo2> pendingItems = new ArrayList<AppInfo2>();
    /** The item being dragged out of this folder, and its view. */
    private AppInfo2 dragItem;
    private View dragItemView;
    private boolean dragInProgress;

    /**
     * One DelayedTask serves the reorder, the scroll and the close. Scheduling any of them drops
     * whichever one is still pending.
     */
    private final DelayedTask delayedTask = new DelayedTask(this);

    private final FolderCallbackListener reorderTask = new FolderCallbackListener() {
        @Override
        public void onTrigger() {
            reorder();
        }
    };

    private final InputMethodManager inputMethodManager;

    public Folder(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    /**
     * Inflates a closed folder; setInfo and setFolderIcon attach it to its entry and icon.
     */
    static Folder create(Launcher launcher) {
        Folder folder = (Folder) LayoutInflater.from(launcher).inflate(R.layout.user_folder, null);
        // launcher does not come from the layout, so it is set here before any use.
        folder.launcher = launcher;
        return folder;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        contentContainer = (ScrollView) findViewById(R.id.folder_view);
        contentLayout = (CellLayout) findViewById(R.id.folder_content);
        titleView = (TextView) findViewById(R.id.folder_name);
        titleView.setOnEditorActionListener(this);
        titleView.setSelectAllOnFocus(true);
        // A tap beside the content closes the folder.
        setOnClickListener(this);
        // The folder's menu: add apps, sort, lock or cover (FolderItemClickListener).
        com.jalnevo.marshlauncher.widget.SimpleSpinner menu =
                (com.jalnevo.marshlauncher.widget.SimpleSpinner) findViewById(R.id.folder_menu);
        ArrayList<com.jalnevo.marshlauncher.widget.FolderMenuEvent> entries =
                new ArrayList<com.jalnevo.marshlauncher.widget.FolderMenuEvent>();
        // The entry ids follow the order of these titles: 0 add apps, 1 sort, 2 cover.
        int[] titles = {R.string.folder_menu_add_apps, R.string.folder_menu_sort, R.string.folder_menu_cover};
        for (int i = 0; i < titles.length; i++) {
            entries.add(new com.jalnevo.marshlauncher.widget.FolderMenuEvent(i, getContext().getString(titles[i]), null));
        }
        menu.setMenuAdapter(new com.jalnevo.marshlauncher.widget.MenuAdapter(getContext(), entries));
        menu.setMenuListener(new FolderItemClickListener(this));
    }

    final void setInfo(AppEntry info) {
        this.info = info;
        this.folderInfo = info;
        titleView.setText(info.title);
        needsRefresh = true;
    }

    final void setFolderIcon(FolderIcon icon) {
        folderPreview = icon;
    }

    final void setColor(int color) {
        contentContainer.setBackgroundColor(color);
        // The folder opacity setting (0 to 1) scales the background's alpha.
        contentContainer.getBackground().setAlpha(Math.round(255 * SettingsPreferences.getFolderOpacity(getContext())));
    }

    /** The name colour the desktop's folders use. */
    final void setStyle(int nameColor) {
        titleView.setTextColor(nameColor);
    }

    // ---------------------------------------------------------------- items

    final int getItemCount() {
        return info == null ? 0 : info.contents.size();
    }

    /** The item views in folder order, rebuilt first if the items have changed. */
    final ArrayList<View> getItems() {
        updateState();
        return itemViews;
    }

    final ArrayList<View> getItemViews() {
        return getItems();
    }

    final boolean isFull() {
        // The folder is full at columns times rows of the grid setting, so 4 by 4 holds 16. Each
        // setting counts as at least 1.
        return getItemCount() >= getMaxColumns() * getMaxRows();
    }

    /** True while the folder opens or closes. */
    final boolean isBusy() {
        return animationState == 1;
    }

    final void addPendingItem(AppInfo2 item) {
        pendingItems.add(item);
    }

    /** Ends an item's pending state once its drop animation on the folder icon is done. */
    final void removeItem(AppInfo2 item) {
        pendingItems.remove(item);
    }

    private int getMaxColumns() {
        return Math.max(1, SettingsPreferences.getMaxFolderGridColumnSize(getContext()));
    }

    private int getMaxRows() {
        return Math.max(1, SettingsPreferences.getMaxFolderGridRowSize(getContext()));
    }

    /** Rebuilds the item views when the folder's items no longer match them. */
    final void updateState() {
        if (info == null) {
            return;
        }
        // The grid is rebuilt on a flagged change, on a different count, or when any slot's view
        // is tagged with a different item. Tags are compared by identity.
        boolean changed = needsRefresh || itemViews.size() != info.contents.size();
        for (int i = 0; !changed && i < itemViews.size(); i++) {
            changed = itemViews.get(i).getTag() != info.contents.get(i);
        }
        if (changed) {
            refreshContent();
        }
    }

    /**
     * Lays the items out row by row in the order of their rank, in as many columns as the grid
     * setting allows.
     */
    final void refreshContent() {
        needsRefresh = false;
        contentLayout.removeAllViewsInLayout();
        itemViews.clear();
        if (info == null) {
            return;
        }
        info.prepareItems();
        // There are as many columns as items, up to the setting, and at least one. For example, 7
        // items with a 4 column setting give 4 columns and 2 rows, with the 7th item at cell 2,1.
        int columns = Math.min(getMaxColumns(), Math.max(1, info.contents.size()));
        int rows = Math.max(1, (info.contents.size() + columns - 1) / columns);
        contentLayout.setGridSize(columns, rows);
        for (int i = 0; i < info.contents.size(); i++) {
            AppInfo2 item = info.contents.get(i);
            // Rank and cell follow the list order and are rewritten on every refresh, so the list
            // alone holds the order.
            item.rank = i;
            item.cellX = i % columns;
            item.cellY = i / columns;
            BubbleTextView view = new BubbleTextView(getContext());
            view.applyFromAppInfo(item, null);
            view.setTag(item);
            view.setOnClickListener(this);
            view.setOnLongClickListener(this);
            // The item being dragged out stays hidden in a rebuilt grid. dragItemView moves to its
            // new view, so a failed drop shows the right one.
            if (item == dragItem && dragInProgress) {
                view.setVisibility(View.INVISIBLE);
                dragItemView = view;
            }
            CellLayout.LayoutParams lp = new CellLayout.LayoutParams(item.cellX, item.cellY, 1, 1);
            contentLayout.addViewToCellLayout(view, -1, (int) item.id, lp, true);
            itemViews.add(view);
        }
        if (folderPreview != null) {
            folderPreview.invalidate();
        }
    }

    // ---------------------------------------------------------------- open and close

    final void animateOpen() {
        // setInfo must have been called first, because info.title is read without a check.
        updateState();
        titleView.setText(info.title);
        // The folder takes drops only while it is registered here, and finishClose unregisters it.
        launcher.getDragController().addDropTarget(this);
        setAlpha(0f);
        setScaleX(0.8f);
        setScaleY(0.8f);
        // Hardware layers keep the fade and scale from redrawing every item view on each frame.
        setLayerType(View.LAYER_TYPE_HARDWARE, null);
        contentContainer.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        AnimatorSet set = new AnimatorSet();
        set.playTogether(ObjectAnimator.ofFloat(this, "alpha", 1f),
                ObjectAnimator.ofFloat(this, "scaleX", 1f),
                ObjectAnimator.ofFloat(this, "scaleY", 1f));
        set.setDuration(OPEN_DURATION);
        set.setInterpolator(new DecelerateInterpolator(1.5f));
        set.addListener(new FolderOpenAnimatorListener(this));
        set.start();
    }

    final void animateClosed() {
        // A pending reorder, scroll or close is cancelled, so none of them runs on a folder that
        // is closing.
        delayedTask.cancel();
        setLayerType(View.LAYER_TYPE_HARDWARE, null);
        AnimatorSet set = new AnimatorSet();
        set.playTogether(ObjectAnimator.ofFloat(this, "alpha", 0f),
                ObjectAnimator.ofFloat(this, "scaleX", 0.9f),
                ObjectAnimator.ofFloat(this, "scaleY", 0.9f));
        set.setDuration(OPEN_DURATION);
        set.addListener(new FolderCloseAnimatorListener(this, false));
        set.start();
    }

    static void finishOpen(Folder folder) {
        if (folder.itemViews.size() > 0) {
            // Focus goes to the first item. An empty folder leaves focus where it is.
            folder.itemViews.get(0).requestFocus();
        }
    }

    /** Takes the closed folder out of the drag layer and saves a changed name. */
    static void finishClose(Folder folder) {
        // The name is saved before the folder leaves, so a name typed but not confirmed is kept
        // too.
        folder.saveTitle();
        folder.launcher.getDragController().removeDropTarget(folder);
        folder.clearFocus();
        // The parent can be null if the folder is already out.
        if (folder.getParent() instanceof ViewGroup) {
            ((ViewGroup) folder.getParent()).removeView(folder);
        }
    }

    static void announceText(Folder folder, String text) {
        folder.announceForAccessibility(text);
    }

    @Override
    public void onClick(View v) {
        Object tag = v.getTag();
        if (tag instanceof AppInfo2) {
            launcher.onClick(v);
        } else if (v == this) {
            launcher.closeFolder();
        }
    }

    // ---------------------------------------------------------------- rename

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            saveTitle();
            // Once the name is saved, the keyboard is hidden and focus is dropped. Other actions
            // return false and get the default handling.
            inputMethodManager.hideSoftInputFromWindow(getWindowToken(), 0);
            v.clearFocus();
            return true;
        }
        return false;
    }

    private void saveTitle() {
        String title = titleView.getText().toString();
        // The row is written only when the name has changed.
        if (info != null && !title.equals(String.valueOf(info.title))) {
            info.title = title;
            LauncherModel.updateItem(launcher, info);
            if (folderPreview != null) {
                folderPreview.setTitle(title);
            }
        }
    }

    // ---------------------------------------------------------------- lock and sort

    /** Unlocks the folder and stores the change. */
    static void clearLock(Folder folder) {
        // folderInfo and folderPreview must both be set before this is called.
        folder.folderInfo.isLocked = false;
        LauncherModel.updateItem(folder.launcher, folder.folderInfo);
        folder.folderPreview.refreshPreview(folder.folderInfo);
    }

    /**
     * Sorts the folder's items by title; the caller then lays the folder out again. The screen is
     * not used.
     */
    static void removeFromScreen(Folder folder, int screen) {
        // The sort is by title, ignoring case. It is stable, so items with equal titles keep their
        // order. Ranks are then renumbered from 0 to match.
        Collections.sort(folder.folderInfo.contents, new Comparator<AppInfo2>() {
            @Override
            public int compare(AppInfo2 a, AppInfo2 b) {
                return String.valueOf(a.title).compareToIgnoreCase(String.valueOf(b.title));
            }
        });
        for (int i = 0; i < folder.folderInfo.contents.size(); i++) {
            folder.folderInfo.contents.get(i).rank = i;
        }
    }

    /**
     * The game folder's four ad slots as GameAdUpdateTask stored them
     * ("appName;;enabled;;title;;extra;;rawTitle;;time"); an empty slot has no app.
     */
    static ArrayList<AppEntry3> getGameFolders(Context context) {
        ArrayList<AppEntry3> slots = new ArrayList<AppEntry3>();
        for (int i = 0; i < 4; i++) {
            // split always yields at least one field, so fields[0] exists. It also drops trailing
            // empty fields, so a slot whose last fields are empty gets no title or icon path.
            String[] fields = SettingsPreferences.getKkAdGame(context, i).split(";;");
            AppEntry3 slot = new AppEntry3();
            slot.appName = fields[0];
            if (fields.length > 5) {
                slot.appTitle = fields[4];
                slot.iconPath = fields[5];
            }
            slots.add(slot);
        }
        return slots;
    }

    static void scrollToOffset(Folder folder, int x, int y) {
        folder.contentContainer.smoothScrollTo(x, y);
    }

    /** Closes the folder once a drag has left it. */
    final void clearState() {
        pendingIndex = -1;
        // Only an open folder (state 2) closes here. A folder that is still animating stays.
        if (animationState == 2) {
            launcher.closeFolder();
        }
    }

    // ---------------------------------------------------------------- dragging out

    @Override
    public boolean onLongClick(View v) {
        Object tag = v.getTag();
        // Only item views can be dragged, and a locked folder lets nothing out.
        if (!(tag instanceof AppInfo2) || info.isLocked) {
            return false;
        }
        dragItem = (AppInfo2) tag;
        dragItemView = v;
        dragInProgress = true;
        scrollOffsetX = contentContainer.getScrollX();
        scrollOffsetY = contentContainer.getScrollY();
        // The snapshot is at least 1 by 1, because createBitmap rejects a size of zero before
        // layout.
        Bitmap snapshot = Bitmap.createBitmap(Math.max(1, v.getWidth()), Math.max(1, v.getHeight()),
                Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(snapshot));
        launcher.getDragController().startDrag(v, snapshot, this, dragItem,
                DragController.KEEP_SOURCE, null, 1f);
        // The source view stays in the grid, hidden, holding its place until the drop ends.
        v.setVisibility(View.INVISIBLE);
        return true;
    }

    @Override
    public void onDropCompleted(View target, DragObject d, boolean flingToDelete, boolean success) {
        dragInProgress = false;
        // A drop back into this folder is handled in onDrop. Here only drops elsewhere matter.
        if (target != this) {
            if (success) {
                // The item now lives elsewhere (or was deleted).
                info.removeItem(dragItem);
                updateState();
            } else if (dragItemView != null) {
                dragItemView.setVisibility(View.VISIBLE);
            }
        }
        dragItem = null;
        dragItemView = null;
        // A successful move out also closes the folder.
        if (success && target != this) {
            launcher.closeFolder();
        }
    }

    @Override
    public void onDragReleased() {
        dragInProgress = false;
    }

    @Override
    public boolean supportsFlingToDelete() {
        return true;
    }

    // ---------------------------------------------------------------- dropping and reordering

    @Override
    public void getDropRect(Rect r) {
        launcher.getDragLayer().getViewScale(contentContainer, r);
    }

    @Override
    public boolean isDropEnabled() {
        return animationState == 2;
    }

    @Override
    public boolean acceptDrop(DragObject d) {
        Object item = d.dragInfo;
        // Drawer apps (AppInfo) and desktop items (AppInfo2) are taken. A full folder still takes
        // back its own dragged item, and a locked folder takes nothing.
        return (item instanceof AppInfo2 || item instanceof AppInfo)
                && (item == dragItem || !isFull()) && !info.isLocked;
    }

    /** A drag that comes back scrolls the items to where they were when it started. */
    @Override
    public void onDragEnter(DragObject d) {
        // A delay of 0 posts the scroll, and it also cancels a close still pending from an earlier
        // exit.
        delayedTask.schedule(new FolderScrollCallback(this), 0);
    }

    /** Works out the cell under the touch; a held position moves the dragged item there. */
    @Override
    public void onDragOver(DragObject d) {
        // d.x and d.y are in this folder's coordinates.
        int[] coords = {d.x, d.y};
        // The point goes through the drag layer into the content grid, so the content's scroll and
        // transforms are included.
        launcher.getDragLayer().mapToDragLayer(this, coords);
        launcher.getDragLayer().mapCoordsToView(contentLayout, coords);
        // The cell pitch includes the gap, and is at least 1 so the division always works. For
        // example, 120 px cells with a 10 px gap put x 270 in column 2.
        int cellSpanX = Math.max(1, contentLayout.getCellWidth() + contentLayout.getWidthGap());
        int cellSpanY = Math.max(1, contentLayout.getCellHeight() + contentLayout.getHeightGap());
        int cellX = Math.max(0, Math.min(contentLayout.getCountX() - 1, coords[0] / cellSpanX));
        int cellY = Math.max(0, coords[1] / cellSpanY);
        // Rows are not capped, but the index is capped at the item count, so any point past the
        // last item means the end. For example, row 1, column 2 of 4 columns is 6, which becomes 5
        // with 5 items.
        int index = Math.min(cellY * contentLayout.getCountX() + cellX, getItemCount());
        // A new index restarts the 250 ms wait, so the item moves only once the finger rests. Only
        // items already in this folder reorder while dragging.
        if (index != pendingIndex) {
            pendingIndex = index;
            if (dragItem != null && info.contents.contains(dragItem)) {
                delayedTask.schedule(reorderTask, REORDER_DELAY);
            }
        }
    }

    /** Moves the dragged item to pendingIndex and lays the items out again. */
    final void reorder() {
        // Nothing happens unless the dragged item is in this folder.
        if (dragItem == null || !info.contents.remove(dragItem)) {
            return;
        }
        // After the removal the list is one shorter, so the index is capped at its end. For
        // example, moving the first of 5 items to index 5 puts it last.
        info.contents.add(Math.min(pendingIndex, info.contents.size()), dragItem);
        for (int i = 0; i < info.contents.size(); i++) {
            info.contents.get(i).rank = i;
        }
        refreshContent();
    }

    /** A drag that leaves the folder closes it after a short wait. */
    @Override
    public void onDragExit(DragObject d) {
        // A finished drop also exits, so only a drag still in progress starts the 800 ms close.
        if (!d.dragComplete) {
            delayedTask.schedule(new FolderCloseCallback(this), EXIT_DELAY);
        }
    }

    @Override
    public void onDrop(DragObject d) {
        delayedTask.cancel();
        // A drawer app is turned into a desktop item before it is added.
        AppInfo2 item = (d.dragInfo instanceof AppInfo)
                ? ((AppInfo) d.dragInfo).toAppInfo2() : (AppInfo2) d.dragInfo;
        // The folder's own dragged item is already in the list, so it is not added again.
        if (item != dragItem) {
            info.addItem(item);
        }
        if (pendingIndex >= 0) {
            // The dropped item is treated as the dragged one, so reorder moves it to the drop
            // position.
            dragItem = item;
            reorder();
        } else {
            refreshContent();
        }
        View view = null;
        for (View v : itemViews) {
            // The loop does not break, so the last view tagged with the item is the one the drop
            // lands on.
            if (v.getTag() == item) {
                view = v;
            }
        }
        if (view != null) {
            view.setVisibility(View.INVISIBLE);
            // The drag view then stays until the animation reaches the item's view.
            d.deferDragViewCleanup = true;
        }
        post(new FolderItemPostRunnable(this, view, d, view != null, false));
    }

    /**
     * Moves the drag view onto the dropped item's view, then shows the view.
     */
    final void completeItemDrop(View view, DragObject d, boolean animate, boolean refresh) {
        if (refresh) {
            refreshContent();
        }
        if (animate && d.dragView != null) {
            DragLayer dragLayer = launcher.getDragLayer();
            Rect from = new Rect();
            dragLayer.getViewRect(d.dragView, from);
            Rect to = new Rect();
            float scale = dragLayer.getViewScale(view, to);
            // The drag view lands at the target view's scale over 300 ms. End style 0 removes it,
            // and then ViewShowRunnable runs.
            dragLayer.animateView(d.dragView, from, to, 1f, scale, scale, 300,
                    new DecelerateInterpolator(2.0f), null,
                    new ViewShowRunnable(dragLayer, view, null), 0, null);
        } else if (view != null) {
            // Without an animation the view is shown at once. A null view is skipped.
            view.setVisibility(View.VISIBLE);
        }
    }

    /** Stores the folder items' new places once a drop is done. */
    static void afterItemDrop(Folder folder) {
        folder.pendingIndex = -1;
        folder.dragItem = null;
        for (AppInfo2 item : folder.info.contents) {
            // New items get a row under the folder at screen 0, and existing ones move their
            // container to it.
            if (item.id == AppEntry2.NO_ID) {
                LauncherModel.addItemToDatabase(folder.launcher, item, folder.info.id, 0, item.cellX, item.cellY);
            } else {
                item.container = folder.info.id;
                LauncherModel.updateItem(folder.launcher, item);
            }
        }
        if (folder.folderPreview != null) {
            folder.folderPreview.invalidate();
        }
    }

    final void prepareForDrop() {
        delayedTask.cancel();
        // The next updateState rebuilds the grid, whatever the views hold.
        needsRefresh = true;
    }

    @Override
    public void onFlingDrop(DragObject d, PointF velocity) {
    }

    @Override
    public void onDragEnd(DragObject d) {
    }
}
