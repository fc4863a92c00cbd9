/*
 * Draws a launcher folder as a tappable icon with a preview image and a label, and acts as a drop
 * target that takes dragged apps into that folder. The static factories inflate a layout, size the
 * preview from the shared preview settings and the container's scale, build the paired Folder, and
 * link the two through setFolderIcon and attachFolder. During a drag, acceptDrop and
 * showDropHighlight decide and signal whether a drop fits, and onDrop then runs the preview-style
 * animation and adds the item. The preview-style provider is built lazily from the stored style
 * setting, and drawing refreshes the thumbnail images from the folder's items.
 */
package com.jalnevo.marshlauncher;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalnevo.marshlauncher.setting.prefs.SettingsPreferences;
import com.jalnevo.marshlauncher.util.WallpaperUtil;

import java.util.ArrayList;

public class FolderIcon extends LinearLayout implements DropTarget {
    /**
     * The Folder this icon opens; the factories and inflateEmpty assign it, and acceptsItem,
     * getPreviewDrawable and dispatchDraw read it.
     */
    Folder folder;
    /**
     * Folder data this icon shows; methods such as acceptsItem, setNameVisible and dispatchDraw
     * branch on its containerType, customPreview and isLocked.
     */
    private AppEntry info;
    ImageView previewBackground;
    BubbleTextView nameView;
    private Launcher launcher;
    /**
     * Stays null until a factory or updateInfo builds it, so inflateEmpty leaves icons without a
     * cell highlighter.
     */
    CellHighlighter highlighter = null;
    private int previewPadding;
    /**
     * Built lazily by getPreviewStyle and cleared by resetStyle so the next call builds it again.
     */
    private FolderPreviewBase previewProvider;
    private int lastIndex = -1;
    boolean animating = false;
    private LongPressHelper longPressHelper;
    private FolderIconListener firstListener = new FolderIconListener(this);
    private FolderIconListener secondListener = new FolderIconListener(this);
    /**
     * Items whose drop animation is still running; animateDrop appends each item it adds this way.
     */
    ArrayList pendingAnimations = new ArrayList();

    /**
     * setInAppDrawer(true) sets this to false, and onTouchEvent plays the touch-up animation only
     * while it is false.
     */
    boolean animateOnTouch = true;

    /**
     * Static, so one flag is shared by every folder icon; onSaveInstanceState sets it to true.
     */
    static boolean sSuppressOpen = true;
    public static boolean sDebugEnabled = false;

    public FolderIcon(Context context) {
        super(context);
        init();
    }

    public FolderIcon(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Both constructors call this, so every icon gets a long-press helper before any touch
     * arrives.
     */
    private void init() {
        longPressHelper = new LongPressHelper(this);
    }

    /**
     * Builds a full folder icon. The order matters: info and launcher are set before applyIcon
     * because applyIcon reads this.info and getPreviewDrawable uses launcher. The folder is also
     * assigned before applyIcon, because a folder without a custom preview takes its image from
     * the folder's first item.
     */
    public static FolderIcon create(Launcher launcher, ViewGroup group, AppEntry folderInfo) {
        FolderIcon icon = (FolderIcon) LayoutInflater.from(launcher).inflate(R.layout.folder_icon, group, false);

        icon.setClipToPadding(false);
        icon.nameView = (BubbleTextView) icon.findViewById(R.id.folder_icon_name);
        icon.nameView.setText(folderInfo.title);
        AppIconCache previewSettings = LauncherApp.getInstance().getPreviewSettings().getSettings();
        // A name text size of exactly 0 hides the label instead of styling it.
        if(previewSettings.nameTextSize == 0.0f) {
            icon.nameView.setTextVisible(false);
        } else {
            icon.nameView.setTextSize(TypedValue.COMPLEX_UNIT_SP, previewSettings.nameTextSize);
            icon.nameView.setDefaultTextColor(Launcher.nameColor);
            if(previewSettings.nameTypeface != null) {
                icon.nameView.setTypeface(previewSettings.nameTypeface, previewSettings.nameTypefaceStyle);
            }
        }
        icon.previewBackground = (ImageView) icon.findViewById(R.id.preview_background);

        LayoutParams previewLP = (LayoutParams) icon.previewBackground.getLayoutParams();
        previewLP.topMargin = previewSettings.previewTopMargin;
        float scale = 1f;
        // Scale stays 1 unless the launcher enables scaling. Example: previewSize 48 with icon
        // scale 1.2 gives (int) 57.6 = 57 px for both width and height.
        if(launcher.scaleEnabled) {
            scale = getScale(launcher, folderInfo);
        }
        previewLP.width = (int)((float)previewSettings.previewSize * scale);
        previewLP.height = (int)((float)previewSettings.previewSize * scale);
        new StringBuilder(String.valueOf(previewSettings.previewSize)).toString();
        new StringBuilder(String.valueOf(previewLP.height)).toString();

        // Loads the stored preview options for this folder id onto the info; applyIcon,
        // getPreviewDrawable and getPreviewStyle read customPreview.
        folderInfo.customPreview = AppEntry.resolvePreview(launcher, folderInfo.id);
        folderInfo.previewStyleA = AppEntry.resolveStyle(launcher, folderInfo.id);
        folderInfo.previewStyleB = AppEntry.resolveSize(launcher, folderInfo.id);
        folderInfo.previewStyleC = AppEntry.resolveBadge(launcher, folderInfo.id);

        icon.setTag(folderInfo);
        icon.setOnClickListener(launcher);
        icon.info = folderInfo;
        icon.launcher = launcher;
        try {
            icon.setContentDescription(String.format(launcher.getString(R.string.folder_name_format), folderInfo.title));
        } catch (Exception e) {}

        Folder folder = Folder.create(launcher);
        int color = SettingsPreferences.getFolderBackgroundColor(launcher);
        // A stored color of -1 leaves the folder's own color unchanged.
        if(color != -1) {
            folder.setColor(color);
        }
        folder.setStyle(launcher.getFolderDefaults());
        folder.setFolderIcon(icon);

        // Items are prepared before setInfo so the Folder is handed an info that is already
        // populated.
        folderInfo.prepareItems();
        folder.setInfo(folderInfo);
        icon.folder = folder;

        icon.applyIcon(folderInfo, false);

        icon.highlighter = new CellHighlighter(launcher, icon);
        // Links the info back to this icon; it is done last, once folder, highlighter and preview
        // are in place.
        folderInfo.attachFolder(icon);

        return icon;
    }

    /**
     * Inflates an icon shell with no folder data: info is a fresh AppEntry, no preview is sized or
     * applied, and highlighter stays null, so updateInfo must run before the icon shows a real
     * folder.
     */
    public static FolderIcon inflateEmpty(Launcher launcher, ViewGroup group) {
        FolderIcon icon = (FolderIcon) LayoutInflater.from(launcher).inflate(R.layout.folder_icon, group, false);

        icon.setClipToPadding(false);
        icon.nameView = (BubbleTextView) icon.findViewById(R.id.folder_icon_name);
        int color = SettingsPreferences.getDrawerIconLabelColor(launcher);
        icon.nameView.setTextColor(color);
        AppIconCache previewSettings = LauncherApp.getInstance().getPreviewSettings().getSettings();
        if(previewSettings.nameTextSize == 0.0f) {
            icon.nameView.setTextVisible(false);
        } else {
            icon.nameView.setTextSize(TypedValue.COMPLEX_UNIT_SP, previewSettings.nameTextSize);
            icon.nameView.setDefaultTextColor(Launcher.nameColor);
            if(previewSettings.nameTypeface != null) {
                icon.nameView.setTypeface(previewSettings.nameTypeface, previewSettings.nameTypefaceStyle);
            }
        }
        icon.previewBackground = (ImageView) icon.findViewById(R.id.preview_background);

        Folder folder = Folder.create(launcher);
        int layer = SettingsPreferences.getFolderBackgroundColor(launcher);
        if(layer != -1) {
            folder.setColor(layer);
        }
        folder.setStyle(launcher.getFolderDefaults());
        folder.setFolderIcon(icon);

        icon.folder = folder;
        icon.info = new AppEntry();
        icon.launcher = launcher;

        return icon;
    }

    /**
     * Rebuilds this icon for another folder while reusing the existing Folder object. The work
     * runs only when the given info is a different reference from the current one; either way the
     * view is invalidated.
     */
    public final void updateInfo(AppEntry info, Launcher launcher) {
        if(this.info != info) {
            nameView.setText(info.title);
            AppIconCache previewSettings = LauncherApp.getInstance().getPreviewSettings().getSettings();
            LayoutParams previewLP = (LayoutParams) previewBackground.getLayoutParams();
            previewLP.topMargin = previewSettings.previewTopMargin;
            float scale = 1f;
            if(launcher.scaleEnabled) {
                scale = getScale(launcher, info);
            }
            previewLP.width = (int)((float)previewSettings.previewSize * scale);
            previewLP.height = (int)((float)previewSettings.previewSize * scale);
            new StringBuilder(String.valueOf(previewSettings.previewSize)).toString();
            new StringBuilder(String.valueOf(previewLP.height)).toString();

            info.customPreview = AppEntry.resolvePreview(launcher, info.id);
            info.previewStyleA = AppEntry.resolveStyle(launcher, info.id);
            info.previewStyleB = AppEntry.resolveSize(launcher, info.id);
            info.previewStyleC = AppEntry.resolveBadge(launcher, info.id);

            setTag(info);
            setOnClickListener(launcher);
            this.info = info;
            this.launcher = launcher;
            try {
                setContentDescription(String.format(launcher.getString(R.string.folder_name_format), info.title));
            } catch (Exception e) {}

            int color = SettingsPreferences.getFolderBackgroundColor(launcher);
            if(color != -1) {
                folder.setColor(color);
            }
            folder.setStyle(launcher.getFolderDefaults());
            folder.setFolderIcon(this);

            info.prepareItems();
            folder.setInfo(info);

            applyIcon(info, false);

            this.highlighter = new CellHighlighter(launcher, this);
            info.attachFolder(this);
        }
        invalidate();
    }

    /**
     * Like create, but applyIcon runs with isPrivate true, so unless the folder has a custom icon
     * the fixed private-folder drawable is shown. That path does not touch the folder, which is
     * why it can run before the Folder is built. Name text size and typeface are not applied here.
     */
    static FolderIcon createPrivate(Launcher launcher, ViewGroup group, AppEntry folderInfo) {
        FolderIcon icon = (FolderIcon) LayoutInflater.from(launcher).inflate(R.layout.folder_icon, group, false);
    	icon.setClipToPadding(false);
    	icon.nameView = (BubbleTextView) icon.findViewById(R.id.folder_icon_name);
        icon.nameView.setText(folderInfo.title);
        icon.previewBackground = (ImageView) icon.findViewById(R.id.preview_background);

        AppIconCache previewSettings = LauncherApp.getInstance().getPreviewSettings().getSettings();
        LayoutParams previewLP = (LayoutParams) icon.previewBackground.getLayoutParams();
        previewLP.topMargin = previewSettings.previewTopMargin;

        float scale = 1f;
        if (launcher.scaleEnabled) {
            scale = getScale(launcher, folderInfo);
        }
        previewLP.width = (int) ((float) previewSettings.previewSize * scale);
        previewLP.height = (int) ((float) previewSettings.previewSize * scale);

        icon.setTag(folderInfo);
        icon.setOnClickListener(launcher);
        icon.info = folderInfo;
        icon.launcher = launcher;
        try {
            icon.setContentDescription(String.format(launcher.getString(R.string.folder_name_format), folderInfo.title));
        } catch (Exception e) {
        }

        icon.applyIcon(folderInfo, true);

        Folder folder = Folder.create(launcher);
        int color = SettingsPreferences.getFolderBackgroundColor(launcher);
        if (color != -1) {
            folder.setColor(color);
        }
        folder.setStyle(launcher.getFolderDefaults());
        folder.setFolderIcon(icon);

        folderInfo.prepareItems();
        folder.setInfo(folderInfo);
        icon.folder = folder;

        icon.highlighter = new CellHighlighter(launcher, icon);
        folderInfo.attachFolder(icon);

        return icon;
    }

    /**
     * Builds the variant from the super_folder_icon layout. No preview background is set up and no
     * click listener is set on the icon itself; instead, updatePreviewImages wires each thumbnail
     * to open its own item. That call must come after folder is assigned, since it reads the
     * folder's items.
     */
    static FolderIcon createSuper(Launcher launcher, ViewGroup group, AppEntry folderInfo) {
        FolderIcon icon = (FolderIcon) LayoutInflater.from(launcher).inflate(R.layout.super_folder_icon, group, false);
    	icon.setClipToPadding(false);
    	icon.nameView = (BubbleTextView) icon.findViewById(R.id.folder_icon_name);

        icon.setTag(folderInfo);
        icon.info = folderInfo;
        icon.launcher = launcher;
        try {
            icon.setContentDescription(String.format(launcher.getString(R.string.folder_name_format), folderInfo.title));
        } catch (Exception e) {}

        Folder folder = Folder.create(launcher);
        int color = SettingsPreferences.getFolderBackgroundColor(launcher);
        if(color != -1) {
            folder.setColor(color);
        }
        folder.setStyle(launcher.getFolderDefaults());
        folder.setFolderIcon(icon);

        folderInfo.prepareItems();
        folder.setInfo(folderInfo);
        icon.folder = folder;

        icon.highlighter = new CellHighlighter(launcher, icon);
        folderInfo.attachFolder(icon);

        updatePreviewImages(launcher, icon);

        return icon;
    }

    /**
     * Fills up to four thumbnail views with the folder's first items. Only thumbnails that exist
     * in the inflated layout are used, so a layout without them makes this a no-op.
     */
    private static void updatePreviewImages(Launcher l, FolderIcon folderIcon) {
    	ImageView previewImage1 = (ImageView) folderIcon.findViewById(R.id.preview_image_1);
    	ImageView previewImage2 = (ImageView) folderIcon.findViewById(R.id.preview_image_2);
    	ImageView previewImage3 = (ImageView) folderIcon.findViewById(R.id.preview_image_3);
    	ImageView previewImage4 = (ImageView) folderIcon.findViewById(R.id.preview_image_4);

    	ArrayList items = folderIcon.folder.getItems();
        ArrayList viewsToModify = new ArrayList();
        if (previewImage1 != null) {
        	viewsToModify.add(previewImage1);
        }
        if (previewImage2 != null) {
        	viewsToModify.add(previewImage2);
        }
        if (previewImage3 != null) {
        	viewsToModify.add(previewImage3);
        }
        if (previewImage4 != null) {
        	viewsToModify.add(previewImage4);
        }

        // Example: 2 items and 4 thumbnails give modifyItems 2, so thumbnails 1–2 get images and
        // the other two are cleared.
        int modifyItems = Math.min(items.size(), viewsToModify.size());
        for(int k = 0; k < modifyItems; k++) {
            ImageView view = (ImageView)viewsToModify.get(k);
            TextView item = (TextView)items.get(k);
            // Index 1 of getCompoundDrawables is the top drawable, which is where item views hold
            // their icon. Each item view must be a TextView.
            view.setImageDrawable(item.getCompoundDrawables()[1]);
            view.setTag(item.getTag());
            view.setOnClickListener(l);
            view.setOnTouchListener(new IconTouchAnimator(l));
        }

        // Clears the leftover thumbnails so that items removed since the last pass don't keep
        // showing.
        if (modifyItems < viewsToModify.size()) {
        	for (int i = modifyItems; i < viewsToModify.size(); i++) {
        		ImageView imageView = (ImageView) viewsToModify.get(i);
                imageView.setImageDrawable(null);
                imageView.setTag(null);
                imageView.setOnClickListener(null);
                imageView.setOnTouchListener(null);
			}
        }
	}

    @Override
    protected Parcelable onSaveInstanceState() {
        // Sets the shared suppress-open flag before the framework saves the view state.
        sSuppressOpen = true;
        return super.onSaveInstanceState();
    }

    final Folder getFolder() {
        return folder;
    }

    final AppEntry getInfo() {
        return info;
    }

    final void bindInfo(AppEntry info) {
        this.info = info;
        setTag(info);
    }

    /** Re-applies the icon after the folder's cover or lock state changed. */
    final void refreshPreview(AppEntry info) {
        applyIcon(info, false);
    }

    final void redraw() {
        invalidate();
    }

    /** In the app drawer the icon plays its own touch-up animation. */
    final void setInAppDrawer(boolean inAppDrawer) {
        animateOnTouch = !inAppDrawer;
    }

    /** Ends the touch-up animation started in onTouchEvent. */
    static void resetPreview(FolderIcon icon) {
        icon.clearAnimation();
    }

    /**
     * A dragged item fits only if all of these hold: it comes from container type 0 or 1, the
     * folder is not full, it is not this folder's own info (compared by reference), the folder is
     * not locked, and this folder's containerType is not -4.
     */
    private boolean acceptsItem(AppEntry2 item) {
        int containerType = item.containerType;
        return (containerType == 0
                || containerType == 1)
                && !folder.isFull() && item != info
                && !info.isLocked
                && info.containerType != -4;
    }

    public final boolean acceptDrop(Object dragInfo) {
        AppEntry2 item = (AppEntry2) dragInfo;
        // A busy folder refuses every drop, whatever the item.
        return !folder.isBusy() && acceptsItem(item);
    }

    public final void addItem(AppInfo2 item) {
        info.addItem(item);
    }

    /**
     * Uses the same checks as acceptDrop. Icons with container type -2 signal a fitting drop with
     * the pressed state. All others highlight their cell, which needs CellLayout.LayoutParams and
     * a CellLayout as the parent's parent; otherwise the casts throw.
     */
    public final void showDropHighlight(Object dragInfo) {
        if(!folder.isBusy() && acceptsItem((AppEntry2) dragInfo)) {
            if(info.containerType == -2) {
                setPressed(true);
            } else {
                CellLayout.LayoutParams lp = (CellLayout.LayoutParams) getLayoutParams();
                CellLayout parent = (CellLayout) getParent().getParent();

                highlighter.highlightCell(lp.cellX, lp.cellY);
                highlighter.setLayout(parent);
                highlighter.show();
                parent.attachHighlighter(highlighter);
            }
        }
    }

    /**
     * Sizes the preview from the dragged view's icon and measured width, plays a 350 ms preview
     * animation, adds the item, then passes dragInfo to animateDrop with index 1. animateDrop may
     * add dragInfo again when the folder's animationState is 0.
     */
    public final void animateIntoFolder(AppInfo2 itemInfo, View animatingView,
                                  AppInfo2 dragInfo, final DragView dragView, final Rect finalRect, float scaleRelativeToDragLayer,
                                  final Runnable postAnimationRunnable) {
        final Drawable instanceDragView = ((TextView) animatingView).getCompoundDrawables()[1];
        setPreviewSize(instanceDragView.getIntrinsicWidth(), animatingView.getMeasuredWidth());
        animatePreview(instanceDragView, 350, null);
        addItem(itemInfo);
        animateDrop(dragInfo, dragView, finalRect, scaleRelativeToDragLayer, 1, postAnimationRunnable);
    }

    /**
     * Plays only the 200 ms preview animation, without adding anything; postAnimationRunnable is
     * handed to the animation listener.
     */
    public final void animateDropFeedback(View animatingView, final Runnable postAnimationRunnable) {
        final Drawable instanceDragView = ((TextView) animatingView).getCompoundDrawables()[1];
        setPreviewSize(instanceDragView.getIntrinsicWidth(), animatingView.getMeasuredWidth());
        animatePreview(instanceDragView, 200, postAnimationRunnable);
    }

    /**
     * Undoes showDropHighlight: it hides the cell highlighter and, for container type -2, clears
     * the pressed state.
     */
    public final void onDragExit() {
        highlighter.hide();

        if(info.containerType == -2) {
            setPressed(false);
        }
    }

    /**
     * Setting cellX and cellY to -1 marks the item as having no grid cell. Without a drag view the
     * item is added at once. With a drag view it flies from the view's current rect to finalRect,
     * or to this icon's own rect and scale when finalRect is null. It is added here only while the
     * folder's animationState is 0; in that case it is also queued as pending and a
     * FolderItemRemover is posted after 400 ms.
     */
    private void animateDrop(AppInfo2 itemInfo, final DragView dragView, final Rect finalRect,
            float scaleRelativeToDragLayer, final int index, final Runnable postAnimationRunnable) {
        itemInfo.cellX = -1;
        itemInfo.cellY = -1;

        if (dragView != null) {
            final DragLayer dragLayer = launcher.getDragLayer();
            Rect from = new Rect();
            dragLayer.getViewRect(dragView, from);
            Rect to = finalRect;
            float dropTargetScale = scaleRelativeToDragLayer;
            if (to == null) {
                to = new Rect();
                dropTargetScale = dragLayer.getViewScale(this, to);
            }

            getPreviewStyle().animateToDropTarget(dragLayer, dragView, from, to, dropTargetScale, index, postAnimationRunnable);
            if (folder.animationState == 0) {
                addItem(itemInfo);
                pendingAnimations.add(itemInfo);
                folder.addPendingItem(itemInfo);
                postDelayed(new FolderItemRemover(FolderIcon.this, itemInfo), 400L);
            }
        } else {
            addItem(itemInfo);
        }
    }

	/**
	 * Converts AppInfo payloads with toAppInfo2 so that animateDrop always receives an AppInfo2.
	 */
	public final void onDrop(DragObject dragObject) {
        AppInfo2 itemInfo;
        if (dragObject.dragInfo instanceof AppInfo) {
            itemInfo = ((AppInfo) dragObject.dragInfo).toAppInfo2();
        } else {
            itemInfo = (AppInfo2) dragObject.dragInfo;
        }
        folder.prepareForDrop();
        // Drag-view cleanup is deferred only when there is a drag view to animate.
        dragObject.deferDragViewCleanup = dragObject.dragView != null;
        // The index passed is the current content count, the slot just after the last existing
        // item. A null finalRect makes animateDrop measure this icon as the target.
        animateDrop(itemInfo, dragObject.dragView, null, 1.0f, info.contents.size(), dragObject.onComplete);
    }

    private void setPreviewSize(int width, int height) {
        getPreviewStyle().layoutPreview(width, height);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Outside a GridView, when the measured height can't hold the preview plus previewPadding,
        // the preview is shrunk to a square that fits. Example: height 80, preview 90, padding 0
        // gives an 80×80 preview.
        if(previewBackground != null) {
            int previewMeasuredHeight = previewBackground.getMeasuredHeight();
            if(!(getParent() instanceof GridView)) {
                if(getMeasuredHeight() < (previewMeasuredHeight + previewPadding)) {
                    LayoutParams lp = (LayoutParams) previewBackground.getLayoutParams();
                    int previewSize = getMeasuredHeight() - previewPadding;
                    lp.width = previewSize;
                    lp.height = previewSize;
                    previewBackground.setLayoutParams(lp);
                }
            }
        }
        super.dispatchDraw(canvas);
        // Container type 2 lets the preview style draw over the children. Other icons refresh
        // their thumbnails on every draw while the folder has items or an animation is running.
        if(info.containerType == 2) {
            getPreviewStyle().draw(canvas);
        } else {
            if(folder != null) {
                int itemCount = folder.getItemCount();
                if(itemCount != 0 || animating) {
                    updatePreviewImages(launcher, this);
                }
            }
        }
    }

    /**
     * Wraps the caller's runnable in a FolderIconAnimationListener and lets the current preview
     * style run the entrance animation.
     */
    private void animatePreview(Drawable drawable, int duration, Runnable animateListener) {
        FolderIconAnimationListener listener = new FolderIconAnimationListener(this, animateListener);
        getPreviewStyle().animateIn(drawable, duration, listener);
    }

    /**
     * Visibility 0 is VISIBLE and 4 is INVISIBLE, so the label keeps its space when hidden. Icons
     * with container type -2 never show the label.
     */
    public final void setNameVisible(boolean visible) {
        if(visible && info.containerType != -2) {
            nameView.setVisibility(0);
        } else {
            nameView.setVisibility(4);
        }
    }

    public final boolean isNameVisible() {
        return nameView.getVisibility() == 0;
    }

    @Override
    public final void onDragEnd() {
        // Container type -2 icons show thumbnails, so those are refreshed when the drag ends,
        // before the redraw and relayout.
        if(info.containerType == -2) {
            updatePreviewImages(launcher, this);
        }
        invalidate();
        requestLayout();
    }

    @Override
    public final void onItemDropped(AppInfo2 itemInfo) {
        // The preview depends on the folder contents, so a drop forces both a redraw and a layout
        // pass.
        invalidate();
        requestLayout();
    }

    @Override
    public final void setTitle(CharSequence title) {
    	nameView.setText(title.toString());
        try {
            // The accessibility description uses the localized format string; any failure while
            // formatting is ignored and the old description stays.
            setContentDescription(String.format(getContext().getString(R.string.folder_name_format), title));
        } catch (Exception e) {}
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
    	// The superclass handles the touch first, and its result is returned unchanged; the switch
    	// only adds the long-press timer and the touch-up animation.
    	boolean handled = super.onTouchEvent(ev);
        switch(ev.getAction()) {
        case MotionEvent.ACTION_DOWN:
            longPressHelper.startTimer();
            break;

        case MotionEvent.ACTION_CANCEL:
        case MotionEvent.ACTION_UP:
            // Only icons set up by setInAppDrawer(true) play the touch-up animation. setFillAfter
            // keeps the final frame until resetPreview clears it, and a FolderIconRunnable is
            // posted on the window's decor handler after 100 ms.
            if (!animateOnTouch) {
            	Context context = getContext();
            	Animation animation = AnimationUtils.loadAnimation(context, R.anim.menu_customize_icon_up);
            	animation.setFillAfter(true);
            	FolderIconRunnable iconRunnableVoice = new FolderIconRunnable(this);
            	startAnimation(animation);
            	((Activity) getContext()).getWindow().getDecorView().getHandler().removeCallbacks(iconRunnableVoice);
            	((Activity) getContext()).getWindow().getDecorView().getHandler().postDelayed(iconRunnableVoice, 100L);
            }
            // Lifting or cancelling the touch always stops the long-press timer, so a long press
            // fires only while the finger stays down.
            longPressHelper.cancelTimer();
            break;

        default:
            break;
    	}
    	return handled;
    }

    @Override
    public void cancelLongPress() {
    	super.cancelLongPress();
    	// Stops the helper's own timer as well, so it can't fire after the framework cancels the
    	// long press.
    	longPressHelper.cancelTimer();
    }

    public final void updateIcon(AppEntry info) {
    	applyIcon(info, false);
    }

    /**
     * Chooses the preview image and its padding, which starts at 10 px. A custom icon bitmap wins
     * and keeps padding 10. Otherwise, non-private icons use getPreviewDrawable: folders with a
     * custom preview get padding 0 for background types 1–4 and 5 for any other type, while all
     * others get 10. Private icons use the private-folder drawable with padding 10.
     */
    private void applyIcon(AppEntry info, boolean isPrivate) {
        int previewBackgroundPadding = 10;
        int customPreviewPadding = 5;
        Drawable previewDrawable;
        if(info.hasCustomIcon) {
            previewDrawable = new BitmapDrawable(info.customIcon);
        } else {
            if(!isPrivate) {
                previewDrawable = getPreviewDrawable(launcher);

                Context context = launcher;
                // The padding depends on this icon's own folder info, not on the given one.
                if(this.info.customPreview) {
                    int portalPreviewType = SettingsPreferences.getFolderPreviewBackground(context);
                    switch(portalPreviewType) {
                    default:
                        break;
                    case 2:
                        customPreviewPadding = 0;
                        break;
                    case 3:
                        customPreviewPadding = 0;
                        break;
                    case 1:
                        customPreviewPadding = 0;
                        break;
                    case 4:
                        customPreviewPadding = 0;
                        break;
                    }
                } else {
                    customPreviewPadding = 10;
                }
                previewBackgroundPadding = customPreviewPadding;
            } else {
                previewDrawable = getResources().getDrawable(R.drawable.ic_private_folder);
            }
        }
        try {
            // Any exception while setting the padding or the image is ignored, which leaves the
            // old preview in place.
            previewBackground.setPadding(previewBackgroundPadding, previewBackgroundPadding, previewBackgroundPadding, previewBackgroundPadding);
            previewBackground.setImageDrawable(previewDrawable);
        } catch (Exception e) {}
    }

    /**
     * With a custom preview, the stored background type picks the drawable: 1–4 and 6 pick bundled
     * drawables, 5 picks the cached wallpaper, and any other value returns null. Without a custom
     * preview, the first folder item's top icon is used, so the folder needs at least one item.
     */
    public final Drawable getPreviewDrawable(Context context) {
        Drawable drawable = null;

        if(info.customPreview) {
            switch(SettingsPreferences.getFolderPreviewBackground(context)) {
            default:
                break;
            case 2:
                drawable = getResources().getDrawable(R.drawable.portal_square_inner_holo);
                break;
            case 1:
                {
                    Resources resources = getResources();
                    getPreviewStyle();
                    drawable = resources.getDrawable(R.drawable.portal_ring_inner);
                    break;
                }
            case 3:
                drawable = getResources().getDrawable(R.drawable.portal_disc_inner_holo);
                break;
            case 4:
                drawable = getResources().getDrawable(R.drawable.portal_ring_inner_holo_dark);
                break;
            case 5:
                drawable = WallpaperUtil.getCachedWallpaper(getResources());
                break;
            case 6:
                drawable = getResources().getDrawable(R.drawable.portal_touchwiz_style_default);
                break;
            }
        } else {
            drawable = ((TextView)folder.getItems().get(0)).getCompoundDrawables()[1];
        }

        return drawable;
    }

    /**
     * The provider is rebuilt when none exists yet, or when the stored style differs from the
     * provider's and this folder has a custom preview. If FolderPreviewBase.create yields null, a
     * RuntimeException is thrown rather than returning null.
     */
    final FolderPreviewBase getPreviewStyle() {
        int style = SettingsPreferences.getFolderPreviewStyle(launcher);

        if(previewProvider == null || (previewProvider.getStyle() != style) && info.customPreview) {
            previewProvider = FolderPreviewBase.create(style, this, info.customPreview);
        }

        if(previewProvider == null) {
            throw new RuntimeException("FolderPreviewStyleProvider is null");
        } else {
            return previewProvider;
        }
    }

    /**
     * Installs a provider chosen by the caller and redraws; getPreviewStyle may still replace it
     * when the stored style differs and the folder has a custom preview.
     */
    final void setPreviewStyle(FolderPreviewBase preview) {
        previewProvider = preview;
        invalidate();
    }

    public final void resetStyle() {
        previewProvider = null;
    }

    /**
     * Reads info.container as an int scale mode: -100 uses the icon scale setting, -200 uses the
     * drawer icon scale, and any other value gives 1.
     */
    public static float getScale(Context context, AppEntry info) {
        int scaleMode = (int) info.container;
        return getScaleForLayout(context, scaleMode);
    }

    /**
     * Same result as getScale; it delegates to it.
     */
    public static float getScaleForLayout(Context context, AppEntry info) {
        return getScale(context, info);
    }

    /**
     * Example: mode -200 with a drawer scale of 0.8 returns 1 × 0.8 = 0.8, while mode 5 returns 1.
     */
    public static float getScaleForLayout(Context context, int scaleMode) {
        float scale = 1f;
        switch(scaleMode) {
        default:
            break;

        case -100:
            scale *= SettingsPreferences.getIconScale(context);
            break;

        case -200:
            scale *= SettingsPreferences.getDrawerIconScale(context);
            break;
        }
        return scale;
    }

    public static void prepareForDrawer() {}

	@Override
	public final void onItemsChanged(AppInfo2 item, boolean added) {
		invalidate();
	    requestLayout();
	}

	public final void setNameColor(int color) {
		// Does nothing before nameView is assigned, so it is safe to call on an icon that is not
		// fully built.
		if (nameView != null) {
			nameView.setTextColor(color);
		}
	}
}
